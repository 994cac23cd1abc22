// Stand-in for the Bukkit API: the base of a plugin's main class, with its commands and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin implements CommandExecutor {

	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the server before onEnable. */
	public final void initialize(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	/** The command that plugin.yml declares under that name, or null. */
	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	/** config.yml, read the first time it is asked for. */
	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.out.println("Could not save config.yml: " + e);
		}
	}

	public void reloadConfig() {
		// Unlike Bukkit, no defaults from the plugin jar's own config.yml are attached.
		config = FileConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}
}
