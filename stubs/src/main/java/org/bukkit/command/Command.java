/*
 * Unlike Bukkit, no permission key is checked, and a missing aliases or usage entry throws once it
 * is read.
 */
package org.bukkit.command;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

/** Stand-in for Bukkit's Command. */
public class Command {
	private final String name;
	private final ConfigurationSection section;
	private CommandExecutor executor;

	public Command(String name, ConfigurationSection section) {
		this.name = name;
		this.section = section;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean matches(String label) {
		return label.equalsIgnoreCase(name) || ((List<?>)section.get("aliases")).stream().anyMatch(alias -> label.equalsIgnoreCase((String)alias));
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if(!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(((String)section.get("usage")).replace("<command>", label));
		}
	}
}
