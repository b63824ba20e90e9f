package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

/** Stand-in for Bukkit's ConfigurationSection. */
public class ConfigurationSection {
	private final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	/**
	 * Ignores deep, so nested paths never appear.
	 */
	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object value = values;
		for(String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>)value).get(key) : null;
		}
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>)value) : value;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection section ? section : null;
	}

	/**
	 * Prints the raw map; Bukkit's MemorySection prints its path and root.
	 */
	@Override
	public String toString() {
		return values.toString();
	}
}
