package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginManager. */
public class PluginManager {
	private final Server server;
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

	public PluginManager(Server server, File folder) {
		this.server = server;
		this.folder = folder;
	}

	// Loads the jars in plugins/ and the given ones, then enables them, those with a softdepend last.
	public void loadPlugins(URL... more) throws Exception {
		folder.mkdirs();
		for(File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			plugins.add(JavaPlugin.load(server, jar.toURI().toURL(), folder));
		}
		for(URL url : more) {
			plugins.add(JavaPlugin.load(server, url, folder));
		}
		// Only puts plugins with any softdepend after the rest, stably, rather than ordering by
		// the plugins they name; in Bukkit, enabling is the server's job.
		plugins.sort(Comparator.comparing(plugin -> plugin.getDescription().get("softdepend") != null));
		plugins.forEach(this::enablePlugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.stream().filter(plugin -> plugin.getDescription().get("name").equals(name)).findFirst().orElse(null);
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin)plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin)plugin).setEnabled(false);
		listeners.values().removeIf(plugin::equals);
	}

	public void disablePlugins() {
		plugins.forEach(this::disablePlugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	// Calls the @EventHandler methods that take the event.
	public void callEvent(Object event) throws Exception {
		// A handler's exception stops the loop and reaches Server.handle, whereas Bukkit logs it
		// and calls the rest; priority and ignoreCancelled are not read.
		for(Listener listener : List.copyOf(listeners.keySet())) {
			for(Method method : listener.getClass().getMethods()) {
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	// The first word is the label of a plugin's command.
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for(JavaPlugin plugin : plugins) {
			Command command = plugin.getCommand(words[0]);
			if(command != null) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}
}
