/*
 * Posts this server's id and the plugin version to the metrics host as a form body; start() posts
 * once on the caller's thread, then hands later posts to a daemon timer thread.
 */
package me.puppy3276.FR;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reports the plugin's use to the metrics site: once at start, then every 15 minutes.
 */
public class Metrics {

	private static final long PERIOD = 15 * 60 * 1000;

	private final JavaPlugin plugin;
	private final URL url;
	/**
	 * Random for each Metrics instance, so each server start reports under a new id.
	 */
	private final String guid = UUID.randomUUID().toString(); //this server's id

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
		// The metrics.host property overrides the host; a malformed value makes new URL throw,
		// which is an IOException, before start() runs.
		url = new URL(System.getProperty("metrics.host", "http://report.mcstats.org") + "/plugin/" + plugin.getDescription().getName());
	}

	public void start() {
		post();
		new Timer("Metrics", true).scheduleAtFixedRate(new TimerTask() {
			public void run() {
				post();
			}
		}, PERIOD, PERIOD);
	}

	private void post() {
		try {
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				String version = URLEncoder.encode(plugin.getDescription().getVersion(), "UTF-8");
				out.write(("guid=" + guid + "&version=" + version).getBytes(StandardCharsets.UTF_8));
			}
			// Reading the response code completes the request; its value is not checked.
			connection.getResponseCode();
		} catch (IOException e) {
			//a failed report is dropped; the next one comes with the timer
		}
	}
}
