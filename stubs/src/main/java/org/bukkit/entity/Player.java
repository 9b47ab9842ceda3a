// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

/** A player on the console host: what it gets prints as "[NAME] ...". */
public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final List<String> permissions;
	private final Location location;
	private final PrintStream out;
	private boolean sneaking;

	public Player(String name, boolean op, List<String> permissions, Location location, PrintStream out) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
		this.location = location;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		// Op passes any permission given by name, with no look at declared defaults, unlike
		// Bukkit.
		return op || permissions.contains(permission);
	}

	/** The only default here is FALSE: the permission must be given. */
	public boolean hasPermission(Permission permission) {
		return permissions.contains(permission.getName());
	}

	public boolean isOp() {
		return op;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public Location getLocation() {
		return location;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Plays nothing. It prints the sound and ignores location, volume and pitch.
		sendMessage("sound " + sound);
	}
}
