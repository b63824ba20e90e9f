/*
 * Only registers an empty Permission; the real Vault also sets up economy and chat services.
 */
package net.milkbowl.vault;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Vault plugin: registers its permission service. */
public class Vault extends JavaPlugin {
	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Permission.class, new Permission());
	}
}
