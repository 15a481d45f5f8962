// Stand-in for Bukkit's FileConfiguration; flat keys.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();

	public boolean isSet(String path) { return values.containsKey(path); }
	/**
	 * A missing path gives the string "null" here; Bukkit's getString returns null.
	 */
	public String getString(String path) { return String.valueOf(values.get(path)); }
	public void set(String path, Object value) { values.put(path, value); }
	public FileConfiguration getConfigurationSection(String path) { return this; }
	public Set<String> getKeys(boolean deep) { return values.keySet(); }
	public abstract void save(File file) throws IOException;
}
