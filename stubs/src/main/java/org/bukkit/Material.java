package org.bukkit;

/** Stand-in for Bukkit's Material. */
public enum Material {
	/**
	 * Only five of Bukkit's materials, so valueOf throws for any other name.
	 */
	AIR, STONE, DIRT, OBSIDIAN, BEDROCK
}
