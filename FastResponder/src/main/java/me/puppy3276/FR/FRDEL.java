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

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) { // If the sender is the console
            if (args.length == 1) { // If there is one argument
                // Setting a path to null removes the key. This reports deleted even when no such
                // shortcut existed.
                plugin.getConfig().set("Chat.Shortcuts." + args[0], null);
                plugin.getLogger().info("Shortcut deleted!"); // Logs message
                // Saved after removal so the deletion persists on disk.
                plugin.saveConfig(); // Save the config
            } else {
                plugin.getLogger().info("Not Enough Arguements"); // Logs message
            }
        } else { // If it is the player who execute the command
            Player player = (Player) sender; // Cast sender to player
            // Deleting uses its own FR.del permission, separate from FR.use.
            if (player.hasPermission("FR.del")) { // If player has Permission
                if (args.length == 1) { // If there is only one Args
                    plugin.getConfig().set("Chat.Shortcuts." + args[0], null); // Remove the shortcut
                    player.sendMessage("Shortcut deleted!"); // Send message
                    plugin.saveConfig(); // Save Config
                } else { // else...
                    player.sendMessage("Not Enough Arguements!"); // Send Message
                }
            } else {
                player.sendMessage("You do not have permission!"); //Send Message
            }
        }
        return true;// Return True
    }
}
