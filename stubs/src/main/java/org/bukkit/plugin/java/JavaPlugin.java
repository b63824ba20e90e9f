package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's JavaPlugin. */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private URLClassLoader loader;
	private PluginDescriptionFile description;
	private File configFile;
	private ConfigurationSection config;
	private final List<Command> commands = new ArrayList<>();
	private boolean enabled;

	// As the plugin.yml of the jar or folder at url says.
	public static JavaPlugin load(Server server, URL url, File folder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {url}, JavaPlugin.class.getClassLoader());
		// No check for required keys; Bukkit's description file rejects a plugin.yml lacking name,
		// version or main.
		PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(loader.findResource("plugin.yml").openStream()));
		JavaPlugin plugin = (JavaPlugin)loader.loadClass((String)description.get("main")).getConstructor().newInstance();
		plugin.server = server;
		plugin.loader = loader;
		plugin.description = description;
		plugin.configFile = new File(folder, description.get("name") + "/config.yml");
		ConfigurationSection commands = description.getConfigurationSection("commands");
		for(String name : commands == null ? List.<String>of() : commands.getKeys(false)) {
			plugin.commands.add(new Command(name, commands.getConfigurationSection(name)));
		}
		return plugin;
	}

	// Copies the jar's own config.yml only when the plugin has none yet.
	public void saveDefaultConfig() {
		if(!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try(InputStream in = loader.findResource("config.yml").openStream()) {
				Files.copy(in, configFile.toPath());
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	// Read once and kept, as on the real server.
	public ConfigurationSection getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * No defaults from the jar's config.yml are attached, so absent keys read as null, 0 or false,
	 * and a missing file throws where Bukkit gives an empty config.
	 */
	public void reloadConfig() {
		try(InputStream in = Files.newInputStream(configFile.toPath())) {
			config = new ConfigurationSection(new Yaml().load(in));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Command getCommand(String name) {
		return commands.stream().filter(command -> command.matches(name)).findFirst().orElse(null);
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if(this.enabled != enabled) {
			this.enabled = enabled;
			if(enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
