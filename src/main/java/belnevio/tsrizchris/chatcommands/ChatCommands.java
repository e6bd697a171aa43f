package belnevio.tsrizchris.chatcommands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belnevio.tsrizchris.chatcommands.events.ChatEvent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It keeps a map from chat phrase to commands in memory and mirrors it under
 * "Phrase" in config.yml.
 */
public class ChatCommands extends JavaPlugin
{
	/**
	 * Set in onEnable so the chat listener can reach the loaded phrases without being handed a
	 * reference.
	 */
	public static ChatCommands plugin;
	File Config;
	FileConfiguration newConfigs;
	ArrayList<String> keys = new ArrayList<String>();
	List<?> commandSet2;
	/**
	 * Keys are chat phrases. Values are the commands for that phrase, each stored with its leading
	 * slash and run in list order.
	 */
	Map<String, ArrayList<String>> input = new HashMap<String, ArrayList<String>>();
	
	public void onEnable()
	{
		// Must be assigned before the listener is registered, because ChatEvent reads it on every
		// chat message.
		plugin = this;
		this.newConfigs = getConfig(); 
		this.Config = new File(getDataFolder(), "config.yml");
		// Fills input from disk first. addToConfig then rebuilds keys, the list of phrases that
		// chat messages are matched against.
		loadConfig();
		addToConfig();
		this.Config.mkdir();
		saveConfig();
		new Updater(this, 89450, this.getFile(), Updater.UpdateType.DEFAULT, false);
		try 
		{
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} 
		catch (IOException e) 
		{
		    // Failed to start the stats
		}
		getServer().getPluginManager().registerEvents(new ChatEvent(), this);
	}
	
	public void onDisable()
	{
		addToConfig();
	}
	
	public void loadConfig() //Loading
	{
		this.newConfigs = YamlConfiguration.loadConfiguration(this.Config); 
		if (!newConfigs.contains("Phrase")) //If the configs do not contain phrases, set an empty entry so it will be in the configs
		{
			newConfigs.set("Phrase", "");
		}
		else //If it does, move on.
		{
			try
			{
				// getConfigurationSection gives null when "Phrase" is not a section, such as the
				// empty string written on a first run. The exception is caught below and input
				// stays empty.
				for (String key : this.newConfigs.getConfigurationSection("Phrase").getKeys(false)) //Looping through the phrase section
				{
				    this.input.put(key, (ArrayList<String>) newConfigs.getStringList("Phrase." + key)); //Moves the file to the memory.
				}
				System.out.println(this.input); //Print it out for debugging
			}
			catch (Exception e)
			{
				System.out.println(ChatColor.RED + "Loading Map failed!");
			}
		}
	}
	
	public void addToConfig() //Adding to config
	{
		// Rebuilt on every call. The chat listener matches against this list, so a phrase only
		// starts or stops triggering once this has run.
		this.keys = new ArrayList<String>(this.input.keySet()); //A list of the phrases
		try
		{
			for(String k: keys) //Loop through all the keys
			{
				newConfigs.set("Phrase." + k, this.input.get(k)); //Put it into the config
			}
		}
		catch (Exception e) {} 
		saveConfig();
	}
	
	public void removeFromConfig(String key) //If something is being removed...
	{
		try
		{
			if (newConfigs.contains("Phrase." + key)) //Only remove it if it is in the configs
			{
				// Setting a path to null deletes it from the Bukkit configuration.
				newConfigs.set("Phrase." + key, null); //And then removing it.
				addToConfig(); //Refresh the key list and write back the remaining phrases
			}
		}
		catch (Exception e) {} 
		saveConfig();
	}
	
	public void saveConfig() //Saving it
	{
		try
		{
			this.newConfigs.save(this.Config);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Scans from index 1 because index 0 is the subcommand. The last argument holding a quote
	 * wins, so a quote in the command part moves the split. Gives -1 if no argument has a quote.
	 */
	public int findQuoteMarks(String[] args) //Finding what argument has the quotation marks. Will be used for bringing in the phrase and seperating the command
	{
		int toreturn = -1;
		
		for (int i = 1; i < args.length; i++) //Looping through args
		{
			for (int j = 0; j < args[i].length(); j++) //Looping through characters
			{
				if ((j < args[i].length()) && args[i].substring(j, j +1).equals("\"")) //Finding out if a character is a quotation mark that is within the bounds of the string
				{
					toreturn = i; //then set return to the argument it was at
				}
			}
		}
		return toreturn;
	}
	
	/**
	 * Matches the phrase against the loaded keys, ignoring case.
	 */
	public boolean isItIn(String key) //If that phrase is already in there
	{
		for(String i: input.keySet()) //Loop through keys
		{
			if (key.equalsIgnoreCase(i)) //if phrase is in there
			{
				return true; //return true
			}
		}
		return false; //else false
	}
	
	public Map<String, ArrayList<String>> getInput() //Getter stuff
	{
		return input;
	}
	
	/**
	 * Returns the list rebuilt by addToConfig, not the live key set of input.
	 */
	public List<String> getKeys() //Getter stuffs
	{
		return keys;
	}
	
	/**
	 * Exact, case-sensitive lookup that gives null for an unknown key.
	 */
	public List<String> getCommands(String key) //Getter stuffs
	{
		return input.get(key);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
	{
		if (cmd.getName().equalsIgnoreCase("cco") || cmd.getName().equalsIgnoreCase("chatcommands")) //Checking for command
		{
			if (args.length <= 0) //Help part
			{
				if (sender.hasPermission("chatcommand.help") || sender.isOp()) //Checking for permission
				{
					sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "====ChatCommands====");
					sender.sendMessage(ChatColor.GOLD + "/cco add \"<Phrase>\" <Command>");
					sender.sendMessage(ChatColor.GOLD + "/cco remove <phrase>");
					sender.sendMessage(ChatColor.GOLD + "/cco list");
					sender.sendMessage(ChatColor.GOLD + "/cco (help)");
					sender.sendMessage(ChatColor.GOLD + "Version: " + ChatColor.LIGHT_PURPLE + getDescription().getVersion());
					return true;
				}
				else
				{
					sender.sendMessage(ChatColor.RED + "No permission!");
					return true;
				}
			}
			else if (args[0].equalsIgnoreCase("add")) //Adding part
			{
				if (sender.hasPermission("chatcommand.add") || sender.isOp()) 
				{
					if (args.length >= 2)
					{
						String key = "";
						int quote;
						if (args[1].substring(0, 1).equals("\"")) //Must be a quotation for the start of a phrase
						{
							// Example: /cco add "good morning all" /say hi gives args [add, "good,
							// morning, all", /say, hi], so quote is 3 and the phrase becomes good
							// morning all.
							quote = findQuoteMarks(args); //Find the quotation marks
							if (quote == -1)
							{
								sender.sendMessage(ChatColor.DARK_RED + "Not proper syntax. Remember - /cco add \"<Phrase>\" <Command>");
								return true;
							}
							else if (quote != 1) //Checking if your phrase has more than one argument cause phrases can include spaces
							{
								for (int i = 1; i <= quote; i++) //Looping through their arguments
								{
									if (i == 1) //If the first argument
									{
										key += args[i].substring(1); //Substring off the quotation mark and add word into the phrase
										key += " "; //Add a space in between
									}
									else if (i == quote) //or if we hit the ending quote...
									{
										key += args[i].substring(0, args[i].length() - 1); //Cut off the ending quotation mark and add word into the phrase
									}
									else 
									{
										key += args[i]; //Add word into the phrase
										key += " "; //Add a space in between
									}
								}
							}
							else
							{
								// Strips every quote mark, so "hi" becomes hi.
								key += args[1].replace("\"", ""); //If there is only one argument, just replace the quotation marks!
							}
						}
						else
						{
							sender.sendMessage(ChatColor.DARK_RED + "Not proper syntax. Remember - /cco add \"<Phrase>\" <Command>");
							return true;
						}
						String into = "";
						try 
						{
							// Everything after the closing-quote argument is the command, joined
							// by single spaces. It is expected to start with a slash, which
							// ChatEvent drops before dispatching.
							for (int i = quote + 1; i < args.length; i ++) //Getting the command. Start at the end of the quotation, and continue to the end of the args
							{
								into += args[i]; //Add it on
								if (i + 1 < args.length) //If it isnt last argument
								{
									into += " "; //add a space
								}
							}
							if (into.isEmpty()) //Nothing after the phrase
							{
								sender.sendMessage(ChatColor.RED + "No command provided!");
								return true;
							}
						if (isItIn(key)) //Does it already exist? If so...
						{
							this.input.get(key.toLowerCase()).add(into); //Add onto the arraylist with the same key
						}
						else
						{
							ArrayList<String> toadd = new ArrayList<String>();
							toadd.add(into); //Add into arraylist
							// Stored lower-cased because chat messages are lower-cased before the
							// lookup.
							this.input.put(key.replace("\"", "").toLowerCase(), toadd); //Remove quotation marks, make it lower case and put it in the HashMap
						}
						// Refreshes keys so the new phrase starts matching chat, and writes
						// it to disk.
						addToConfig(); //Add to config
						sender.sendMessage(ChatColor.GREEN + "Added successfully!"); 
						return true;
						}
						catch (Exception e)
						{
							sender.sendMessage(ChatColor.RED + "No command provided!");
							return true;
						}
					}
					else
					{
						sender.sendMessage(ChatColor.RED + "Not enough arguments");
						// Returning false makes Bukkit also show the command's usage text.
						return false;
					}
				}
				else
				{
					sender.sendMessage(ChatColor.RED + "No permission!");
					return true;
				}
			}
			else if (args[0].equalsIgnoreCase("remove")) //Removing
			{
				if (sender.hasPermission("chatcommand.remove") || sender.isOp())
				{
					if (args.length > 1)
					{
						// The phrase is given without quotes, as all remaining arguments joined by
						// single spaces.
						String toRemove = ""; //Move from array to String
						for (int i = 1; i < args.length; i++)
						{
							toRemove += args[i];
							if (i + 1 < args.length)
							{
								toRemove += " ";
							}
						}
						toRemove = toRemove.toLowerCase(); //Stored lower-cased by add
						if (isItIn(toRemove)) //If it is in
						{
							this.input.remove(toRemove); //Remove from map
							// Removed from the map first so the addToConfig call inside rebuilds
							// keys without it.
							removeFromConfig(toRemove); //Remove from config
							sender.sendMessage(ChatColor.GREEN + "Removed successfully!");
							return true;
						}
						else
						{
							sender.sendMessage(ChatColor.RED + "Phrase not found... Try again or please report this bug!");
							return true;
						}
					}
					else
					{
						sender.sendMessage(ChatColor.RED + "Not enough arguments");
						return true;
					}
				}
				else
				{
					sender.sendMessage(ChatColor.RED + "No permission!");
				}
			}
			else if (args[0].equalsIgnoreCase("list"))
			{
				if (sender.hasPermission("chatcommand.list") || sender.isOp())
				{
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "====ChatCommands====");
					for (String i: this.input.keySet())
					{
						String toReturn = "";
						// Several commands for one phrase are listed separated by spaces.
						for (int j = 0; j < this.input.get(i).size(); j++)
						{
							toReturn += this.input.get(i).get(j);
							if (j + 1 < this.input.get(i).size())
							{
								toReturn += " ";
							}
						}
						sender.sendMessage(ChatColor.GOLD + "Phrase: " + i + "   " + "Command(s): " + toReturn);
					}
					return true;
				}
			}
		}
		
		// Reached for unknown subcommands, and for remove or list without permission, since those
		// branches do not return.
		if (sender.hasPermission("chatcommand.help") || sender.isOp())
		{
			sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "====ChatCommands====");
			sender.sendMessage(ChatColor.GOLD + "/cco add \"<Phrase>\" <Command>");
			sender.sendMessage(ChatColor.GOLD + "/cco remove <phrase>");
			sender.sendMessage(ChatColor.GOLD + "/cco list");
			sender.sendMessage(ChatColor.GOLD + "/cco (help)");
			sender.sendMessage(ChatColor.GOLD + "Version: " + ChatColor.LIGHT_PURPLE + getDescription().getVersion());
			return true;
		}
		return false;
	}
}
