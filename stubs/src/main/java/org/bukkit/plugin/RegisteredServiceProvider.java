package org.bukkit.plugin;

/** Stand-in for Bukkit's RegisteredServiceProvider. */
public record RegisteredServiceProvider<T>(T getProvider) {
}
