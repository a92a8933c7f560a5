/*
 * Each test gets a fresh temporary folder, may seed plugins/FastResponder/config.yml, then runs
 * one or more server processes in turn and checks that expected lines appear somewhere in their
 * output. Runs within one test share that folder, so a later run sees the config and downloads an
 * earlier run left, which is how the add and auto-update tests check their effects.
 */
package me.puppy3276.FR;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in server with the built plugin jar, types console lines and reads
 * what the server prints.
 */
class FastResponderTest {

	@TempDir
	Path dir;

	Path config() {
		return dir.resolve("plugins/FastResponder/config.yml");
	}

	void configure(String yaml) throws Exception {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), yaml);
	}

	List<String> run(List<String> options, String... lines) throws Exception {
		Files.createDirectories(dir.resolve("plugins"));
		// Needs the plugin jar already built at target/FastResponder.jar; REPLACE_EXISTING lets
		// one test call run more than once.
		Files.copy(Path.of("target/FastResponder.jar"), dir.resolve("plugins/FastResponder.jar"), StandardCopyOption.REPLACE_EXISTING);
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		command.addAll(options);
		command.addAll(List.of("-jar", Path.of("../stubs/target/server.jar").toAbsolutePath().toString()));
		// The working directory is the temporary folder, so the server's relative plugins/ and
		// site/ paths land there; stderr is merged into the captured output.
		Process server = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		server.getOutputStream().write(String.join("\n", lines).concat("\n").getBytes());
		// Closing stdin gives end of input, which ends the server's read loop even without a stop
		// line.
		server.getOutputStream().close();
		// Returns only once the process closes its output, so this waits for the server to exit;
		// bytes are decoded with the platform charset.
		return new String(server.getInputStream().readAllBytes()).lines().toList();
	}

	void assertPrinted(List<String> output, String... lines) {
		// Order and extra lines are ignored; on failure the whole output becomes the assertion
		// message.
		assertTrue(output.containsAll(List.of(lines)), String.join("\n", output));
	}

	@Test
	void enableWritesDefaultConfig() throws Exception {
		assertPrinted(run(List.of()), "[INFO] FastResponder Version 1.0 Has Now Been Enabled!");
		// Compares the whole file text, so any other key saved during enable would fail this.
		assertEquals("Auto-Update: false\n", Files.readString(config()));
	}

	@Test
	void disableAtStop() throws Exception {
		assertPrinted(run(List.of(), "stop"), "[INFO] FastResponder Has Now Been Disabled!");
	}

	@Test
	void chatShortcut() throws Exception {
		configure("Chat:\n  Shortcuts:\n    hi: Hello\n");
		// The op line must come before Steve's commands, since a player is created without
		// permissions on first mention; Alex is never granted one and is refused.
		assertPrinted(run(List.of(), "FR hi", "op Steve", "Steve: FR hi", "FR nope", "Steve: FR", "Alex: FR hi"),
				"[Console] Hello", "[Steve] Hello", "[INFO] [FastResponder] No Shortcut Specified in Config!",
				"[to Steve] No Shortcut Specified in Command!", "[to Alex] You do not have permission!");
	}

	@Test
	void addChatShortcut() throws Exception {
		assertPrinted(run(List.of(), "FRADD hi Hello", "FRADD hi"),
				"[INFO] [FastResponder] Shortcut set!", "[INFO] [FastResponder] Not Enough Arguements");
		// A fresh process must find the shortcut, proving it was saved to disk.
		assertPrinted(run(List.of(), "FR hi"), "[Console] Hello");
	}

	@Test
	void deleteChatShortcut() throws Exception {
		configure("Chat:\n  Shortcuts:\n    hi: Hello\n");
		assertPrinted(run(List.of(), "FRDEL hi", "FR hi"),
				"[INFO] [FastResponder] Shortcut deleted!", "[INFO] [FastResponder] No Shortcut Specified in Config!");
		assertFalse(Files.readString(config()).contains("hi"));
	}

	@Test
	void commandShortcut() throws Exception {
		configure("Command:\n  Shortcuts:\n    greet: say hi\n");
		// Alex holds only FastResponder.command.use, which must suffice for CS; Steve as op passes
		// any check.
		assertPrinted(run(List.of(), "CS greet", "op Steve", "Steve: CS greet", "perm Alex FastResponder.command.use", "Alex: CS greet"),
				"[Server] hi", "[INFO] [FastResponder] Executed Command: say hi", "[Steve] hi", "[to Steve] Executed Command: say hi", "[Alex] hi");
	}

	@Test
	void addCommandShortcut() throws Exception {
		assertPrinted(run(List.of(), "CSADD bye stop", "CSADD bye"),
				"[INFO] [FastResponder] Shortcut set!", "[INFO] [FastResponder] Not Enough Arguements");
		assertPrinted(run(List.of(), "CS bye"), "[INFO] [FastResponder] Executed Command: stop");
	}

	@Test
	void deleteCommandShortcut() throws Exception {
		configure("Command:\n  Shortcuts:\n    bye: stop\n");
		assertPrinted(run(List.of(), "CSDEL bye", "CS bye"),
				"[INFO] [FastResponder] Shortcut deleted!", "[INFO] [FastResponder] No Shortcut Specified in Config!");
		assertFalse(Files.readString(config()).contains("bye"));
	}

	@Test
	void autoUpdate() throws Exception {
		configure("Auto-Update: true\n");
		// With no site/fastresponder folder yet, the project search finds no match.
		assertPrinted(run(List.of()), "[INFO] [FastResponder] Wrong update values given! Tell dev!");
		Path project = Files.createDirectories(dir.resolve("site/fastresponder"));
		// This name yields version 1.0, equal to the plugin's, so nothing is downloaded.
		Files.writeString(project.resolve("FastResponder v1.0.jar"), "old");
		assertPrinted(run(List.of()), "[INFO] [FastResponder] FastResponder is up-to-date!");
		// The later modification time makes v1.1 sort last, so it is taken as newest; its version
		// differs, so it is downloaded into plugins/update/.
		Files.setLastModifiedTime(Files.writeString(project.resolve("FastResponder v1.1.jar"), "new"), FileTime.fromMillis(System.currentTimeMillis() + 1000));
		assertPrinted(run(List.of()), "[INFO] [FastResponder] Successfully updated FastResponder!");
		assertArrayEquals("new".getBytes(), Files.readAllBytes(dir.resolve("plugins/update/FastResponder.jar")));
		// Port 1 on localhost is expected to refuse connections, so the lookup fails, yet metrics
		// must still start.
		assertPrinted(run(List.of("-Dupdater.host=http://localhost:1")),
				"[INFO] [FastResponder] An error occured when connecting to dev.bukkit.org for updates", "[INFO] [FastResponder] Metrics Started!");
	}

	@Test
	void metrics() throws Exception {
		List<String> output = run(List.of());
		// The site prints each report as "stats NAME: BODY"; the body must carry version=1.0.
		assertTrue(output.stream().anyMatch(line -> line.startsWith("stats FastResponder: ") && line.contains("version=1.0")), String.join("\n", output));
		assertPrinted(output, "[INFO] [FastResponder] Metrics Started!");
		// A host without a scheme makes the metrics URL malformed, so creating Metrics throws.
		assertPrinted(run(List.of("-Dmetrics.host=malformed")), "[INFO] [FastResponder] Metrics Failed");
	}
}
