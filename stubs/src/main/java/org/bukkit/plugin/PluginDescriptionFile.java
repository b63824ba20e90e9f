/*
 * Unlike Bukkit's, reads plugin.yml as a plain map, so get reaches any key.
 */
package org.bukkit.plugin;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** Stand-in for Bukkit's PluginDescriptionFile. */
public class PluginDescriptionFile extends ConfigurationSection {
	public PluginDescriptionFile(Map<String, Object> values) {
		super(values);
	}

	public String getFullName() {
		return get("name") + " v" + get("version");
	}
}
