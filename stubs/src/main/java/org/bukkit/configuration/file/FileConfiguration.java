// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Loaded whole at construction and never saved. Bukkit's FileConfiguration is abstract, and
 * subclasses such as YamlConfiguration load it.
 */
public class FileConfiguration {
	private final Object values, defaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		values = file.exists() ? read(new FileInputStream(file)) : null;
		this.defaults = defaults == null ? null : read(defaults);
	}

	private static Object read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			return new Yaml().load(stream);
		}
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/** Nothing is saved here, so there is nothing to copy defaults into. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object node, String path) {
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}
}
