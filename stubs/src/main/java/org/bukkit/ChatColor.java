package org.bukkit;

/** Stand-in for Bukkit's ChatColor. */
public enum ChatColor {
	RED, GREEN, YELLOW, GOLD;

	@Override
	public String toString() {
		// Only four colours, each code character picked by ordinal, so the order of the constants
		// sets their codes.
		return "\u00A7" + "cae6".charAt(ordinal());
	}
}
