/*
 * Lets players set a world's time or weather at once, or vote on it per world. onEnable reads the
 * vote and permission settings and routes four commands to one twcCommandHandler. Each vote kind
 * keeps at most one running twcVoteScheduler per world, in its own map. startVote schedules that
 * object as a delayed task and casts the starter's yes. Once votesNeeded is reached, acceptVote
 * cancels the task, frees the world's slot and applies the change. Messages fill %time, %weather,
 * %world and %player by plain text replacement.
 */
package de.draneVio.TimeAndWeatherControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TimeAndWeatherControl extends JavaPlugin
{
	public enum VoteType { Time, Weather }

	public Logger log = Logger.getLogger("Minecraft");
	public int intVoteSuccess;
	/**
	 * Seconds: startVote turns it into ticks with * 20, so 1 puts the expiry 20 ticks later.
	 */
	public int intVoteDuration;
	public boolean permissionsEnabled;
	public Map<World, twcVoteScheduler> schedTimeVotes = new HashMap<>();
	public Map<World, twcVoteScheduler> schedWeatherVotes = new HashMap<>();

	/**
	 * Names are matched lowercased and map to the tick passed to World.setTime, e.g. "Night" gives
	 * 13000.
	 */
	private final Map<String, Long> times = Map.of("day", 1000L, "noon", 6000L, "sunset", 12000L, "night", 13000L, "midnight", 18000L, "sunrise", 23000L);
	private final String strTimes = "\nTimes: day, noon, sunset, night, midnight, sunrise";
	private final String strWeathers = "\nWeathers: sun, rain, storm";

	public String strAcceptVote = "yes";
	public String strUsageTimeset = "Usage: /tset [time] [world]" + strTimes;
	public String strUsageWeatherset = "Usage: /wset [weather] [world]" + strWeathers;
	/**
	 * Built once from strAcceptVote when the plugin is constructed, which is why strAcceptVote is
	 * declared first; changing it later leaves these texts unchanged.
	 */
	public String strUsageTimevote = "Usage: /tvote [time|" + strAcceptVote + "]" + strTimes;
	public String strUsageWeathervote = "Usage: /wvote [weather|" + strAcceptVote + "]" + strWeathers;
	public String strNoPermission = ChatColor.RED + "No permission!";
	public String strChangingTime = "Time set to %time.";
	public String strChangingTimeWorld = "Time in %world set to %time.";
	public String strChangingWeather = "Weather set to %weather.";
	public String strChangingWeatherWorld = "Weather in %world set to %weather.";
	public String strWorldNotFound = ChatColor.RED + "World %world not found!";
	public String strVoteRunning = "A vote already runs here!";
	public String strNoVoteRunning = "No vote runs here!";
	public String strAlreadyVoted = "You have already voted!";
	public String strTimeVoteStarted = "%player votes for time %time: /tvote " + strAcceptVote + " to agree.";
	public String strWeatherVoteStarted = "%player votes for weather %weather: /wvote " + strAcceptVote + " to agree.";
	public String strTimeVotePassed = "Vote passed: time set to %time.";
	public String strWeatherVotePassed = "Vote passed: weather set to %weather.";
	public String strTimeVoteExpired = "Vote for time %time expired.";
	public String strWeatherVoteExpired = "Vote for weather %weather expired.";

	@Override
	public void onEnable()
	{
		intVoteSuccess = getConfig().getInt("vote-success");
		intVoteDuration = getConfig().getInt("vote-duration");
		permissionsEnabled = getConfig().getBoolean("use-permissions");
		twcCommandHandler handler = new twcCommandHandler(this);
		// Each name must be a command in plugin.yml, or getCommand gives null and this line
		// throws.
		for(String cmd : List.of("timeset", "weatherset", "timevote", "weathervote")) getCommand(cmd).setExecutor(handler);
	}

	public boolean validTime(String time)
	{
		return times.containsKey(time.toLowerCase());
	}

	public void setTime(World world, String time)
	{
		// Call validTime first: an unknown name gets null from the map, and unboxing that null
		// throws.
		world.setTime(times.get(time.toLowerCase()));
	}

	public boolean validWeather(String weather)
	{
		return List.of("sun", "rain", "storm").contains(weather.toLowerCase());
	}

	public void setWeather(World world, String weather)
	{
		// sun clears both flags, rain sets storm only, and storm sets both; any other word acts as
		// rain.
		world.setStorm(!weather.equalsIgnoreCase("sun"));
		world.setThundering(weather.equalsIgnoreCase("storm"));
	}

	public boolean hasPermission(Player player, String node, boolean opOnly)
	{
		// With permissions on, only the node counts and opOnly is ignored; with them off, the node
		// is ignored and opOnly limits the command to ops.
		if(permissionsEnabled) return player.hasPermission(node);
		return !opOnly || player.isOp();
	}

	public void sendMultiLineMessage(CommandSender sender, String msg)
	{
		for(String line : msg.split("\n")) sender.sendMessage(line);
	}

	public void sendBroadcastInWorld(World world, String msg)
	{
		for(Player player : world.getPlayers()) sendMultiLineMessage(player, msg);
	}

	public String getNameBrackets(boolean colored)
	{
		String name = "[" + getDescription().getName() + "] ";
		return colored ? ChatColor.GOLD + name + ChatColor.WHITE : name;
	}

	public World getWorldByName(String name)
	{
		return getServer().getWorld(name);
	}

	public void startTimeVote(String time, Player player)
	{
		startVote(schedTimeVotes, VoteType.Time, time, player);
	}

	public void acceptTimeVote(Player player)
	{
		acceptVote(schedTimeVotes, player);
	}

	public void startWeatherVote(String weather, Player player)
	{
		startVote(schedWeatherVotes, VoteType.Weather, weather, player);
	}

	public void acceptWeatherVote(Player player)
	{
		acceptVote(schedWeatherVotes, player);
	}

	private void startVote(Map<World, twcVoteScheduler> votes, VoteType type, String param, Player player)
	{
		World world = player.getWorld();
		if(votes.containsKey(world))
		{
			sendMultiLineMessage(player, strVoteRunning);
			return;
		}
		twcVoteScheduler vote = new twcVoteScheduler(this, world, param, type);
		vote.taskID = getServer().getScheduler().scheduleSyncDelayedTask(this, vote, intVoteDuration * 20L);
		// Stored before the starter's acceptVote below, which finds the vote by the player's
		// world.
		votes.put(world, vote);
		String msg = type == VoteType.Time ? strTimeVoteStarted.replace("%time", param) : strWeatherVoteStarted.replace("%weather", param);
		sendBroadcastInWorld(world, msg.replace("%player", player.getName()));
		// The starter is the first yes, so with votesNeeded 1 the vote passes here at once.
		acceptVote(votes, player);
	}

	private void acceptVote(Map<World, twcVoteScheduler> votes, Player player)
	{
		twcVoteScheduler vote = votes.get(player.getWorld());
		if(vote == null) sendMultiLineMessage(player, strNoVoteRunning);
		else if(vote.playersAccepted.contains(player)) sendMultiLineMessage(player, strAlreadyVoted);
		else
		{
			vote.playersAccepted.add(player);
			// E.g. with 2 needed, bob's start makes the count 1 and carl's yes makes it 2, so the
			// vote passes.
			if(vote.playersAccepted.size() < vote.votesNeeded) return;
			// Cancelling the expiry and freeing the world's slot before applying the change lets a
			// new vote start, and keeps the expiry task from running after the vote has passed.
			getServer().getScheduler().cancelTask(vote.taskID);
			votes.remove(vote.world);
			boolean time = vote.type == VoteType.Time;
			sendBroadcastInWorld(vote.world, time ? strTimeVotePassed.replace("%time", vote.cmdParam) : strWeatherVotePassed.replace("%weather", vote.cmdParam));
			if(time) setTime(vote.world, vote.cmdParam);
			else setWeather(vote.world, vote.cmdParam);
		}
	}
}
