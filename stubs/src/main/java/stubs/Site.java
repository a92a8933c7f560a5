// Stand-in for BukkitDev's ServerMods API and the metrics site, on the JDK's HTTP server. It serves
// the projects in the folder site/ (site/SLUG/ holds a project's files, oldest first) and prints
// each metrics report it receives.
package stubs;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpServer;

public class Site {

	/** Starts the site on a free loopback port and returns its address. */
	public static String start(File folder) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String address = "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
		http.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getQuery();
			String value = query == null ? "" : query.substring(query.indexOf('=') + 1);
			File project = new File(folder, value);
			String json = null;
			if (path.startsWith("/plugin/")) {
				String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				System.out.println("stats " + path.substring(8) + ": " + report);
				json = "";
			} else if (path.equals("/servermods/projects")) {
				json = project.isDirectory() ? "[{\"id\":\"" + value + "\",\"slug\":\"" + value + "\",\"name\":\"" + value + "\"}]" : "[]";
			} else if (path.equals("/servermods/files")) {
				File[] files = project.isDirectory() ? project.listFiles() : new File[0];
				Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
				StringJoiner list = new StringJoiner(",", "[", "]");
				for (File file : files) {
					String name = file.getName();
					list.add("{\"name\":\"" + name.replaceFirst("\\.jar$", "") + "\",\"fileName\":\"" + name
							+ "\",\"downloadUrl\":\"" + address + "/" + value + "/" + name.replace(" ", "%20") + "\"}");
				}
				json = list.toString();
			}
			File file = new File(folder, path);
			byte[] body = json != null ? json.getBytes(StandardCharsets.UTF_8) : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		http.start();
		return address;
	}
}
