// Stand-in for the Bukkit API: a command that plugin.yml declares, run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String name, JavaPlugin plugin) {
		super(name);
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor, the plugin itself when none was set; false gives the sender the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!(executor == null ? plugin : executor).onCommand(sender, this, label, args)) {
			// Bukkit sends plugin.yml's usage text here, not the name.
			sender.sendMessage("/" + getName());
		}
	}
}
