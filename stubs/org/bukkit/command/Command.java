package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's command: a command a plug-in declares in its plugin.yml.
 */
public class Command
{
	private final String name;
	public final String usage; //Shown by the server when the plug-in returns false

	public Command(String name, String usage)
	{
		this.name = name;
		this.usage = usage;
	}

	public String getName()
	{
		return name;
	}
}
