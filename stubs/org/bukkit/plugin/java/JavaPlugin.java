package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit API's plug-in base class. The server that loads the plug-in hands it its
 * description, folders and server through init.
 */
public abstract class JavaPlugin
{
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private FileConfiguration config;

	public void init(Server server, PluginDescriptionFile description, File dataFolder, File file)
	{
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			// Unlike Bukkit, no defaults from the jar's own config.yml are set under the loaded
			// file.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public File getFile()
	{
		return file;
	}

	public Server getServer()
	{
		return server;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
