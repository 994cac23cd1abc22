// Stand-in for the Bukkit API: runs repeating tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {
		final Runnable runnable;
		final long period;
		long nextTick;

		Task(Runnable runnable, long nextTick, long period) {
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	/** The task first runs delay ticks from the next tick on, then every period ticks (at least 1). */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + 1 + delay, Math.max(1, period)));
		return tasks.size();
	}

	/** One tick: runs the tasks that are due; one that throws is printed. */
	public void tick() {
		currentTick++;
		for (Task task : tasks) {
			if (task.nextTick <= currentTick) {
				task.nextTick += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
