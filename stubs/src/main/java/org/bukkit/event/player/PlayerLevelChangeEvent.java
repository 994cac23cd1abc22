// Stand-in for the Bukkit API: a player's level changed.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLevelChangeEvent extends PlayerEvent {

	public PlayerLevelChangeEvent(Player player) {
		super(player);
	}
}
