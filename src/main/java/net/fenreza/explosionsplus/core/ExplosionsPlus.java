/*
 * Plugin entry point. On enable it writes the default config if none exists and builds one entity
 * listener, which is shared by the command executor and the event system. It then looks for a
 * permission provider through Vault and records the result in hasPerms.
 */
package net.fenreza.explosionsplus.core;

import net.milkbowl.vault.permission.Permission;

import net.milkbowl.vault.Vault;
import net.fenreza.explosionsplus.util.Log;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * ExplosionsPlus - Improves explosions, make them more customizable.
 */
public final class ExplosionsPlus extends JavaPlugin {

	private Log log;

	public Permission permissions;
	private boolean hasPerms = false;

	@Override
	public void onEnable() {
		
		log = new Log();
		
		saveDefaultConfig();
		EXEntityListener listener = new EXEntityListener(this);
		// getCommand returns null when the name is not declared in plugin.yml, so this name must
		// match the declared command.
		getCommand("ExplosionsPlus").setExecutor(new EXCommands(this, listener));
		
		// Register the listener.
		PluginManager pm = getServer().getPluginManager();

		pm.registerEvents(listener, this);

		// Handle Permissions
		if(!setupPerms()) {
			log.warning("No permissions system found. Reverting to defaults.");

			hasPerms = false;
		} else {
			log.info("Permissions system found!");

			hasPerms = true;
		}

		log.info(getDescription().getFullName() + " is now enabled");
	}

	@Override
	public void onDisable() {
		log.info("is now disabled");
	}

	// Handle Permissions

	public boolean hasPerms() {
		return hasPerms;
	}

	/**
	 * Succeeds only when the Vault plugin is loaded and enabled and a Permission provider is
	 * registered with the services manager. A missing Vault is logged as severe, while a missing
	 * provider just returns false.
	 */
	private boolean setupPerms() {
		Plugin vault = this.getServer().getPluginManager().getPlugin("Vault");

		if(vault != null && vault instanceof Vault && vault.isEnabled()) { 
			RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);

			if(rsp == null) {
				return false;
			} else {
				this.permissions = rsp.getProvider();

				if(permissions != null) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			log.severe("Vault not found!");

			return false;
		}
	}
}
