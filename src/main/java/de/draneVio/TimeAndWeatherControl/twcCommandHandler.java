/*
 * Routes four commands and their short aliases to handlers that either set time or weather
 * directly, or start and accept votes on them, all through the plugin instance given at
 * construction. Setting can target the sender's own world (players only) or a named world (player
 * or console), while voting needs a player. Each handler validates arguments with the plugin's
 * validTime or validWeather, checks permission, sends a message template with its placeholders
 * filled in, then calls the plugin to act. Bad input ends in printUsage, which picks the usage
 * text by the same command names.
 */
package de.draneVio.TimeAndWeatherControl;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class twcCommandHandler implements CommandExecutor
{
	private final TimeAndWeatherControl plugin;
	
	public twcCommandHandler(TimeAndWeatherControl instance)
	{
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// A handler returning false lets the checks continue, and if no branch returns true
		// onCommand returns false, which Bukkit answers by showing the command's usage from the
		// plugin description.
		if( cmd.getName().equalsIgnoreCase("timeset") || cmd.getName().equalsIgnoreCase("tset") )
			if(cmdTimeSet(sender, cmd, args)) return true;
		if( cmd.getName().equalsIgnoreCase("weatherset") || cmd.getName().equalsIgnoreCase("wset") )
			if(cmdWeatherSet(sender, cmd, args)) return true;
		if( cmd.getName().equalsIgnoreCase("timevote") || cmd.getName().equalsIgnoreCase("tvote") )
			if(cmdTimeVote(sender, cmd, args)) return true;
		if( cmd.getName().equalsIgnoreCase("weathervote") || cmd.getName().equalsIgnoreCase("wvote") )
			if(cmdWeatherVote(sender, cmd, args)) return true;
		return false;
	}
	
	private void printUsage(CommandSender sender, Command cmd)
	{
		// Stays empty if the command name matches none of the four pairs, so only the header line
		// is shown.
		String msg = "";
		String info = ChatColor.RED + plugin.getDescription().getName() + " v" 
				+ plugin.getDescription().getVersion() + " by " + ChatColor.DARK_GREEN + "plugindev" + ChatColor.RED + " for " + ChatColor.DARK_GREEN + "gameserver.example";
		
		// Players get colour codes, while console output has them stripped.
		if(sender instanceof Player) sender.sendMessage(info);
		else sender.sendMessage(ChatColor.stripColor(info));
		
		if( cmd.getName().equalsIgnoreCase("timeset") || cmd.getName().equalsIgnoreCase("tset") ) msg = plugin.strUsageTimeset;
		if( cmd.getName().equalsIgnoreCase("weatherset") || cmd.getName().equalsIgnoreCase("wset") ) msg = plugin.strUsageWeatherset;
		if( cmd.getName().equalsIgnoreCase("timevote") || cmd.getName().equalsIgnoreCase("tvote") ) msg = plugin.strUsageTimevote;
		if( cmd.getName().equalsIgnoreCase("weathervote") || cmd.getName().equalsIgnoreCase("wvote") ) msg = plugin.strUsageWeathervote;
			
		if(sender instanceof Player) plugin.sendMultiLineMessage(sender, msg);
		else plugin.sendMultiLineMessage(sender, ChatColor.stripColor(msg));
	}
	
	private boolean cmdTimeSet(CommandSender sender, Command cmd, String[] args)
	{
		String strPermission = "twc.timeset";
		
		// The count test runs first, so args[0] is only read when at least one argument exists;
		// e.g. /tset with no arguments prints usage instead of throwing.
		if( !(args.length > 0 && args.length <= 2) || !(plugin.validTime(args[0])) ) //check args count and time param
			printUsage(sender, cmd);
		else if(args.length == 1)
		{
			// With one argument the target is the sender's own world, so the console, which has
			// none, only gets a warning in the server log.
			if(sender instanceof Player) 
			{
				Player player = (Player) sender;
				if(!plugin.hasPermission(player, strPermission, true)) plugin.sendMultiLineMessage(player, plugin.strNoPermission);
				else
				{
					plugin.sendMultiLineMessage(player, plugin.strChangingTime.replace("%time",args[0]));
					plugin.setTime(player.getWorld(), args[0]);
				}
			} else plugin.log.warning(plugin.getNameBrackets(false) + "To use the /tset command from Console you need to specify a world! (Usage: /tset [time] [world])");
		}
		else if(args.length == 2) //multiworld
		{
			// Only players are permission-checked here, so the console may set time in any named
			// world.
			if(sender instanceof Player)
			{
				Player player = (Player) sender;
				if(!plugin.hasPermission(player, strPermission, true)) 
				{
					plugin.sendMultiLineMessage(player, plugin.strNoPermission);
					return true;
				}
			}
			
			// An unknown world name reports strWorldNotFound and changes nothing.
			World world = plugin.getWorldByName(args[1]);
			if(world != null)
			{
				plugin.sendMultiLineMessage(sender, plugin.strChangingTimeWorld.replace("%time",args[0]).replace("%world", args[1]));
				plugin.setTime(world, args[0]);
			} else {
				plugin.sendMultiLineMessage(sender, plugin.strWorldNotFound.replace("%world", args[1]));
			}
		}
		else return false;
		// Returning true keeps Bukkit from printing its own usage after printUsage or an error
		// message has already been sent.
		return true;
	}
	
	/**
	 * Same flow as cmdTimeSet, with validWeather, setWeather and the weather message templates.
	 */
	private boolean cmdWeatherSet(CommandSender sender, Command cmd, String[] args)
	{
		String strPermission = "twc.weatherset";
		
		if( !(args.length > 0 && args.length <= 2) || !(plugin.validWeather(args[0])) ) //check args count and weather param
			printUsage(sender, cmd);
		else if(args.length == 1)
		{
			if(sender instanceof Player) 
			{
				Player player = (Player) sender;
				if(!plugin.hasPermission(player, strPermission, true)) plugin.sendMultiLineMessage(player, plugin.strNoPermission);
				else
				{
					plugin.sendMultiLineMessage(player, plugin.strChangingWeather.replace("%weather",args[0]));
					plugin.setWeather(player.getWorld(), args[0]);
				}
			}else plugin.log.warning(plugin.getNameBrackets(false) + "To use the /wset command from Console you need to specify a world! (Usage: /wset [weather] [world])");
		}
		else if(args.length == 2) //multiworld
		{
			if(sender instanceof Player) 
			{
				Player player = (Player) sender;
				if(!plugin.hasPermission(player, strPermission, true)) 
				{
					plugin.sendMultiLineMessage(player, plugin.strNoPermission);
					return true;
				}
			}
			
			World world = plugin.getWorldByName(args[1]);
			if(world != null)
			{
				plugin.sendMultiLineMessage(sender, plugin.strChangingWeatherWorld.replace("%weather",args[0]).replace("%world", args[1]));
				plugin.setWeather(world, args[0]);
			} else {
				plugin.sendMultiLineMessage(sender, plugin.strWorldNotFound.replace("%world", args[1]));
			}
		}
		else return false;
		return true;
	}

	/**
	 * Always returns true, so Bukkit never adds its own usage text for a vote command.
	 */
	private boolean cmdTimeVote(CommandSender sender, Command cmd, String[] args)
	{
		String strPermission = "twc.timevote";
		
		if(sender instanceof Player) 
		{
			Player player = (Player) sender;
			if(!plugin.hasPermission(player, strPermission, false)) 
			{
				plugin.sendMultiLineMessage(player, plugin.strNoPermission);
				return true;
			}
			else
			{
				if(args.length == 1)
				{
					// A valid time is tested before the accept word, so an argument that passes
					// validTime starts a new vote even if it also equals strAcceptVote.
					if(plugin.validTime(args[0]))
						plugin.startTimeVote(args[0], player);
					else if(args[0].equalsIgnoreCase(plugin.strAcceptVote))
						plugin.acceptTimeVote(player);
					else
						printUsage(sender, cmd);
				}
				else
				{
					printUsage(sender, cmd);
				}
			}
		} else {
			sender.sendMessage(plugin.getNameBrackets(false) + "To start a vote you have to be a player! Can't execute from console.");
		}
		return true;
	}
	
	/**
	 * Same flow as cmdTimeVote, using weather validation and the weather vote calls.
	 */
	private boolean cmdWeatherVote(CommandSender sender, Command cmd, String[] args)
	{
		String strPermission = "twc.weathervote";
		
		if(sender instanceof Player) 
		{
			Player player = (Player) sender;
			if(!plugin.hasPermission(player, strPermission, false)) 
			{
				plugin.sendMultiLineMessage(player, plugin.strNoPermission);
				return true;
			}
			else
			{
				if(args.length == 1)
				{
					if(plugin.validWeather(args[0]))
						plugin.startWeatherVote(args[0], player);
					else if(args[0].equalsIgnoreCase(plugin.strAcceptVote))
						plugin.acceptWeatherVote(player);
					else
						printUsage(sender, cmd);
				}
				else
				{
					printUsage(sender, cmd);
				}
			}
		} else {
			sender.sendMessage(plugin.getNameBrackets(false) + "To start a vote you have to be a player! Can't execute from console.");
		}
		return true;
	}
}
