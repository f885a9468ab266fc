/*
 * Holds one running vote for a world and acts when it expires. The constructor fixes how many
 * acceptances are needed from the players in the world at that moment, playersAccepted collects
 * the voters, and run drops the vote from the plugin's per-world map and announces the expiry
 * there.
 */
package de.draneVio.TimeAndWeatherControl;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class twcVoteScheduler implements Runnable {

	public final TimeAndWeatherControl plugin;
	public List<Player> playersAccepted = new ArrayList<Player>();
	public Integer votesNeeded;
	public Integer taskID;
	public String cmdParam;
	public TimeAndWeatherControl.VoteType type;
	public World world;
	
	public twcVoteScheduler(TimeAndWeatherControl instance, World w, String param, TimeAndWeatherControl.VoteType voteType)
	{
		plugin = instance;
		world = w;
		cmdParam = param;
		type = voteType;
		
		// The cast before dividing avoids integer division; e.g. intVoteSuccess 60 with 7 eligible
		// players gives 4.2, rounded up to 5 votes, and an empty world gives 0.
		double percentage = (double)plugin.intVoteSuccess/100;
		double needed = getPlayersWithPermission() * percentage;
		votesNeeded = (int)Math.ceil(needed);
	}
	
	private double getPlayersWithPermission()
	{
		double result = 0;
		String strPermission = "";
		
		if(type == TimeAndWeatherControl.VoteType.Time) strPermission = "twc.timevote";
		else if(type == TimeAndWeatherControl.VoteType.Weather) strPermission = "twc.weathervote";
		
		// Without permissions enabled every player in the world counts as eligible.
		if(plugin.permissionsEnabled)
		{
			for(Player p : world.getPlayers()) if(plugin.hasPermission(p, strPermission, false)) result++;
		} else {
			result = world.getPlayers().size();
		}
		
		return result;
	}

	@Override
	public void run() 
	{
		if(type == TimeAndWeatherControl.VoteType.Time)
		{
			// Removes this vote from the plugin's map keyed by its world before the expiry
			// broadcast.
			plugin.schedTimeVotes.remove(world);
			plugin.sendBroadcastInWorld(world, plugin.strTimeVoteExpired.replace("%time",cmdParam));
		}
		else if(type == TimeAndWeatherControl.VoteType.Weather)
		{
			plugin.schedWeatherVotes.remove(world);
			plugin.sendBroadcastInWorld(world, plugin.strWeatherVoteExpired.replace("%weather",cmdParam));
		}
	}

}
