package me.flash110;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the players' stats in data.yml in the plugin's data folder.
 */
public class SettingsManager {

	private static SettingsManager instance = new SettingsManager();
	private File file;
	private YamlConfiguration config;

	public static SettingsManager getInstance( ) {
		return instance;
	}
	/**
	 * Creates the data folder and data.yml where they are missing, then loads the file.
	 */
	public void setup( JavaPlugin plugin ) {
		plugin.getDataFolder().mkdirs();
		file = new File(plugin.getDataFolder(), "data.yml");
		try {
			file.createNewFile();
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
		config = YamlConfiguration.loadConfiguration(file);
	}
	public YamlConfiguration getConfig( ) {
		return config;
	}
	public void saveConfig( ) {
		try {
			config.save(file);
		} catch( IOException e ) {
			throw new UncheckedIOException(e);
		}
	}
}
