// Stand-in for a Bukkit server: loads plugins/*.jar, reads console lines ("NAME: COMMAND" for a
// player) until stop, and starts the site stand-in for the plug-ins' web sites.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import stubs.Site;

public class Server {

	private static final Logger LOG = Logger.getLogger("Server");
	private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+): *(.*)");

	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public Server getServer() {
			return Server.this;
		}
	};
	private boolean running = true;

	public static void main(String[] args) throws Exception {
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(System.out);
				}
			}

			public void flush() {
			}

			public void close() {
			}
		});
		String site = Site.start(new File("site"));
		System.getProperties().putIfAbsent("updater.host", site);
		System.getProperties().putIfAbsent("metrics.host", site);

		Server server = new Server();
		Bukkit.server = server;
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				server.load(jar);
			} catch (Exception | LinkageError e) {
				LOG.log(Level.SEVERE, "Could not load " + jar, e);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (server.running && (line = in.readLine()) != null) {
			Matcher player = PLAYER_LINE.matcher(line);
			try {
				if (player.matches()) {
					server.dispatchCommand(server.players.computeIfAbsent(player.group(1), Player::new), player.group(2));
				} else {
					server.dispatchCommand(server.console, line);
				}
			} catch (RuntimeException e) {
				LOG.log(Level.SEVERE, "Error running " + line, e);
			}
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
		System.exit(0);
	}

	private void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, jar);
		plugin.onEnable();
		plugins.add(plugin);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		switch (label.toLowerCase()) {
		case "say":
			String name = sender instanceof Player ? ((Player) sender).getDisplayName() : "Server";
			Bukkit.broadcastMessage("[" + name + "] " + String.join(" ", args));
			return true;
		case "op":
			players.computeIfAbsent(args[0], Player::new).setOp(true);
			sender.sendMessage("Made " + args[0] + " a server operator.");
			return true;
		// Bukkit has no perm command; here it grants one permission to the named player, creating
		// that player if unknown.
		case "perm":
			players.computeIfAbsent(args[0], Player::new).addPermission(args[1]);
			sender.sendMessage("Gave " + args[0] + " " + args[1] + ".");
			return true;
		// Only ends the input loop; main then calls onDisable on each plug-in and exits, with none
		// of a real server's world saving.
		case "stop":
			running = false;
			return true;
		default:
			for (JavaPlugin plugin : plugins) {
				PluginCommand command = plugin.getCommand(label);
				if (command != null) {
					return command.execute(sender, label, args);
				}
			}
			sender.sendMessage("Unknown command.");
			return false;
		}
	}
}
