// Stand-in for the Bukkit API: the static entry to the running server stand-in.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

	private static Server server;

	private Bukkit() {}

	static void setServer(Server running) {
		server = running;
	}

	public static Server getServer() {
		return server;
	}

	/** Finds an online player by name, ignoring case; null when offline. */
	public static Player getPlayer(String name) {
		// Exact names only; Bukkit's server also accepts a name prefix.
		return server.getPlayer(name);
	}

	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
