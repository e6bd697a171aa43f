package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for the Bukkit API's file configuration: the root section, saved to a file.
 */
public abstract class FileConfiguration extends ConfigurationSection
{
	protected FileConfiguration()
	{
		super(new LinkedHashMap<String, Object>());
	}

	public abstract void save(File file) throws IOException;
}
