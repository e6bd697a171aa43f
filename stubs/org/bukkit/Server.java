package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server, run from the console: it loads the plug-in through its plugin.yml,
 * reads typed lines (/command as the console, NAME: text as player NAME chatting or, with a
 * leading slash, running a command) and disables the plug-in on stop. Chat events fire on a
 * thread of their own, and commands may only be dispatched on the main thread, the one that made
 * the server. It has no game commands: one that is not the plug-in's is printed as run.
 */
public class Server
{
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Thread mainThread = Thread.currentThread();
	private final CommandSender console = new CommandSender(this, "CONSOLE", true);
	private final Map<String, Command> commands = new HashMap<String, Command>(); //By name and alias, lower-cased
	public final Set<String> playerPermissions = new HashSet<String>(); //Those plugin.yml gives default true
	private JavaPlugin plugin;

	public Server(File folder)
	{
		this.folder = folder;
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws Exception
	{
		Map<String, Object> yml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Class<?> main = Class.forName((String) yml.get("main"));
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()), new File(main.getProtectionDomain().getCodeSource().getLocation().toURI()));
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet())
		{
			Command command = new Command(entry.getKey(), (String) entry.getValue().get("usage"));
			commands.put(entry.getKey().toLowerCase(), command);
			for (Object alias : (List<?>) entry.getValue().getOrDefault("aliases", List.of()))
			{
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) yml.get("permissions")).entrySet())
		{
			if (Boolean.TRUE.equals(entry.getValue().get("default")))
			{
				playerPermissions.add(entry.getKey());
			}
		}
		plugin.onEnable();
		return plugin;
	}

	public void stop()
	{
		plugin.onDisable();
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	public CommandSender getConsoleSender()
	{
		return console;
	}

	public boolean dispatchCommand(CommandSender sender, String line)
	{
		if (Thread.currentThread() != mainThread)
		{
			throw new IllegalStateException("Command dispatched off the main thread: " + line);
		}
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null)
		{
			System.out.println(sender.getName() + " ran: " + line);
		}
		else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
		{
			sender.sendMessage(command.usage);
		}
		return true;
	}

	public void chat(Player player, String message) throws InterruptedException
	{
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		Thread chat = new Thread(() -> pluginManager.callEvent(event)); //The player's chat thread
		chat.start();
		chat.join();
		System.out.println("<" + player.getName() + "> " + event.getMessage());
		scheduler.tick(); //Then the main thread runs what was handed to it
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."));
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine())
		{
			int colon = line.indexOf(": ");
			try
			{
				if (line.startsWith("/") || colon < 0)
				{
					server.dispatchCommand(server.console, line.replaceFirst("^/", ""));
				}
				else if (line.startsWith("/", colon + 2))
				{
					server.dispatchCommand(new Player(server, line.substring(0, colon)), line.substring(colon + 3));
				}
				else
				{
					server.chat(new Player(server, line.substring(0, colon)), line.substring(colon + 2));
				}
			}
			catch (RuntimeException e) //A failing command is reported, and the server goes on
			{
				e.printStackTrace();
			}
		}
		server.stop();
	}
}
