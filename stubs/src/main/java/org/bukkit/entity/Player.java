/*
 * The world is fixed here; Bukkit players can change worlds.
 */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

// Stand-in for Bukkit's Player: an op holds every permission.
public class Player extends CommandSender
{
	private final World world;
	private final boolean op;
	private final Set<String> permissions;

	public Player(String name, World world, boolean op, Set<String> permissions)
	{
		super(name);
		this.world = world;
		this.op = op;
		this.permissions = permissions;
		world.getPlayers().add(this);
	}

	public World getWorld()
	{
		return world;
	}

	public boolean isOp()
	{
		return op;
	}

	public boolean hasPermission(String node)
	{
		return op || permissions.contains(node);
	}
}
