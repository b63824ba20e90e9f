/*
 * Wraps the shared "Minecraft" logger and player chat, prefixing server log lines with the long
 * tag and chat messages with the short tag.
 */
package net.fenreza.explosionsplus.util;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Log {
	private Logger log = Logger.getLogger("Minecraft");

	private static final String OD_LONG = "[Explosions+] ";
	private static final String OD_SHORT = "[ExPlus] ";
	
	public void info(String info) {
		log.info(OD_LONG + info);
	}
	
	public void sendColor(ChatColor color, Player player, String info) {
		// The color code comes before the prefix, so the tag and the text share that color.
		player.sendMessage(color + OD_SHORT + info);
	}
	
	public void sendWarning(Player player, String info) {
		player.sendMessage(ChatColor.RED + OD_SHORT + info);
	}
	
	public void severe(String info) {
		log.severe(OD_LONG + info);
	}
	
	public void warning(String info) {
		log.warning(OD_LONG + info);
	}
}
