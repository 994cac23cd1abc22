/*
 * Refreshes the plugin's shared snapshot of online players whenever someone joins or is kicked, so
 * StartRubine.onlinePlayers follows the server's player list.
 */
package Listener;

import valroNo.StartRubine;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;

public class onPlayerJoinLeaveEvent implements Listener{

	
	@EventHandler
	  public void onPlayerJoin(PlayerJoinEvent e) {
	  	StartRubine.registerOnlinePlayers();
	  }
	
	@EventHandler
	  public void onPlayerKick(PlayerKickEvent e) {
	  	StartRubine.registerOnlinePlayers();
	  }
}
