package org.bukkit;

/**
 * Stand-in for the Bukkit API's chat colours: only those the plug-in uses, as colour codes.
 */
public enum ChatColor
{
	AQUA('b'), BOLD('l'), DARK_RED('4'), GOLD('6'), GREEN('a'), LIGHT_PURPLE('d'), RED('c');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public String toString()
	{
		return "\u00A7" + code;
	}
}
