/*
 * Stores a command shortcut: the first argument names it, the second becomes its command under
 * Command.Shortcuts, and the configuration is saved at once. Console use is unchecked; a player
 * needs FastResponder.command.add.
 */
package me.puppy3276.FR;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CSADD implements CommandExecutor {

	private FastResponder plugin;

	public CSADD(FastResponder plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			// Exactly two words are required: an existing name is overwritten, and a command such
			// as "say hi" makes three arguments and is refused.
			if (args.length == 2){
				plugin.getConfig().set("Command.Shortcuts." + args[0], args[1]); //sets the shortcut's command in the config
				plugin.getLogger().info("Shortcut set!");
				plugin.saveConfig();
			} else {
				plugin.getLogger().info("Not Enough Arguements");
			}
		} else { //If CommandSender is an instance of player
			Player player = (Player)sender;
			if (player.hasPermission("FastResponder.command.add")){
				if (args.length == 2){
					plugin.getConfig().set("Command.Shortcuts." + args[0], args[1]); //sets the shortcut's command in the config
					player.sendMessage("Shortcut set!");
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
