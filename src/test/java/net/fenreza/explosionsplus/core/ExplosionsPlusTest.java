package net.fenreza.explosionsplus.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin as the stand-in server loads it, from the built classes and their plugin.yml.
 */
class ExplosionsPlusTest {

	@TempDir
	Path folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	// Starts a server in the folder with the plugin and the given jars.
	private String start(URL... more) throws Exception {
		System.setOut(new PrintStream(out, true));
		server = new Server(folder.toFile());
		List<URL> urls = new ArrayList<>(List.of(more));
		urls.add(Path.of("target/classes").toUri().toURL());
		server.getPluginManager().loadPlugins(urls.toArray(new URL[0]));
		return type();
	}

	// Types console lines; returns what the server printed since the last call.
	private String type(String... lines) {
		for(String line : lines) {
			server.handle(line);
		}
		String printed = out.toString();
		out.reset();
		return printed;
	}

	private Path writeConfig(String yaml) throws Exception {
		Path config = folder.resolve("plugins/ExplosionsPlus/config.yml");
		Files.createDirectories(config.getParent());
		return Files.writeString(config, yaml);
	}

	@Test
	void enablingWritesTheConfigOnlyWhenMissing() throws Exception {
		assertTrue(start().contains("[INFO] [Explosions+] ExplosionsPlus v1.0 is now enabled"));
		Path config = folder.resolve("plugins/ExplosionsPlus/config.yml");
		assertTrue(Files.readString(config).contains("Max: 3"));
		writeConfig("Materials: {}\n");
		start();
		assertEquals("Materials: {}\n", Files.readString(config));
	}

	@Test
	void explosionBreaksConfiguredBlocksNearIt() throws Exception {
		writeConfig("Durability:\n  Enabled: false\nMaterials:\n  OBSIDIAN: true\n");
		start();
		type("setblock 1 64 0 OBSIDIAN", "setblock 6 64 0 OBSIDIAN", "explode 0.5 64.5 0.5 4");
		assertEquals("AIR\nOBSIDIAN\n", type("getblock 1 64 0", "getblock 6 64 0"));
	}

	@Test
	void durableBlockBreaksOnTheMaxHit() throws Exception {
		start();
		type("setblock 1 64 0 OBSIDIAN", "explode 0.5 64.5 0.5 4", "explode 0.5 64.5 0.5 8");
		assertEquals("OBSIDIAN\n", type("getblock 1 64 0"));
		type("explode 0.5 64.5 0.5 12");
		assertEquals("AIR\n", type("getblock 1 64 0"));
	}

	@Test
	void bareCommandShowsHelpAndUsage() throws Exception {
		start();
		String help = type("/ex");
		assertTrue(help.contains("\u00A76[ExPlus] /od reload - reloads the plugin's config file"));
		assertTrue(help.endsWith("[Steve] /ex [reload|info|reset|materials]\n"));
	}

	@Test
	void infoShowsTheLoadedConfig() throws Exception {
		start();
		String info = type("op", "/od info");
		assertTrue(info.contains("Durability: {Enabled=true, Max=3}\n"));
		assertTrue(info.contains("Materials: {OBSIDIAN=true}\n"));
	}

	@Test
	void materialsListsTheAllowedBlocks() throws Exception {
		start();
		assertTrue(type("op", "/ExplosionsPlus materials").contains("Currently allowed blocks: OBSIDIAN, \n"));
	}

	@Test
	void refusesConsoleUnpermittedAndUnknownCommands() throws Exception {
		start();
		assertTrue(type("ex info").contains("[WARNING] [Explosions+] You must be a player to use those commands!"));
		for(String command : List.of("reload", "info", "reset", "materials")) {
			assertTrue(type("/ex " + command).contains("\u00A7c[ExPlus] Not enough permissions!"));
		}
		assertTrue(type("op", "/ex bogus").contains("\u00A7c[ExPlus] Incorrect syntax!"));
	}
}
