// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public final class ChatColor {
	/**
	 * Replaces every alt char; Bukkit only replaces those followed by a color code.
	 */
	public static String translateAlternateColorCodes(char alt, String text) {
		return text.replace(alt, '\u00a7');
	}
}
