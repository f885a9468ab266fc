/*
 * The plugin argument is ignored, and tasks run only when the server calls tick.
 */
package org.bukkit.scheduler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for Bukkit's scheduler, ticked by the server.
public class BukkitScheduler
{
	private record Task(Runnable runnable, long dueTick) {}

	private final Map<Integer, Task> tasks = new HashMap<>();
	private long currentTick;
	private int lastID;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay)
	{
		tasks.put(++lastID, new Task(runnable, currentTick + delay));
		return lastID;
	}

	public void cancelTask(int taskID)
	{
		tasks.remove(taskID);
	}

	public void tick()
	{
		currentTick++;
		for(Map.Entry<Integer, Task> entry : List.copyOf(tasks.entrySet()))
			if(entry.getValue().dueTick <= currentTick && tasks.remove(entry.getKey()) != null) entry.getValue().runnable.run();
	}
}
