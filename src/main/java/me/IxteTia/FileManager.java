/*
 * Holds config.yml from the data folder of Login.main in memory, with a save and a check whether a
 * key is set.
 */
package me.IxteTia;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	/**
	 * This runs at construction, so Login.main must already be set.
	 */
	private File f = new File(Login.main.getDataFolder(), "config.yml");
	public FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

	public void saveCfg() {
		try {
			cfg.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isregistered(String uuid) {
		return cfg.isSet(uuid);
	}
}
