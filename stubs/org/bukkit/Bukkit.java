// Stand-in for Bukkit and a console server that loads the plug-in by its plugin.yml.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	public static File plugins = new File("plugins");
	private static final Map<String, Player> players = new HashMap<>();
	private static PluginManager pluginManager;
	private static JavaPlugin plugin;
	private static Map<String, Object> commands;

	public static PluginManager getPluginManager() { return pluginManager; }
	/**
	 * Exact name match only, unlike Bukkit, whose getPlayer also accepts a name prefix.
	 */
	public static Player getPlayer(String name) { return players.get(name); }

	public static void main(String[] args) throws Exception {
		start();
		Scanner in = new Scanner(System.in);
		for (String line = ""; !line.equals("stop"); ) {
			line = in.hasNextLine() ? in.nextLine().trim() : "stop";
			try {
				console(line);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	public static void start() throws Exception {
		players.clear();
		pluginManager = new PluginManager();
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		commands = (Map) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(plugins, (String) yml.get("name"));
		plugin.onEnable();
	}

	public static void console(String line) throws Exception {
		String[] w = line.split(" +");
		Player p = players.get(w[w[0].equals("move") ? 1 : 0]);
		if (w[0].equals("stop")) {
			plugin.onDisable();
		} else if (w[0].equals("join")) {
			players.put(w[1], p = new Player(w[1]));
			pluginManager.callEvent(new PlayerJoinEvent(p));
		} else if (w[0].equals("move")) {
			p.teleport(new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			pluginManager.callEvent(new PlayerMoveEvent(p));
			System.out.println(w[1] + " is at " + p.getLocation());
		} else if (!w[1].startsWith("/")) {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p);
			pluginManager.callEvent(chat);
			if (!chat.isCancelled()) {
				players.values().forEach(all -> all.sendMessage("<" + line.replaceFirst(" ", "> ")));
			}
		} else if (commands.containsKey(w[1] = w[1].substring(1))) {
			// The result of onCommand is ignored here, unlike Bukkit, which sends the command's
			// usage text when it is false.
			plugin.onCommand(p, new Command(w[1]), w[1], Arrays.copyOfRange(w, 2, w.length));
		}
	}
}
