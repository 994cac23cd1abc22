// Stand-in for the Bukkit API: runs repeating tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<long[]> nextAndPeriod = new ArrayList<long[]>();
	private long currentTick;

	/** The task first runs delay ticks from the next tick on, then every period ticks (at least 1). */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		nextAndPeriod.add(new long[] {currentTick + 1 + delay, Math.max(1, period)});
		return tasks.size();
	}

	/** One tick: runs the tasks that are due; one that throws is printed. */
	public void tick() {
		currentTick++;
		for (int i = 0; i < tasks.size(); i++) {
			long[] timing = nextAndPeriod.get(i);
			if (timing[0] <= currentTick) {
				timing[0] += timing[1];
				try {
					tasks.get(i).run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
