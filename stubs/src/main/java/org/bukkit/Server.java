/*
 * Unlike Bukkit, where Server is an interface run by the game loop, this class loads plugin.yml
 * itself and creates only two worlds. It treats only default: true permissions as defaults and
 * prints every world after each command. Its main ticks the scheduler only when no input line
 * arrives within 50 ms.
 */
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

// Stand-in for a Bukkit server, with two worlds, run by typed lines.
public class Server
{
	public final JavaPlugin plugin;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	public final Map<String, Command> commands = new HashMap<>();
	private final Map<String, CommandSender> senders = new HashMap<>();
	private final Set<String> defaultPermissions = new HashSet<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server() throws Exception
	{
		for(String name : List.of("world", "world_nether")) worlds.put(name, new World(name));
		senders.put("console", new CommandSender("console"));
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, Object>>) description.values.get("commands")).forEach((name, entry) ->
		{
			Command command = new Command(name, (String) entry.get("usage"));
			commands.put(name, command);
			for(String alias : (List<String>) entry.get("aliases")) commands.put(alias, command);
		});
		((Map<String, Map<String, Object>>) description.values.get("permissions")).forEach((node, entry) ->
		{
			if(Boolean.TRUE.equals(entry.get("default"))) defaultPermissions.add(node);
		});
		plugin = (JavaPlugin) Class.forName((String) description.values.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	public World getWorld(String name)
	{
		return worlds.get(name);
	}

	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	public void handle(String line)
	{
		String[] words = ((line.startsWith("/") ? "console " : "") + line).trim().split("\\s+");
		CommandSender sender = senders.get(words[0]);
		if(words.length > 2 && words[0].equals("join") && worlds.containsKey(words[2]))
		{
			senders.put(words[1], new Player(words[1], worlds.get(words[2]), line.endsWith(" op"), defaultPermissions));
			System.out.println(words[1] + " joined " + words[2]);
		}
		else if(sender == null || words.length < 2 || !words[1].startsWith("/") || !commands.containsKey(words[1].substring(1)))
			System.out.println("Type: join <player> <world> [op], [<player>] /<command> [args], stop");
		else
		{
			String label = words[1].substring(1);
			Command command = commands.get(label);
			if(!command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length)))
				sender.sendMessage(command.usage.replace("<command>", label));
			for(World world : worlds.values()) System.out.println(world);
		}
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		new Thread(() ->
		{
			for(Scanner in = new Scanner(System.in); in.hasNextLine(); ) lines.add(in.nextLine());
			lines.add("stop");
		}).start();
		for(String line; !"stop".equals(line = lines.poll(50, TimeUnit.MILLISECONDS)); )
			if(line == null) server.getScheduler().tick();
			else server.handle(line);
		System.exit(0);
	}
}
