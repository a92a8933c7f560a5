/*
 * Removes a command shortcut from the config and saves the file, so CS no longer finds it. The
 * console runs it unchecked; players need FastResponder.command.delete.
 */
package me.puppy3276.FR;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CSDEL implements CommandExecutor {

	private FastResponder plugin;

	public CSDEL(FastResponder plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			if (args.length == 1){
				// Setting the path to null drops the key; a dotted argument removes a nested key,
				// or a whole subsection if it names one.
				plugin.getConfig().set("Command.Shortcuts." + args[0], null); //removes the shortcut from the config
				plugin.getLogger().info("Shortcut deleted!");
				plugin.saveConfig();
			} else {
				plugin.getLogger().info("Not Enough Arguements");
			}
		} else { //If CommandSender is an instance of player
			Player player = (Player)sender;
			if (player.hasPermission("FastResponder.command.delete")){
				if (args.length == 1){
					plugin.getConfig().set("Command.Shortcuts." + args[0], null); //removes the shortcut from the config
					player.sendMessage("Shortcut deleted!");
					// Without this save, the removal would stay only in memory.
					plugin.saveConfig();
				} else {
					player.sendMessage("Not Enough Arguements!");
				}
			} else {
				player.sendMessage("You do not have permission!");
			}
		}
		return true;
	}
}
