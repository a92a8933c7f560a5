package me.puppy3276.FR;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class. onEnable wires every command to its executor.
 */
public class FastResponder extends JavaPlugin implements Listener {

	/**
	 * The shared "Minecraft" logger adds no plugin-name prefix, unlike getLogger().
	 */
	public final Logger logger = Logger.getLogger("Minecraft");

	public static FastResponder plugin;

	public void onDisable(){ //When plugin unloads
		PluginDescriptionFile pdfFile = this.getDescription(); //Request Description from plugin.yml
		logger.info(pdfFile.getName() + " Has Now Been Disabled!");
	}

	public void onEnable(){ //When plugin Loads
		PluginDescriptionFile pdfFile = this.getDescription(); //Request Description from plugin.yml
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has Now Been Enabled!");
		// Adds keys missing from the user's config.yml from the bundled defaults and keeps
		// existing values.
		getConfig().options().copyDefaults(true); //Copy default values into the config
		saveConfig(); //Write to config file

		// Each name must be declared in plugin.yml. Otherwise getCommand returns null and
		// setExecutor throws, aborting enable.
		getCommand("FR").setExecutor(new FR(this));
		getCommand("FRADD").setExecutor(new FRADD(this));
		getCommand("FRDEL").setExecutor(new FRDEL(this));
		getCommand("CS").setExecutor(new CS(this));
		getCommand("CSADD").setExecutor(new CSADD(this));
		getCommand("CSDEL").setExecutor(new CSDEL(this));

		// getBoolean gives false for an absent key, so updating runs only when Auto-Update is set
		// to true.
		if (getConfig().getBoolean("Auto-Update") == true){ //check updater
			Updater updater = new Updater(this, "fastresponder", this.getFile(), Updater.UpdateType.DEFAULT, true); //Create updater
			Updater.UpdateResult result = updater.getResult(); //Returns value from getResult() for "SWITCH"
			// FAIL_NOVERSION and FAIL_BADSLUG share one message. Results not listed log nothing.
			switch(result) {
			case SUCCESS:
				getLogger().info("Successfully updated FastResponder!");
				break;
			case NO_UPDATE:
				getLogger().info("FastResponder is up-to-date!");
				break;
			case FAIL_DOWNLOAD:
				getLogger().info("Failed to download update of FastResponder!");
				break;
			case FAIL_DBO:
				getLogger().info("An error occured when connecting to dev.bukkit.org for updates");
				break;
			case FAIL_NOVERSION:
				getLogger().info("Wrong update values given! Tell dev!");
				break;
			case FAIL_BADSLUG:
				getLogger().info("Wrong update values given! Tell dev!");
				break;
			case UPDATE_AVAILABLE:
				getLogger().info("Update Found, Not Downloaded!");
				break;
			default:
				break;
			}
		}

		// Only IOException is caught here.
		try { //Chuck it in a try catch block so if metrics fail, it doesnt kill the plugin
			Metrics metrics = new Metrics(this); //Create metrics
			metrics.start(); //Start Metrics
			getLogger().info("Metrics Started!");
		} catch (IOException e) {
			getLogger().info("Metrics Failed");
		}
	}
}
