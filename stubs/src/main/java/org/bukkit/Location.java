package org.bukkit;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's Location. */
public record Location(World getWorld, double getX, double getY, double getZ) {
	public int getBlockX() {
		return (int)Math.floor(getX);
	}

	public int getBlockY() {
		return (int)Math.floor(getY);
	}

	public int getBlockZ() {
		return (int)Math.floor(getZ);
	}

	public Block getBlock() {
		return getWorld.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	/**
	 * Ignores the worlds, whereas Bukkit's distance throws when the two locations are in different
	 * worlds.
	 */
	public double distance(Location other) {
		return Math.sqrt(Math.pow(getX - other.getX, 2) + Math.pow(getY - other.getY, 2) + Math.pow(getZ - other.getZ, 2));
	}
}
