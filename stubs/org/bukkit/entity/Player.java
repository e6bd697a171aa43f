package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit API's player: a sender that is not an op.
 */
public class Player extends CommandSender
{
	public Player(Server server, String name)
	{
		super(server, name, false);
	}
}
