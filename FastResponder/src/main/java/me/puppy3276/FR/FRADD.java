package me.puppy3276.FR;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FRADD implements CommandExecutor {

    private FastResponder plugin;

    public FRADD(FastResponder plugin) {
        this.plugin = plugin;
    }

    /**
     * Needs exactly two args, shortcut then message, so the message is a single word. Args hi
     * Hello store Chat.Shortcuts.hi as Hello, replacing any earlier value.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) { // Console sided commands
            if (args.length == 2) { // 2 Args
                String msg = args[1]; // message
                String shortcut = args[0]; //shortcut

                plugin.getConfig().set("Chat.Shortcuts." + shortcut, msg); // Set Config value
                plugin.getLogger().info("Shortcut set!"); // Log
                // Saving after set writes the new value to disk; set alone only changes the loaded
                // copy.
                plugin.saveConfig(); // Save
            } else {
                plugin.getLogger().info("Not Enough Arguements");
            }
        } else { //Player sided commands

            Player player = (Player) sender; // Get player

            // Adding uses the same FR.use permission as reading shortcuts.
            if (player.hasPermission("FR.use")) { // If player has permission then...
                if (args.length == 2) { // If Args = 2 then...
                    String msg = args[1]; // Message
                    String shortcut = args[0]; // Shortcut

                    plugin.getConfig().set("Chat.Shortcuts." + shortcut, msg); // Set Value in config
                    player.sendMessage("Shortcut set!"); // send Message
                    plugin.saveConfig(); // Save
                } else { // Otherwise
                    player.sendMessage("Not Enough Arguements!"); // Send Message
                }

            } else { // If a player doesnt have permission then..
                player.sendMessage("You do not have permission!"); // Send Message
            }
        }
        return true; // Return True
    }
}
