package belnevio.tsrizchris.chatcommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the stand-in server, which loads the plug-in from plugin.yml in a temporary
 * server folder.
 */
class ChatCommandsTest
{
	/**
	 * JUnit gives each test a fresh folder, so a config written by one start() is read by the next
	 * start() in that test only.
	 */
	@TempDir
	File folder;
	List<String> dispatched = new ArrayList<String>(); //Commands the console ran
	List<String> got = new ArrayList<String>(); //Messages the senders got
	Server server;
	ChatCommands plugin;
	CommandSender op;

	/**
	 * Each call builds a new server and plug-in over the same folder but keeps the dispatched and
	 * got lists, so a restart sees the previous config.
	 */
	void start() throws Exception
	{
		server = new Server(folder)
		{
			public boolean dispatchCommand(CommandSender sender, String line)
			{
				boolean ran = super.dispatchCommand(sender, line); //Throws off the main thread
				// Only console lines are kept, so commands the op types through run() never appear
				// in the list say() returns.
				if (sender == getConsoleSender())
				{
					dispatched.add(line);
				}
				return ran;
			}
		};
		plugin = (ChatCommands) server.load();
		// As an op this sender passes every permission check, and its messages are collected in
		// got instead of being printed.
		op = new CommandSender(server, "op", true)
		{
			public void sendMessage(String message)
			{
				got.add(message);
			}
		};
	}

	/**
	 * Returns the live got list, which the next run() clears, so callers check the result straight
	 * away.
	 */
	List<String> run(CommandSender sender, String line)
	{
		got.clear();
		server.dispatchCommand(sender, line);
		return got;
	}

	/**
	 * chat() fires the event on its own thread, joins it, then ticks the scheduler on the main
	 * thread, so commands the plug-in hands to runTask are dispatched before this returns.
	 */
	List<String> say(String message) throws Exception
	{
		dispatched.clear();
		server.chat(new Player(server, "p1"), message);
		return dispatched;
	}

	File config()
	{
		return new File(folder, "plugins/ChatCommands/config.yml");
	}

	@Test
	void startLoadsPhrasesOrWritesAFirstConfig() throws Exception
	{
		start();
		assertTrue(YamlConfiguration.loadConfiguration(config()).contains("Phrase"));
		// Two phrases, one of them containing a space, each with one command.
		Files.writeString(config().toPath(), "Phrase:\n  hi:\n  - /say hi\n  bye all:\n  - /say bye\n");
		start();
		// Three messages for the two phrases written above, so the second start read the file
		// rather than writing a new one.
		assertEquals(3, run(op, "cco list").size());
		assertEquals(List.of("say hi"), say("hi"));
		assertEquals(List.of("say bye"), say("bye all"));
	}

	@Test
	void helpShowsTheVersionUnderBothNames() throws Exception
	{
		start();
		assertTrue(run(op, "cco").contains(ChatColor.GOLD + "Version: " + ChatColor.LIGHT_PURPLE + "1.0"));
		assertTrue(run(op, "chatcommands").contains(ChatColor.GOLD + "Version: " + ChatColor.LIGHT_PURPLE + "1.0"));
		List<String> playerGot = new ArrayList<String>();
		// p1 is not an op, so it holds only the permissions that plugin.yml defaults to true, and
		// help is refused.
		server.dispatchCommand(new Player(server, "p1")
		{
			public void sendMessage(String message)
			{
				playerGot.add(message);
			}
		}, "cco");
		assertEquals(List.of(ChatColor.RED + "No permission!"), playerGot);
	}

	@Test
	void addStoresLowerCasedAndWrites() throws Exception
	{
		start();
		// The server splits on spaces, so the quoted phrase is spread over several arguments. It
		// is stored lower-cased, while the command keeps its slash and @player.
		assertEquals(List.of(ChatColor.GREEN + "Added successfully!"), run(op, "cco add \"Good Morning all\" /give @player diamond"));
		assertEquals(List.of("/give @player diamond"), plugin.getInput().get("good morning all"));
		assertEquals(List.of("/give @player diamond"), YamlConfiguration.loadConfiguration(config()).getStringList("Phrase.good morning all"));
		run(op, "cco add \"GOOD morning ALL\" /say hi"); //An existing phrase in other capitals
		assertEquals(List.of("/give @player diamond", "/say hi"), plugin.getInput().get("good morning all"));
		// Without an opening quote the phrase cannot be found, so a syntax message is sent.
		assertEquals(List.of(ChatColor.DARK_RED + "Not proper syntax. Remember - /cco add \"<Phrase>\" <Command>"), run(op, "cco add hi\" /say hi"));
		assertEquals(List.of(ChatColor.RED + "Not enough arguments", "/cco add \"<phrase>\" <command>, /cco remove <phrase>, /cco list"), run(op, "cco add"));
	}

	@Test
	void removeTakesThePhraseFromMemoryConfigAndChat() throws Exception
	{
		start();
		run(op, "cco add \"good morning\" /say hi");
		// Remove takes the phrase unquoted and in any capitals.
		assertEquals(List.of(ChatColor.GREEN + "Removed successfully!"), run(op, "cco remove Good Morning"));
		assertFalse(plugin.getInput().containsKey("good morning"));
		assertFalse(YamlConfiguration.loadConfiguration(config()).contains("Phrase.good morning"));
		assertEquals(List.of(), say("good morning"));
		assertEquals(List.of(ChatColor.RED + "Phrase not found... Try again or please report this bug!"), run(op, "cco remove nothing"));
	}

	@Test
	void listShowsEachPhraseWithItsCommands() throws Exception
	{
		start();
		run(op, "cco add \"hi\" /say one");
		run(op, "cco add \"hi\" /say two");
		// Index 1 is the first phrase line, with its commands joined by spaces in the order they
		// were added.
		assertEquals(ChatColor.GOLD + "Phrase: hi   Command(s): /say one /say two", run(op, "cco list").get(1));
	}

	@Test
	void chatDispatchesOnlyTheWholePhrase() throws Exception
	{
		start();
		run(op, "cco add \"good morning\" /give @player diamond");
		run(op, "cco add \"good morning\" /say hi @player");
		// The match ignores case. Each command is run in order without its slash, with @player
		// replaced by the chatter's name.
		assertEquals(List.of("give p1 diamond", "say hi p1"), say("Good MORNING"));
		// A message that only contains the phrase triggers nothing.
		assertEquals(List.of(), say("good morning everyone"));
	}

	@Test
	void phrasesOutliveAStop() throws Exception
	{
		start();
		run(op, "cco add \"hi\" /say one");
		server.stop();
		start();
		run(op, "cco add \"hi\" /say two"); //A command added to a loaded phrase
		server.stop();
		start();
		// Both commands survive two restarts.
		assertEquals(List.of("say one", "say two"), say("hi"));
	}
}
