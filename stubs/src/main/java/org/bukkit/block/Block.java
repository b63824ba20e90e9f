package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for Bukkit's Block: equal, with the same hash code, for the same position. */
public record Block(World world, int x, int y, int z) {
	public Material getType() {
		return world.changes.getOrDefault(this, y < 64 ? Material.STONE : Material.AIR);
	}

	public void setType(Material type) {
		world.changes.put(this, type);
	}

	/**
	 * Only sets air: no drops and no return value, whereas Bukkit's breakNaturally drops items and
	 * returns whether it broke.
	 */
	public void breakNaturally() {
		setType(Material.AIR);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}
