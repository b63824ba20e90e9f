package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Vault plugin. */
public class Vault extends JavaPlugin {
}
