package net.fenreza.explosionsplus.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fenreza.explosionsplus.util.Log;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

/**
 * Breaks blocks of the configured materials around each explosion, after several hits when
 * durability is enabled.
 */
public final class EXEntityListener implements Listener {

	private ExplosionsPlus plugin;
	private Log log = new Log();
	private HashMap<Integer, Integer> durabilities;

	public EXEntityListener(ExplosionsPlus plugin) {
		this.plugin = plugin;
		this.durabilities = new HashMap<Integer, Integer>();
	}


	@EventHandler
	public void onExplosion(EntityExplodeEvent event) {
		
		Location loc = event.getEntity().getLocation();

		// The radius is the distance to the furthest block the explosion itself listed; an empty
		// list gives 0, which selects no blocks.
		double radius = getRadius(event.blockList(), loc);
		List<Block> blocks = getBlocksInRadius(loc, radius);

		log.info("durability enabled");
		
		for(Block block : blocks) {
			if(plugin.getConfig().getBoolean("Durability.Enabled")) {
				// Check if the block's durability has been recorded.
				if(!durabilities.containsKey(block.hashCode())) {
					// If not, add it.
					durabilities.put(block.hashCode(), 0);
				}

				// Counts hits per block key. With Durability.Max at 3 the third explosion breaks
				// the block, and a Max of 1 or less breaks it on the first hit.
				int durability = durabilities.get(block.hashCode());
				durability += 1;

				// Check if the block is due to break.
				if(durability >= plugin.getConfig().getInt("Durability.Max")) {
					// The entry is removed after breaking, so the map holds only damaged, unbroken
					// blocks.
					block.breakNaturally();
					// No longer needed, so remove it.
					durabilities.remove(block.hashCode());
				} else {
					// Block isn't broke, so correct the durability.
					durabilities.put(block.hashCode(), durability);
				}
			} else {
				block.breakNaturally();
			}
		}
	}

	public void clearDurabilities() {
		durabilities.clear();
	}

	// Calculates the radius that a blast affected.	
	public double getRadius(List<Block> blocks, Location loc) {
		double furthestDistance = 0;

		// Loop through blocks to find how far away the furthest block was.
		for(Block block : blocks) {
			if(block.getLocation().distance(loc) > furthestDistance) {
				furthestDistance = block.getLocation().distance(loc);
			}
		}
		return furthestDistance;
	}

	// Collects blocks of the allowed materials within the blast radius.
	private List<Block> getBlocksInRadius(Location loc, Double radius) {
		// Example: radius 4.7 gives rad 5, so each axis runs from -5 to 5.
		int rad = radius.intValue() + 1;
		List<Block> blocks = new ArrayList<Block>();
		List<Material> materials = getMaterialList();
		Block curBlock;

		// Loop through block region and compile a list.
		for (int x = -rad; x <= rad; x++) {
			for (int y = -rad; y <= rad; y++) {
				for (int z = -rad; z <= rad; z++) {
					curBlock = loc.getWorld().getBlockAt(loc.getBlockX() + x, loc.getBlockY() + y, loc.getBlockZ() + z);

					for(Material material : materials) {
						if(curBlock.getType() == material) {
							if (isInRadius(curBlock, radius, loc)) {
								blocks.add(curBlock);
							}
						}
					}
				}
			}
		}
		return blocks;
	}
	
	public List<Material> getMaterialList() {
		List<Material> materials = new ArrayList<Material>();
				
		ConfigurationSection mats = plugin.getConfig().getConfigurationSection("Materials");
		
		// Only keys set to true are included; a key that is not a Material constant name makes
		// valueOf throw IllegalArgumentException.
		for(String name : mats.getKeys(false)) {
			if(mats.getBoolean(name) == true) {
				log.info("Found: " + name);
				materials.add(Material.valueOf(name));
			}
		}
		
		return materials;
	}

	// Checks whether a block lies within the given radius of a location.
	private boolean isInRadius(Block block, double radius, Location loc) {
		Location blockLoc = block.getLocation();

		// The distance is rounded up after adding 1: a block 2.2 away scores 4 and passes only
		// when the radius is at least 4.
		if (Math.ceil(Math.sqrt(Math.pow(blockLoc.getX() - loc.getX(), 2) + Math.pow(blockLoc.getY() - loc.getY(), 2) + Math.pow(blockLoc.getZ() - loc.getZ(), 2)) + 1) <= radius) {
			return true;
		} else {
			return false;
		}
	}
}
