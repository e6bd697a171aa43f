package belnevio.tsrizchris.chatcommands;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the update checker. No update server can be reached here, so it contacts nothing.
 */
public class Updater
{
	public enum UpdateType
	{
		DEFAULT
	}

	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {}
}
