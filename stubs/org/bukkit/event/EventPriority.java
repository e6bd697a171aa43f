package org.bukkit.event;

/**
 * Stand-in for the Bukkit API's handler priorities: the default and the one the plug-in uses.
 */
public enum EventPriority
{
	NORMAL, MONITOR
}
