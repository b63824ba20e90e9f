package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** Stand-in for Bukkit's EntityExplodeEvent. */
public record EntityExplodeEvent(Entity getEntity, List<Block> blockList) {
}
