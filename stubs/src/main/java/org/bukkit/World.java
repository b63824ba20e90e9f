package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's World: flat, stone below y 64, changes kept in memory. */
public class World {
	/**
	 * Stores only blocks set through setType; there is no chunk loading or world generation as in
	 * Bukkit.
	 */
	public final Map<Block, Material> changes = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}
}
