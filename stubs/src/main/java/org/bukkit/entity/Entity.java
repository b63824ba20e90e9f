package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for Bukkit's Entity. */
public record Entity(Location getLocation) {
}
