package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Bukkit API's configuration section: values under dot-separated paths, sections
 * held as maps.
 */
public class ConfigurationSection
{
	protected final Map<String, Object> map;

	protected ConfigurationSection(Map<String, Object> map)
	{
		this.map = map;
	}

	private Object get(String path)
	{
		Object value = map;
		for (String part : path.split("\\."))
		{
			value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null; //Nothing lies under a plain value
		}
		return value;
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		String[] parts = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < parts.length - 1; i++)
		{
			if (!(section.get(parts[i]) instanceof Map))
			{
				section.put(parts[i], new LinkedHashMap<String, Object>()); //A plain value gives way to a section
			}
			section = (Map<String, Object>) section.get(parts[i]);
		}
		if (value == null)
		{
			section.remove(parts[parts.length - 1]); //Null deletes
		}
		else
		{
			section.put(parts[parts.length - 1], value);
		}
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path)
	{
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public Set<String> getKeys(boolean deep) //Only the section's own keys: the plug-in never asks for deep ones
	{
		return new LinkedHashSet<String>(map.keySet());
	}

	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<String>();
		Object values = get(path);
		if (values instanceof List)
		{
			for (Object value : (List<?>) values)
			{
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
}
