/*
 * A missing key throws here; Bukkit returns 0 or false.
 */
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// Stand-in for Bukkit's FileConfiguration.
public class FileConfiguration
{
	public final Map<String, Object> values;

	public FileConfiguration(InputStream in)
	{
		values = new Yaml().load(in);
	}

	public int getInt(String path)
	{
		return (Integer) values.get(path);
	}

	public boolean getBoolean(String path)
	{
		return (Boolean) values.get(path);
	}
}
