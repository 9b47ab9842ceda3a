// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Holds no colour constants, unlike Bukkit's ChatColor enum.
 */
public final class ChatColor {
	public static String translateAlternateColorCodes(char alt, String text) {
		StringBuilder out = new StringBuilder(text);
		for (int i = 0; i + 1 < out.length(); i++) {
			char code = Character.toLowerCase(out.charAt(i + 1));
			if (out.charAt(i) == alt && "0123456789abcdefklmnor".indexOf(code) >= 0) {
				out.setCharAt(i, '\u00a7');
				out.setCharAt(i + 1, code);
			}
		}
		return out.toString();
	}
}
