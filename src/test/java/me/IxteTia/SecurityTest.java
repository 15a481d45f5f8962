package me.IxteTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SecurityTest {
	static final String REGISTER = "/register <Password> <Password>", LOGIN = "/login <Password>";
	@TempDir
	Path dir;

	/**
	 * Lines are split on semicolons; "start" loads the plug-in anew and any other piece goes to
	 * the console, so "stop;start" restarts on the same files.
	 */
	void run(String end, boolean held, String lines) {
		Bukkit.plugins = dir.toFile();
		try {
			for (String line : lines.split(";")) {
				if (line.equals("start")) {
					Bukkit.start();
				} else {
					Bukkit.console(line);
				}
			}
		} catch (Exception e) {
			// Wraps checked exceptions so the tests need not declare them.
			throw new AssertionError(e);
		}
		// The joined messages must end with end, so "" always passes; Steve must have joined by
		// now, or getPlayer gives null and this throws.
		assertTrue(String.join("\n", Bukkit.getPlayer("Steve").messages).endsWith(end));
		assertEquals(held, Login.main.waiting.contains("Steve"));
	}

	@Test
	void startWritesMessages() throws Exception {
		run("", true, "start;join Steve");
		Path messages = dir.resolve("Security/messages.yml");
		assertEquals(5, Files.readAllLines(messages).size());
		// Edits one text on disk; after the restart the plug-in must show the edited text.
		Files.writeString(messages, Files.readString(messages).replace("succesfull registered!", "in"));
		run("are in", false, "stop;start;join Steve;Steve /register pw pw");
	}

	@Test
	void joinHoldsAndHints() {
		run(REGISTER, true, "start;join Steve");
		run(LOGIN, true, "Steve /register pw pw;join Steve");
	}

	@Test
	void moveWhileHeldSendsBack() {
		run("", true, "start;join Steve;join Steve;move Steve 5 64 5");
		// Steve starts at x 0, so 0 means the listener moved him back.
		assertEquals(0, Bukkit.getPlayer("Steve").getLocation().getBlockX());
		run("", false, "Steve /register pw pw;move Steve 5 64 5");
		assertEquals(5, Bukkit.getPlayer("Steve").getLocation().getBlockX());
	}

	@Test
	void chatWhileHeldIsCancelled() {
		run("to /login!", true, "start;join Steve;Steve hi");
		run("<Steve> hi", false, "Steve /register pw pw;Steve hi");
	}

	@Test
	void registerWantsItTwice() throws Exception {
		run(REGISTER, true, "start;join Steve;Steve /register pw other");
		run("registered!", false, "Steve /register pw pw");
		assertTrue(!Files.readString(dir.resolve("Security/config.yml")).contains(" pw"));
		run(LOGIN, false, "Steve /register pw pw");
	}

	@Test
	void loginTakesThePassword() {
		run(REGISTER, true, "start;join Steve;Steve /login pw");
		run(LOGIN, true, "Steve /register pw pw;stop;start;join Steve;Steve /login wrong");
		run("logged in!", false, "Steve /login pw");
		run("already", false, "Steve /login pw");
	}

	@Test
	void cpasswordWhenLoggedIn() {
		run("/cpassword <Password> <Password>", true, "start;join Steve;Steve /cpassword new new");
		run("your password!", false, "Steve /register pw pw;Steve /cpassword new new");
		run("logged in!", false, "stop;start;join Steve;Steve /login new");
	}

	@Test
	void stopKicksWhoIsHeld() {
		run(":(", true, "start;join Alex;Alex /register pw pw;join Steve;stop");
		assertEquals(2, Bukkit.getPlayer("Alex").messages.size());
	}
}
