/*
 * Broadcasts a chat line stored in the config under Chat.Shortcuts.<name>, tagged with the sender.
 * The console needs no permission and gets its errors in the log; players need
 * FastResponder.chat.use and get their errors privately.
 */
package me.puppy3276.FR;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FR implements CommandExecutor {

	private FastResponder plugin;

	public FR(FastResponder plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			if (args.length == 1){
				// The one argument extends the config path, so hi reads Chat.Shortcuts.hi, and a
				// dotted argument such as a.b reads a nested key.
				String msg = plugin.getConfig().getString("Chat.Shortcuts." + args[0]);
				String broadcast = "[Console] " + msg;

				if (msg != null) {
					Bukkit.broadcastMessage(broadcast);
				} else {
					plugin.getLogger().info("No Shortcut Specified in Config!");
				}
			} else {
				plugin.getLogger().info("No Shortcut Specefied in Command!");
			}
		} else { //If CommandSender is an instance of player
			Player player = (Player)sender;
			if (player.hasPermission("FastResponder.chat.use")){
				if (args.length == 1){
					String msg = plugin.getConfig().getString("Chat.Shortcuts." + args[0]);
					String broadcast = "[" + player.getDisplayName() + "] " + msg;

					if (msg != null) {
						Bukkit.broadcastMessage(broadcast);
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
		// Returning true in every branch stops Bukkit from echoing the usage text, since each
		// failure already sends its own message.
		return true;
	}
}
