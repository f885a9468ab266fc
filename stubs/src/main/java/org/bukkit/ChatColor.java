/*
 * Only four colours, unlike Bukkit's full set.
 */
package org.bukkit;

// Stand-in for Bukkit's ChatColor.
public enum ChatColor
{
	DARK_GREEN('2'), GOLD('6'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}

	public static String stripColor(String text)
	{
		return text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}
}
