/*
 * Unlike Bukkit's, this checks no required keys.
 */
package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

// Stand-in for Bukkit's PluginDescriptionFile.
public class PluginDescriptionFile extends FileConfiguration
{
	public PluginDescriptionFile(InputStream in)
	{
		super(in);
	}

	public String getName()
	{
		return (String) values.get("name");
	}

	public String getVersion()
	{
		return (String) values.get("version");
	}
}
