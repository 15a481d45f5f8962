/*
 * Bukkit listener that holds each joining player in a pending-login state kept on the plugin
 * instance, reached through Login.main. Joining puts the player's name into waiting and their join
 * location into wait. Movement and chat from anyone still in waiting are then held back until the
 * Login command handler removes the name.
 */
package me.IxteTia;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class Events implements Listener {

	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (e.getPlayer() instanceof Player || (e.getPlayer().hasPermission(""))) {
			// Vector allows duplicates, so the check keeps a rejoining player's name from being
			// added twice.
			if (!Login.main.waiting.contains(p.getName()))
			{
				Login.main.waiting.add(e.getPlayer().getName());
			} 
			// put replaces any earlier entry, so the anchor is always the most recent join point.
			Login.main.wait.put(p, p.getLocation());
			// Registration is looked up by UUID string, which decides whether to prompt for /login
			// or /register.
			if (Login.main.fm.isregistered(e.getPlayer().getUniqueId().toString()))
			{
				p.sendMessage(cc("&dAdvancedLogin &l>&r&d /login <Password>"));
			} else {
				p.sendMessage(cc("&dAdvancedLogin &l>&r&d /register <Password> <Password>"));
			}
		}
	}
	
	
	/**
	 * Turns '&' colour codes into Bukkit's section-sign codes; for example "&d" becomes light
	 * purple.
	 */
	public static String cc(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if (e.getPlayer() instanceof Player || (e.getPlayer().hasPermission(""))) {
			if (Login.main.waiting.contains(e.getPlayer().getName())) {
				// Only block X and Z are compared. Moving from block (10,64,-3) to (10,65,-3)
				// changes only Y and is allowed, but stepping to (11,64,-3) teleports the player
				// back.
				int nowx = e.getPlayer().getLocation().getBlockX();
				int nowz = e.getPlayer().getLocation().getBlockZ();
				if (Login.main.wait.containsKey(e.getPlayer())) {
					int x = Login.main.wait.get(e.getPlayer()).getBlockX();
					int z = Login.main.wait.get(e.getPlayer()).getBlockZ();
					// Players who have not logged in are sent back to their join location
					if ((z != nowz) || (x != nowx)) {
						e.getPlayer().teleport(Login.main.wait.get(e.getPlayer()));
					}
				}
			}
		}
	}
	
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		if (e.getPlayer() instanceof Player || (e.getPlayer().hasPermission(""))) {
			if (Login.main.waiting.contains(e.getPlayer().getName())) {
				// Cancelling the event stops the message from reaching other players while login
				// is pending.
				e.setCancelled(true);
				e.getPlayer().sendMessage(cc("&dAdvancedLogin &l>&r&d If you want to chat you need to /login!"));
			}
		}
	}
	
}
