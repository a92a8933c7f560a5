// Stand-in for Bukkit's Player: an operator has every permission, any other player those granted.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	/**
	 * Ops pass every check here; Bukkit withholds from ops any permission whose default is false.
	 */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}
}
