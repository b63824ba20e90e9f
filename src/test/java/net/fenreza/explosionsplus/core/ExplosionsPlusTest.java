/*
 * Each test boots a new stub Server over a temporary folder, loads the compiled plugin, and drives
 * it only through console lines. System.out is pointed at a buffer that type() empties, so each
 * call returns just what was printed since the previous call. Assertions then check that text, the
 * config.yml on disk, or block types echoed by getblock.
 */
package net.fenreza.explosionsplus.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plugin as the stand-in server loads it, from the built classes and their plugin.yml. */
class ExplosionsPlusTest {

	/**
	 * JUnit gives each test its own empty folder, so a second start() in one test finds the
	 * plugins and config that the first one left there.
	 */
	@TempDir
	Path folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private String start() throws Exception {
		// Server's log handler looks up System.out on each record, so plugin log lines reach this
		// buffer as well.
		System.setOut(new PrintStream(out, true));
		server = new Server(folder.toFile());
		// Jars already in plugins/ load first, then the compiled classes directory, which the URL
		// class loader reads like a jar.
		server.getPluginManager().loadPlugins(Path.of("target/classes").toUri().toURL());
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

	private Path config() {
		return folder.resolve("plugins/ExplosionsPlus/config.yml");
	}

	private void writeConfig(String yaml) throws Exception {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), yaml);
	}

	@Test
	void enablingWritesTheConfigOnlyWhenMissing() throws Exception {
		assertTrue(start().contains("ExplosionsPlus v1.0 is now enabled"));
		assertTrue(Files.readString(config()).contains("Max: 3"));
		writeConfig("Materials: {}\n");
		start();
		assertEquals("Materials: {}\n", Files.readString(config()));
	}

	@Test
	void findsVaultsPermissionServiceOnlyWithVault() throws Exception {
		String alone = start();
		assertTrue(alone.contains("[SEVERE] [Explosions+] Vault not found!"));
		assertTrue(alone.contains("No permissions system found. Reverting to defaults."));
		// Copies the code source of the Vault stub into plugins/Vault.jar, so the next server
		// loads it and Vault registers its Permission service when enabled.
		Files.copy(Path.of(Vault.class.getProtectionDomain().getCodeSource().getLocation().toURI()), folder.resolve("plugins/Vault.jar"));
		assertTrue(start().contains("[INFO] [Explosions+] Permissions system found!"));
	}

	@Test
	void explosionBreaksConfiguredBlocksNearIt() throws Exception {
		writeConfig("Durability:\n  Enabled: false\nMaterials:\n  OBSIDIAN: true\n");
		start();
		type("setblock 1 64 0 OBSIDIAN", "setblock 3 64 0 OBSIDIAN", "setblock 6 64 0 OBSIDIAN", "explode 0.5 64.5 0.5 5");
		// The server leaves obsidian off the blast list, so these breaks come from the plugin's
		// listener; distances run to each block's corner: (1,64,0) is about 0.87 and (3,64,0)
		// about 2.6, within power 5, while (6,64,0) is about 5.55.
		assertEquals("AIR\nAIR\nOBSIDIAN\n", type("getblock 1 64 0", "getblock 3 64 0", "getblock 6 64 0"));
	}

	@Test
	void durableBlockBreaksOnTheMaxHitSinceAReset() throws Exception {
		start();
		// Max is 3 by default; the reset clears the hits at 4 and 8, so after 12 and 16 the count
		// is two and only the hit at 20 breaks the block.
		type("op", "setblock 1 64 0 OBSIDIAN", "explode 0.5 64.5 0.5 4", "explode 0.5 64.5 0.5 8", "/ex reset", "explode 0.5 64.5 0.5 12", "explode 0.5 64.5 0.5 16");
		assertEquals("OBSIDIAN\n", type("getblock 1 64 0"));
		type("explode 0.5 64.5 0.5 20");
		assertEquals("AIR\n", type("getblock 1 64 0"));
	}

	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		start();
		// /ex info reads the config before the edit, so BEDROCK breaking afterwards can only come
		// from the reload.
		type("op", "setblock 1 64 0 BEDROCK", "/ex info");
		writeConfig("Durability:\n  Enabled: false\nMaterials:\n  BEDROCK: true\n");
		type("/ex reload", "explode 0.5 64.5 0.5 4");
		assertEquals("AIR\n", type("getblock 1 64 0"));
	}

	@Test
	void bareCommandShowsHelpAndUsage() throws Exception {
		start();
		String help = type("/ex");
		assertTrue(help.contains("/od reload - reloads the plugin's config file"));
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
			assertTrue(type("/ex " + command).contains("Not enough permissions!"));
		}
		assertTrue(type("op", "/ex bogus").contains("Incorrect syntax!"));
	}
}
