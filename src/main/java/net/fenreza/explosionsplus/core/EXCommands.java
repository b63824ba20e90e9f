/*
 * Handles the plugin's command for players only: with no argument it prints help, otherwise the
 * first argument picks reload, info, reset or materials, each gated by its own permission node.
 * Reset and materials act on the EXEntityListener given at construction, while reload and info
 * work through the plugin and its config.
 */
package net.fenreza.explosionsplus.core;

import net.fenreza.explosionsplus.util.Log;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class EXCommands implements CommandExecutor {

	private ExplosionsPlus plugin;
	Log log = new Log();

	/**
	 * This is the same listener instance that onEnable registers for explosion events, so reset
	 * clears the durability counts that explosions actually use.
	 */
	private EXEntityListener listener; 

	public EXCommands(ExplosionsPlus plugin, EXEntityListener listener) {
		this.plugin = plugin;
		this.listener = listener;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		/*
		 * Basic command, same for reload & info.
		 * Allows reloading/details of the plugin's config at anytime.
		 */
		if(!(sender instanceof Player)) {
			// Console senders get only a server log warning, and returning false makes Bukkit send
			// the command's usage text.
			log.warning("You must be a player to use those commands!");
			return false;
		}

		Player player = (Player)sender;

		// An empty argument array shows the help menu and still returns false, so the usage text
		// follows the help.
		if(args.length == 0) {
			showHelp(player);
			return false;
		}

		// Subcommand matching ignores case, so "RELOAD" also works; any further arguments are
		// never read.
		if(args[0].equalsIgnoreCase("reload")) {
			if(player.hasPermission("explus.config.reload")) {
				reloadPlugin(player);
				
				return true;
			} else {
				log.sendWarning(player, "Not enough permissions!");
				
				return false;
			}
		} else if(args[0].equalsIgnoreCase("info")) {
			if(player.hasPermission("explus.config.info")) {
				getConfigInfo(player);
				
				return true;
			} else {
				log.sendWarning(player, "Not enough permissions!");
				
				return false;
			}
		} else if(args[0].equalsIgnoreCase("reset")) {
			if(player.hasPermission("explus.durability.reset")) {
				listener.clearDurabilities();
				log.sendColor(ChatColor.GREEN, player, "Durabilities Reset!");
				
				return true;
			} else {
				log.sendWarning(player, "Not enough permissions!");
				
				return false;
			}
		} else if(args[0].equalsIgnoreCase("materials")) {
			if(player.hasPermission("explus.admin")) {
				StringBuilder sb = new StringBuilder();
				
				// Each enabled material name is logged and joined with a trailing separator, so
				// STONE and DIRT give "STONE, DIRT, ".
				for(Material mat : listener.getMaterialList()) {
					log.info(mat.name());
					sb.append(mat.name() + ", ");
				}
				
				log.sendColor(ChatColor.GOLD, player, "Currently allowed blocks: " + sb.toString());
				log.info(sb.toString());
				
				return true;
			} else {
				log.sendWarning(player, "Not enough permissions!");
				
				return false;
			}
		} else {
			log.sendWarning(player, "Incorrect syntax!");
			
			return false;
		}
	}
	
	// Shows the players a help menu.
	private void showHelp(Player player) {
		log.sendColor(ChatColor.YELLOW, player, "Available commands:");
		log.sendColor(ChatColor.GOLD, player, "/od reload - reloads the plugin's config file");
		log.sendColor(ChatColor.GOLD, player, "/od info - shows the currently loaded config");
		log.sendColor(ChatColor.GOLD, player, "/ex reset - resets all items' durabilities");
		log.sendColor(ChatColor.GOLD, player, "/ex materials - list blocks that are allowed to explode");
	}
	
	// Reloads the plugin.
	private void reloadPlugin(Player player) {
		log.info(player.getName() + " requested reload of ObsidianDestroyer");
		
		log.sendColor(ChatColor.GREEN, player, "Reloading ObsidianDestroyer!");
		
		Server server = plugin.getServer();
		
		// Disabling first unregisters the plugin's listeners. Enabling runs onEnable again, which
		// builds a new listener and command executor, so recorded durabilities start empty after a
		// reload.
		server.getPluginManager().disablePlugin(plugin);
		plugin.reloadConfig();
		server.getPluginManager().enablePlugin(plugin);
		
		log.sendColor(ChatColor.GREEN, player, "ObsidianDestroyer reloaded!");
	}
	
	// Sends the player the plugin's current configuration.
	private void getConfigInfo(Player player) {
		log.sendColor(ChatColor.YELLOW, player, "Currently loaded config of ObsidianDestroyer:");
		
		log.sendColor(ChatColor.YELLOW, player, "---------------------------------------------");
		
		// Only top-level keys are listed, so a nested section such as Materials is shown as its
		// whole value in string form.
		for(String key : plugin.getConfig().getKeys(false)) {
			log.sendColor(ChatColor.YELLOW, player, key + ": " + plugin.getConfig().get(key));
		}
	}
}
