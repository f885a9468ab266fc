/*
 * Config comes only from the bundled config.yml, not Bukkit's data-folder copy.
 */
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

// Stand-in for Bukkit's JavaPlugin.
public abstract class JavaPlugin
{
	private Server server;
	private PluginDescriptionFile description;
	private FileConfiguration config;

	public void init(Server server, PluginDescriptionFile description)
	{
		this.server = server;
		this.description = description;
		config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"));
	}

	public abstract void onEnable();

	public Server getServer()
	{
		return server;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public Command getCommand(String name)
	{
		return server.commands.get(name);
	}

	public FileConfiguration getConfig()
	{
		return config;
	}
}
