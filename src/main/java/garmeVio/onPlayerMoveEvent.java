package garmeVio;

import valroNo.StartRubine;

import manager.RubinManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class onPlayerMoveEvent implements Listener{

	//==========================================
	//SOLL ES EIN EVENT GEBEN, MIT DEM MAN RUBINE BEKOMMT, WENN MAN AUF DEM SERVER HERUMLAEUFT?
	//TRUE = JA
	//FALSE = NEIN
			
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		// Disabled unless EventManager.PlayerMoveEvent.Mode is true in config.
		if(StartRubine.getPlugin().getConfig().getBoolean("EventManager.PlayerMoveEvent.Mode")){
			// Runs on every move event, so Menge is paid for each event fired, not once per walk.
			RubinManager.addRubin(e.getPlayer(), StartRubine.getPlugin().getConfig().getInt("EventManager.PlayerMoveEvent.Menge")); //GIBTD DEM SPIELER RUBINE
		}
	}
}
