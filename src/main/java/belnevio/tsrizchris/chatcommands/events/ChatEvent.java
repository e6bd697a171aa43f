package belnevio.tsrizchris.chatcommands.events;

import java.util.List;

import belnevio.tsrizchris.chatcommands.ChatCommands;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener
{
	/**
	 * MONITOR runs after all other handlers, so the message checked is the final one.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerChatEvent(AsyncPlayerChatEvent event)
	{
		Player p = event.getPlayer();
		if (p.hasPermission("chatcommands.chat"))
		{
			String toCheck = event.getMessage(); //Just to shorten it, and make it easier to check.
			toCheck = toCheck.toLowerCase(); //Make it lowercase for the lookup.
			try
			{
				// The whole message must equal a phrase, ignoring case. A phrase inside a longer
				// message does not match.
				if (isItAKey(toCheck)) //If it exists then you can execute the command that is set to be executed
				{
					List<String> commands = ChatCommands.plugin.getCommands(toCheck); //Get the commands and put it in a list
					for (int i = 0; i < commands.size(); i++) //Loop through that list
					{
						// Example: "/give @player diamond" for player p1 dispatches "give p1
						// diamond" as the console.
						String command = commands.get(i).substring(1); //Drop the leading slash
						if (command.contains("@player"))
						{
							command = command.replaceAll("@player", p.getName());
						}
						String toRun = command; //A final copy for the task
						p.getServer().getScheduler().runTask(ChatCommands.plugin, () -> p.getServer().dispatchCommand(p.getServer().getConsoleSender(), toRun)); //Run it as the console, on the main thread
					}
				}
			}
			catch (Exception e)
			{
				System.out.println(e);
			}
		}
	}
	
	/**
	 * Checks the list from getKeys, which only changes when addToConfig runs.
	 */
	public boolean isItAKey(String key)
	{
		List<String> keys = ChatCommands.plugin.getKeys(); //Get keyset
		for (int i = 0; i < keys.size(); i++) //Loop through
		{
			if (keys.get(i).equalsIgnoreCase(key)) //If its equal to the potential key...
			{
				return true; //Return true;
			}
		}
		return false; //Its not a key
	}
}
