package me.puppy3276.FR;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Runs one shortcut lookup per call. Console and players share the same config lookup but differ
 * in message prefix and where errors are reported.
 */
public class FR implements CommandExecutor {

    private FastResponder plugin;

    public FR(FastResponder plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) { // Console Based Stuff

            if (args.length == 1) { // If a Arguement is Given
                // The argument is appended to a dot-separated config path, so args ["hi"] reads
                // Chat.Shortcuts.hi. A dot inside the argument reaches a nested key.
                String msg = plugin.getConfig().getString("Chat.Shortcuts." + args[0]);
                // Built before the null check, but only broadcast when msg is non-null.
                String broadcast = "[Console] " + msg; // Just sets the message

                if (msg != null) { // If Config value isnt null then...
                    Bukkit.broadcastMessage(broadcast); // Broadcast message
                } else {
                    plugin.getLogger().info("No Shortcut Specified in Config!");
                }

            } else {
                plugin.getLogger().info("No Shortcut Specefied in Command!");
            }


        } else { //Player based Stuff

            Player player = (Player) sender; // Cast sender to player

            // Players need FR.use; the console skips this check.
            if (player.hasPermission("FR.use")) { // If the player has permission then...

                if (args.length == 1) { // If a Args == 1 then...
                    String msg = plugin.getConfig().getString("Chat.Shortcuts." + args[0]); // set the variable msg = to output of config value
                    String broadcast = "[" + player.getDisplayName() + "] " + msg; // Set message

                    if (msg != null) { // If the value is not null then..
                        Bukkit.broadcastMessage(broadcast); //Broadcast
                    } else { // If it is null then..
                        player.sendMessage("No Shortcut Specified in Config!"); // Send the player this message
                    }

                } else { // if the arguements werent equal to 1
                    player.sendMessage("No Shortcut Specified in Command!"); // Send the player this message
                }

            } else { // If they dont have permission
                player.sendMessage("You do not have permission!"); // Send this message
            }
        }
        // Always true, so Bukkit never prints the command's usage text, even on bad arguments.
        return true; // Return True
    }
}
