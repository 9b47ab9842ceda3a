// Stand-in for the Bukkit API.
package org.bukkit.command;

/** The defaults are the console's: it holds every permission. */
public interface CommandSender {
	void sendMessage(String message);

	default String getName() {
		return "CONSOLE";
	}

	default boolean hasPermission(String permission) {
		return true;
	}

	default boolean isOp() {
		return true;
	}
}
