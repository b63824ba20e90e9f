package net.milkbowl.vault.permission;

/** Stand-in for Vault's Permission service. */
public class Permission {
}
