// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	BukkitScheduler scheduler;
	long next, period;

	/**
	 * Ignores plugin and returns no BukkitTask.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getScheduler().schedule(this, delay, period);
	}

	public void cancel() {
		scheduler.tasks.remove(this);
	}
}
