package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for the Bukkit API's YAML configuration, read and written with SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration
{
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		// Unlike Bukkit, which logs an error when a file cannot be read or parsed, this stub drops
		// such failures silently.
		try (Reader in = Files.newBufferedReader(file.toPath()))
		{
			Object data = new Yaml().load(in);
			if (data instanceof Map)
			{
				config.map.putAll((Map<String, Object>) data);
			}
		}
		catch (IOException | YAMLException e) {} //A missing or unreadable file gives an empty configuration
		return config;
	}

	public void save(File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath()))
		{
			new Yaml(options).dump(map, out);
		}
	}
}
