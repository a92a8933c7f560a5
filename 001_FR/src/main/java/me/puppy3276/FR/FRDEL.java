/*
 * Removes a chat shortcut from the config and writes the file, so FR no longer finds it. The
 * console runs it unchecked; players need FastResponder.chat.delete.
 */
package me.puppy3276.FR;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FRDEL implements CommandExecutor {

	private FastResponder plugin;

	public FRDEL(FastResponder plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			if (args.length == 1){
				plugin.getConfig().set("Chat.Shortcuts." + args[0], null); //removes the shortcut from the config
				// This is reported even if the key never existed, since set with null does not say
				// whether anything was removed.
				plugin.getLogger().info("Shortcut deleted!");
				// Saving makes the removal persist; otherwise the key is gone only from the
				// in-memory config.
				plugin.saveConfig();
			} else {
				plugin.getLogger().info("Not Enough Arguements");
			}
		} else { //If CommandSender is an instance of player
			Player player = (Player)sender;
			if (player.hasPermission("FastResponder.chat.delete")){
				if (args.length == 1){
					plugin.getConfig().set("Chat.Shortcuts." + args[0], null); //removes the shortcut from the config
					player.sendMessage("Shortcut deleted!");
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
