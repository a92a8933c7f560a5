/*
 * Looks up the project id by exact slug among the search results, takes the last entry of that
 * project's file list as the newest, and reads its version from the text after the last " v" in
 * that file's name. The outcome stays in result for getResult(); announce only controls the
 * download log line.
 */
package me.puppy3276.FR;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Checks BukkitDev's ServerMods API for the project's newest file and, when its version differs
 * from the plugin's, downloads it into the update folder. The check runs in the constructor.
 */
public class Updater {

	public enum UpdateType { DEFAULT }

	public enum UpdateResult { SUCCESS, NO_UPDATE, FAIL_DOWNLOAD, FAIL_DBO, FAIL_NOVERSION, FAIL_BADSLUG, UPDATE_AVAILABLE }

	private UpdateResult result;

	public Updater(JavaPlugin plugin, String slug, File file, UpdateType type, boolean announce) {
		String api = System.getProperty("updater.host", "https://api.curseforge.com") + "/servermods/";
		Map<String, Object> latest = null;
		try {
			String id = null;
			// Only an exact slug match counts; if several match, the last one wins.
			for (Map<String, Object> project : read(api + "projects?search=" + slug)) {
				if (slug.equals(project.get("slug"))) {
					id = String.valueOf(project.get("id"));
				}
			}
			if (id == null) {
				result = UpdateResult.FAIL_BADSLUG;
				return;
			}
			List<Map<String, Object>> files = read(api + "files?projectIds=" + id);
			if (!files.isEmpty()) {
				// The list is read as oldest first, so its last element is taken as newest; an
				// empty list leaves latest null, which ends in FAIL_NOVERSION.
				latest = files.get(files.size() - 1);
			}
		} catch (Exception e) { //unreachable, or not the API's answer
			result = UpdateResult.FAIL_DBO;
			return;
		}
		String name = latest == null ? "" : String.valueOf(latest.get("name"));
		// For "FastResponder v1.1", v is 13 and the version read is "1.1"; a name without " v", or
		// ending in it, gives FAIL_NOVERSION.
		int v = name.lastIndexOf(" v");
		if (v < 0 || v + 2 == name.length()) {
			result = UpdateResult.FAIL_NOVERSION;
		} else if (name.substring(v + 2).equals(plugin.getDescription().getVersion())) {
			result = UpdateResult.NO_UPDATE;
		} else {
			File update = new File(file.getParentFile(), "update/" + file.getName()); //the server takes it from here at its next start
			try (InputStream in = new URL(String.valueOf(latest.get("downloadUrl"))).openStream()) {
				if (announce) {
					plugin.getLogger().info("Downloading " + latest.get("fileName") + " to " + update);
				}
				update.getParentFile().mkdirs();
				Files.copy(in, update.toPath(), StandardCopyOption.REPLACE_EXISTING);
				result = UpdateResult.SUCCESS;
			} catch (IOException e) {
				result = UpdateResult.FAIL_DOWNLOAD;
			}
		}
	}

	private static List<Map<String, Object>> read(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			// Parses the JSON answer as YAML; an answer that is not a list of maps throws
			// ClassCastException, which the constructor turns into FAIL_DBO.
			return new Yaml().load(in);
		}
	}

	public UpdateResult getResult() {
		return result;
	}
}
