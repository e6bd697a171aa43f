package org.bukkit.command;

import org.bukkit.Server;

/**
 * Stand-in for the Bukkit API's command sender: the console or a player. Messages are printed
 * with the sender's name before them.
 */
public class CommandSender
{
	private final Server server;
	private final String name;
	private final boolean op;

	public CommandSender(Server server, String name, boolean op)
	{
		this.server = server;
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message)
	{
		System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", "")); //Colour codes dropped, as on a console
	}

	public boolean hasPermission(String permission)
	{
		return op || server.playerPermissions.contains(permission); //An op has every one
	}

	public boolean isOp()
	{
		return op;
	}

	public String getName()
	{
		return name;
	}

	public Server getServer()
	{
		return server;
	}
}
