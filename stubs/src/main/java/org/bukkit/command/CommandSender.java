// Stand-in for the Bukkit API: who sends a command; as it is, the server's console.
package org.bukkit.command;

public class CommandSender {

	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Prints the message as "[name] text". */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/** The console has every permission. */
	public boolean hasPermission(String permission) {
		return true;
	}
}
