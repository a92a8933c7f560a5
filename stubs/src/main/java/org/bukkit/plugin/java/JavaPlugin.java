// Stand-in for Bukkit's JavaPlugin: the stand-in server calls init() on the main class, then onEnable().
// As on a real server, a plug-in's class loader makes one instance; a second one throws.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private static final Set<ClassLoader> LOADERS = new HashSet<>();

	private final Map<String, PluginCommand> commands = new HashMap<>();
	private PluginDescriptionFile description;
	private File file;
	private Logger logger;
	private FileConfiguration config;

	protected JavaPlugin() {
		if (!LOADERS.add(getClass().getClassLoader())) {
			throw new IllegalStateException("Plugin already initialized!");
		}
	}

	public void init(PluginDescriptionFile description, File file) {
		this.description = description;
		this.file = file;
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), new PluginCommand());
		}
		String prefix = "[" + description.getName() + "] ";
		logger = new Logger(description.getName(), null) {
			@Override
			public void log(LogRecord record) {
				record.setMessage(prefix + record.getMessage());
				super.log(record);
			}
		};
		logger.setParent(Logger.getLogger(""));
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getFile() {
		return file;
	}

	public File getDataFolder() {
		return new File(file.getParentFile(), description.getName());
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(getDataFolder(), "config.yml"), getClass().getResourceAsStream("/config.yml"));
		}
		return config;
	}

	/**
	 * Save errors surface as UncheckedIOException; Bukkit's saveConfig logs the IOException
	 * instead.
	 */
	public void saveConfig() {
		getConfig().save();
	}

	/**
	 * Bukkit also calls onLoad before onEnable; this stub has no onLoad.
	 */
	public void onEnable() {
	}

	public void onDisable() {
	}
}
