package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player: the one player, with every permission as an operator. */
public class Player implements CommandSender {
	private boolean op;

	public void setOp(boolean op) {
		this.op = op;
	}

	public String getName() {
		return "Steve";
	}

	/**
	 * Ignores the node: an operator has every permission and others none, unlike Bukkit's
	 * permission defaults.
	 */
	public boolean hasPermission(String node) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}
}
