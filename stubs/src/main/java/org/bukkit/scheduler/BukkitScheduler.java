// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	final List<BukkitRunnable> tasks = new CopyOnWriteArrayList<BukkitRunnable>();
	private final List<Thread> async = new CopyOnWriteArrayList<Thread>();
	private volatile long tick;

	/** First run delay ticks on (the next tick at the soonest), then every period ticks; -1 runs once. */
	void schedule(BukkitRunnable task, long delay, long period) {
		task.scheduler = this;
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
	}

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, final Runnable task, long delay, long period) {
		schedule(new BukkitRunnable() {
			public void run() {
				task.run();
			}
		}, delay, period);
	}

	public void runTask(JavaPlugin plugin, Runnable task) {
		scheduleSyncRepeatingTask(plugin, task, 0, -1);
	}

	public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		async.add(thread);
		thread.start();
	}

	/** One tick: the due tasks in order, with async tasks awaited before and after. */
	public void tick() throws InterruptedException {
		awaitAsync();
		tick++;
		for (BukkitRunnable task : tasks) {
			if (task.next <= tick) {
				if (task.period > 0) {
					task.next = tick + task.period;
				} else {
					tasks.remove(task);
				}
				task.run();
			}
		}
		awaitAsync();
	}

	private void awaitAsync() throws InterruptedException {
		for (Thread thread : async) {
			thread.join();
			async.remove(thread);
		}
	}
}
