package me.quavalin.rainbowblocks.utils;

import org.bukkit.ChatColor;

public class Utils {
	/**
	 * Turns '&' colour codes into chat colours.
	 */
	public static String chat(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
}
