package belnevio.tsrizchris.chatcommands;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the usage-stats reporter. No stats server can be reached here, so it contacts
 * nothing.
 */
public class Metrics
{
	public Metrics(JavaPlugin plugin) throws IOException {}

	public void start() {}
}
