/*
 * Replaces the game with a console loop that edits blocks, sets off blasts, toggles op and runs
 * commands, printing any thrown exception and going on.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/** Stand-in for a Minecraft server: loads the jars in plugins/, has one flat world and one player. */
public class Server {
	private static final Logger LOG = Logger.getLogger("Minecraft");
	private final PluginManager pluginManager;
	private final ServicesManager servicesManager = new ServicesManager();
	private final World world = new World();
	private final Player player = new Player();

	static {
		// The plugins' "Minecraft" log lines go to the console.
		LOG.setUseParentHandlers(false);
		LOG.addHandler(new StreamHandler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}
		});
	}

	public Server(File folder) {
		pluginManager = new PluginManager(this, new File(folder, "plugins"));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.pluginManager.loadPlugins();
		new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.trim().equals("stop")).forEach(server::handle);
		server.handle("stop");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	// Runs one console line; what a plugin throws is printed and the server goes on.
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch(line.startsWith("/") ? "/" : words[0]) {
				case "/" -> pluginManager.dispatch(player, line.substring(1));
				case "op", "deop" -> player.setOp(words[0].equals("op"));
				case "setblock" -> at(words).getBlock().setType(Material.valueOf(words[4]));
				case "getblock" -> System.out.println(at(words).getBlock().getType());
				case "explode" -> explode(at(words), Double.parseDouble(words[4]));
				case "stop" -> pluginManager.disablePlugins();
				default -> pluginManager.dispatch(System.out::println, line);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private Location at(String[] words) {
		return new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
	}

	// Lists the blocks within the power but air and blast-resistant ones, then breaks them.
	private void explode(Location at, double power) throws Exception {
		List<Block> blocks = new ArrayList<>();
		int reach = (int)power + 1;
		for(int x = -reach; x <= reach; x++) {
			for(int y = -reach; y <= reach; y++) {
				for(int z = -reach; z <= reach; z++) {
					Block block = world.getBlockAt(at.getBlockX() + x, at.getBlockY() + y, at.getBlockZ() + z);
					// A sphere of radius power, with obsidian and bedrock left out by type, stands
					// in for Minecraft's rays weighed by blast resistance.
					if(block.getLocation().distance(at) <= power && !List.of(Material.AIR, Material.OBSIDIAN, Material.BEDROCK).contains(block.getType())) {
						blocks.add(block);
					}
				}
			}
		}
		pluginManager.callEvent(new EntityExplodeEvent(new Entity(at), blocks));
		blocks.forEach(Block::breakNaturally);
	}
}
