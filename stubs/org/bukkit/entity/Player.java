// Stand-in for Bukkit's Player, with no permissions.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private Location location = new Location(0, 64, 0);
	public final List<String> messages = new ArrayList<>();

	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
	public Location getLocation() { return location; }
	public void teleport(Location location) { this.location = location; }
	/**
	 * Only records the reason as a message; the player stays online, unlike with Bukkit's
	 * kickPlayer.
	 */
	public void kickPlayer(String reason) { sendMessage(reason); }
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(name + " < " + message);
	}
	public boolean hasPermission(String permission) { return false; }
}
