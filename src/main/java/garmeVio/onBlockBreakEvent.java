package garmeVio;

import valroNo.StartRubine;

import manager.RubinManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class onBlockBreakEvent implements Listener{
	
	//==========================================
		//SOLL ES EIN EVENT GEBEN, MIT DEM MAN RUBINE BEKOMMT, WENN MAN EIN BLOCK ABBAUT?
		//TRUE = JA
		//FALSE = NEIN
				
		@EventHandler
		public void onBlockBreak(BlockBreakEvent e){
			// Disabled unless EventManager.BlockBreakEvent.Mode is true in config.
			if(StartRubine.getPlugin().getConfig().getBoolean("EventManager.BlockBreakEvent.Mode")){
				//PROZENTUALE CHANSE, DAMIT MAX. %CENT DES FELED AUSREDNEN IDS .BlockBreakEvent.Block ABGEBAUT WERDEN MUESSEN ,UM RUBINE ZU BEKOMMEN
					int i = (int) (Math.random()*99+1);
					if(i >= 1 && i <= StartRubine.getPlugin().getConfig().getInt("EventManager.BlockBreakEvent.Prozent")){
						// Compares the numeric block type id with the configured id, which
						// defaults to 21.
						if(e.getBlock().getTypeId() == StartRubine.getPlugin().getConfig().getInt("EventManager.BlockBreakEvent.Block")){
							// (int)(random*Max+1) yields 1..Max, so with Max 5 the player gets 1
							// to 5.
							RubinManager.addRubin(e.getPlayer(), (int) (Math.random()*StartRubine.getPlugin().getConfig().getInt("EventManager.BlockBreakEvent.Max")+1));		//GIBT DEM SPIELER MAX. .BlockBreakEvent.Max RUBINE
						}
					}
			}
		}
}
