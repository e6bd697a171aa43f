package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API's scheduler: tasks handed to runTask wait for the server's main
 * thread, which runs them at its next tick.
 */
public class BukkitScheduler
{
	private final List<Runnable> tasks = new ArrayList<Runnable>();

	public synchronized void runTask(JavaPlugin plugin, Runnable task)
	{
		tasks.add(task);
	}

	public void tick() //Called by the server on its main thread
	{
		List<Runnable> due;
		synchronized (this)
		{
			due = new ArrayList<Runnable>(tasks);
			tasks.clear();
		}
		for (Runnable task : due)
		{
			task.run();
		}
	}
}
