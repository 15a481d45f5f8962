// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public final class ChatColor {
	public static String translateAlternateColorCodes(char alt, String text) {
		return text.replaceAll("\\Q" + alt + "\\E(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
	}
}
