/*
 * Runs the plugin inside the Server stub by typed lines and checks what was printed: the messages
 * sent to named senders and each world's time and weather. Each test starts with op, an operator,
 * and bob and carl, all in world.
 */
package de.draneVio.TimeAndWeatherControl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TimeAndWeatherControlTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private TimeAndWeatherControl plugin;

	@BeforeEach
	void start() throws Exception
	{
		// All sender output goes to this buffer, which assertTold searches as a whole.
		System.setOut(new PrintStream(out, true));
		server = new Server();
		plugin = (TimeAndWeatherControl) server.plugin;
		run("join op world op", "join bob world", "join carl world");
	}

	private void run(String... lines)
	{
		for(String line : lines) server.handle(line);
	}

	private void assertTold(String who, String msg)
	{
		assertTrue(out.toString().contains("[to " + who + "] " + msg), msg);
	}

	private void assertWorld(String name, long time, boolean storm, boolean thunder)
	{
		assertEquals(name + ": time " + time + ", storm " + storm + ", thunder " + thunder, server.getWorld(name).toString());
	}

	@Test
	void setCommands()
	{
		run("op /tset night", "/timeset noon world_nether", "op /wset storm", "/weatherset rain world_nether");
		assertWorld("world", 13000, true, true);
		assertWorld("world_nether", 6000, true, false);
		assertTold("op", plugin.strChangingTime.replace("%time", "night"));
	}

	@Test
	void setCommandErrors()
	{
		// The world must end at time 0 with clear weather, so no line here may change it, not even
		// the console's /tset night without a world.
		run("op /tset teatime", "/wset hail world", "/tset night mars", "bob /tset night", "bob /wset storm world", "/tset night");
		assertTold("op", "Times: day");
		assertTold("console", "Weathers: sun");
		assertTold("console", plugin.strWorldNotFound.replace("%world", "mars"));
		assertTold("bob", plugin.strNoPermission);
		assertWorld("world", 0, false, false);
	}

	@Test
	void votes()
	{
		run("bob /tvote night");
		assertWorld("world", 0, false, false);
		run("carl /tvote yes");
		assertWorld("world", 13000, false, false);
		assertTold("op", plugin.strTimeVotePassed.replace("%time", "night"));
		// Once the vote has passed the slot is free: bob's yes finds no vote, bob then starts a
		// day vote and cannot agree twice, and carl cannot start a second one.
		run("bob /tvote yes", "bob /tvote day", "bob /tvote yes", "carl /tvote noon", "/tvote day");
		assertTold("bob", plugin.strNoVoteRunning);
		assertTold("bob", plugin.strAlreadyVoted);
		assertTold("carl", plugin.strVoteRunning);
		assertTold("console", "[TimeAndWeatherControl] To start a vote");
	}

	@Test
	void voteExpires()
	{
		String expired = plugin.strWeatherVoteExpired.replace("%weather", "rain");
		plugin.intVoteDuration = 1;
		run("bob /wvote rain");
		// A duration of 1 puts the expiry 20 ticks out: the 19th tick must not expire the vote,
		// and the 20th must.
		for(int i = 0; i < 19; i++) server.getScheduler().tick();
		assertFalse(out.toString().contains(expired));
		server.getScheduler().tick();
		assertTold("carl", expired);
		// The expired vote freed the slot, so carl starts a new one and op's yes passes rain:
		// storm without thunder.
		run("carl /wvote rain", "op /wvote yes");
		assertWorld("world", 0, true, false);
	}
}
