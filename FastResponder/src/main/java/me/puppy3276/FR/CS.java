/*
 * Runs a server command stored in the config under Command.Shortcuts.<name>. The console
 * dispatches it as itself and sees the outcome in the log; players need FastResponder.command.use
 * and dispatch it as themselves.
 */
package me.puppy3276.FR;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CS implements CommandExecutor {

	private FastResponder plugin;

	public CS(FastResponder plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			if (args.length == 1){
				String msg = plugin.getConfig().getString("Command.Shortcuts." + args[0]);

				if (msg != null) {
					// Run as the console sender, so the stored command is not limited by any
					// player's permissions.
					Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), msg);
					plugin.getLogger().info("Executed Command: " + msg);
				} else {
					plugin.getLogger().info("No Shortcut Specified in Config!");
				}
			} else {
				plugin.getLogger().info("No Shortcut Specefied in Command!");
			}
		} else { //If CommandSender is an instance of player
			Player player = (Player)sender;
			if (player.hasPermission("FastResponder.command.use")){
				if (args.length == 1){
					String msg = plugin.getConfig().getString("Command.Shortcuts." + args[0]);

					if (msg != null) {
						// Dispatched as the player, so the stored command is checked against that
						// player's own permissions rather than the console's.
						sender.getServer().dispatchCommand(sender, msg);
						// The result of dispatchCommand is ignored, so this confirmation appears
						// whether or not the command succeeded.
						player.sendMessage("Executed Command: " + msg);
					} else {
						player.sendMessage("No Shortcut Specified in Config!");
					}
				} else {
					player.sendMessage("No Shortcut Specified in Command!");
				}
			} else {
				player.sendMessage("You do not have permission!");
			}
		}
		return true;
	}
}
