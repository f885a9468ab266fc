/*
 * Bukkit's World is an interface; toString here prints time and weather.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

// Stand-in for Bukkit's World.
public class World
{
	private final String name;
	private final List<Player> players = new ArrayList<>();
	private long time;
	private boolean storm, thundering;

	public World(String name)
	{
		this.name = name;
	}

	public List<Player> getPlayers()
	{
		return players;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public void setStorm(boolean storm)
	{
		this.storm = storm;
	}

	public void setThundering(boolean thundering)
	{
		this.thundering = thundering;
	}

	@Override
	public String toString()
	{
		return name + ": time " + time + ", storm " + storm + ", thunder " + thundering;
	}
}
