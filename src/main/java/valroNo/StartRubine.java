/*
 * Bukkit plugin entry point: onEnable stores the instance in a static field, writes default
 * settings to config.yml, registers listeners and command executors, snapshots the online players
 * and schedules a repeating interest payout. Other classes reach the configuration through
 * getPlugin(), so plugin must be set before any of them run. The onlinePlayers array is shared
 * static state, refreshed here, by the join and kick listener, and at the start of each payout.
 * onCommand itself answers only the help and reload commands; the others are bound to manager
 * executors.
 */
package valroNo;

import Listener.onPlayerJoinLeaveEvent;

import manager.BankManager;
import manager.EventManager;
import manager.RubinManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import shop.ItemShop;

public class StartRubine extends JavaPlugin implements Listener{
 
	/**
	 * Snapshot of the players online at the last refresh; null until onEnable calls
	 * registerOnlinePlayers.
	 */
	public  static Player[] onlinePlayers = null;
	public static PluginManager pm;
	
	
	private static StartRubine plugin;
	public static EventManager em;
	
	
	//Hier wird der Spielname eingestellt, mit dem der Spieler beim ausführen der commands angeschrieben wird!
	public  static String plname = "§8[§6Rubine§8] ";
	

	
	public static StartRubine getPlugin() {return plugin;}
 
	public void onDisable() {
		System.out.println("[Rubine] Das Plugin ist deaktiviert!");
		
		
	}
 
	public void onEnable() {
 
		// Set first, because the registered listeners and startInterests read the configuration
		// through getPlugin().
		plugin = this;
      
        loadConfig(); //HIER WERDEN NOETIGE STANDARTWERTE GELADEN
       
        pm = this.getServer().getPluginManager();
        pm.registerEvents(this, this);
        pm.registerEvents(new RubinManager(), this);
        pm.registerEvents(new ItemShop(), this);
        pm.registerEvents(new BankManager(), this);
        pm.registerEvents(new EventManager(), this);
        pm.registerEvents(new onPlayerJoinLeaveEvent(), this);
        
   
        // em is a second EventManager instance, separate from the one registered as a listener
        // above; registerEvents() is called only on this one.
        em = new EventManager();
      
        em.registerEvents();
           
        registerCommands(); //HIER WERDEN DIE COMMANDS REGISTRIERT 
        // Initial snapshot; the payout task takes a fresh one again on each run.
        registerOnlinePlayers();
        startInterests();
        System.out.println("[Rubine] Das Plugin ist aktiviert!");
        
        
		
	}
	

	
	
	/**
	 * Commands without their own executor land here, which in this plugin means rubine-hilfe and
	 * rubine-reload; returning false makes Bukkit show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
	{
		Player p = null;
		
		// Console senders get only a console message and a false result.
		if (sender instanceof Player){
			
			p = (Player)sender;
			
			if(cmd.getName().equalsIgnoreCase("rubine-hilfe")){	//HILFE
				
				
				p.sendMessage("");
				p.sendMessage(plname+"§7<<--== "+plname+"§6Hilfe §7==-->>");
				p.sendMessage(plname);
				p.sendMessage(plname+"§8§l~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				p.sendMessage(plname+"§3/rubine §8§l:§d Der Spieler bekommt 64 Rubine");
				p.sendMessage(plname+"§8§l~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				p.sendMessage(plname+"§3/rubine-reload §8§l:§d Reload der §aconfig.yml§d!");
				p.sendMessage(plname+"§8§l~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				p.sendMessage(plname+"§3/rubine-infos §8§l:§d Der Spieler bekommt Infos \n"+plname+"§d                    über seine Bankdaten");
				p.sendMessage(plname+"§8§l~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				p.sendMessage(plname+"§3/rubine-set §8§l:§d Setzt die Rubine eines Spielers");
				p.sendMessage(plname+"§8§l~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				p.sendMessage(plname+"§3/rubine-rem §8§l:§d Zieht dem Spieler Rubine ab");
				p.sendMessage(plname+"§8§l~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				p.sendMessage(plname+"§3/rubine-add §8§l:§d Gibt dem Spieler Rubine");
				p.sendMessage(plname+"§8§l~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				p.sendMessage(plname+"§3/rubine-pay §8§l:§d Bezahle mit Rubinen");
				p.sendMessage(plname+"§8§l~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				p.sendMessage(plname+"§3/rubine-event §8§l:§d EventManager");
				p.sendMessage(plname+"§8§l~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				p.sendMessage(plname);
				p.sendMessage(plname+"§7<<--== "+plname+"§6Hilfe §7==-->>");
				p.sendMessage("");
				return true;
			}
			else if(cmd.getName().equalsIgnoreCase("rubine-reload") && p.hasPermission("rubine.reload")){
				// Reached only with the rubine.reload permission; without it the branch falls
				// through to return false. Reloading re-reads config.yml from disk, so in-memory
				// changes that were not saved are dropped.
				this.reloadConfig();
				p.sendMessage(plname+"§aDie §6§lconfig.yml §awurde neu geladen!");
				return true;
			}
		}
		else{
			System.out.println("[Rubine] Der Befehl ist nur fuer Spieler geeignet!");
		}
		return false;
	}
	
	
	
	
	/**
	 * addDefault only registers fallbacks; copyDefaults(true) copies missing keys into the live
	 * config, saveConfig writes them to config.yml and reloadConfig reads the file back, so values
	 * already set in the file are kept.
	 */
	public void loadConfig(){
		
		//			Std-LPRubinVon							(DIFFERENZMENGE VON 2 LEVELN, UM EIN RUBIN ZU BEKOMMEN!)
		getConfig().options().configuration().addDefault("RubinManager.LevelProRubin", 3);
		getConfig().options().configuration().addDefault("RubinManager.LevelProRubinMenge", 1);
		
		//			ZINSEN 											(ZINSEN NACH X STUNDEN!)
		getConfig().options().configuration().addDefault("BankManager.Zinsen.Zinsatz", 0.75);
		// Intervall is in hours and is read only once, when startInterests schedules the task, so
		// a config reload does not change the payout period.
		getConfig().options().configuration().addDefault("BankManager.Zinsen.Intervall", 1);
		
		
		//		PlayerMoveEvent
		getConfig().options().configuration().addDefault("EventManager.PlayerMoveEvent.Mode", false); 					//TRUE = AN; FALSE = AUS
		getConfig().options().configuration().addDefault("EventManager.PlayerMoveEvent.Menge", 5);					//WIE VIELE SPIELER RUBINE BEKOMMT
		
		//		BlockBreakEvent
		getConfig().options().configuration().addDefault("EventManager.BlockBreakEvent.Mode", false);	//TRUE = AN; FALSE = AUS
		getConfig().options().configuration().addDefault("EventManager.BlockBreakEvent.Max", 5);					//WIE VIELE SPIELER RUBINE BEKOMMT (MAX)
		// The block-break listener rolls 1 to 99 and pays only when the roll is at most Prozent,
		// so 25 pays on 25 of 99 possible rolls.
		getConfig().options().configuration().addDefault("EventManager.BlockBreakEvent.Prozent", 25);						//CHANSCHE, DAS ER RUBINE BEKOMMT (MAX)
		getConfig().options().configuration().addDefault("EventManager.BlockBreakEvent.Block", 21);					//BLOCK (ID), VON DEM ER RUBINE BEKOMMT
		
		
		
		
		
		
		
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
	}
	


	/**
	 * Each command name must be declared in plugin.yml, otherwise getCommand returns null. Each
	 * BankManager command gets its own BankManager instance, so instance fields are not shared
	 * between them.
	 */
	private void registerCommands(){
		//---------------------------------RUBINMANAGER------------------------------------
		 getCommand("rubine").setExecutor(new RubinManager());
		//----------------------------------BANKMANAGER------------------------------------
		getCommand("rubine-infos").setExecutor(new BankManager());
		getCommand("rubine-set").setExecutor(new BankManager());
		getCommand("rubine-rem").setExecutor(new BankManager());
		getCommand("rubine-add").setExecutor(new BankManager());
		getCommand("rubine-pay").setExecutor(new BankManager());
		//----------------------------------EVENTMANAGER-----------------------------------
		getCommand("rubine-event").setExecutor(new EventManager());
	
	}
	/**
	 * Replaces the shared array with the server's current list; code still holding the old array
	 * keeps the old snapshot.
	 */
	public static void registerOnlinePlayers(){
		onlinePlayers = Bukkit.getOnlinePlayers();
	}
	
	
	/**
	 * The period in ticks is 20*60*60*Intervall: with Intervall 1 that is 72000 ticks, one hour at
	 * 20 ticks per second, and 0.5 gives 36000. The initial delay is 0, so the first payout
	 * happens as soon as the plugin enables, and the task runs on the main server thread.
	 */
	private void startInterests(){
		// VERTEILT IN JEDEM INTERVALL (IN STUNDEN) DIE ZINSEN AN ALLE SPIELER, DIE ONLINE SIND
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		
			@Override
			public void run() {
				// Refreshed on each run so the payout covers only the players online at that
				// moment.
				registerOnlinePlayers();
				if(onlinePlayers.length>0)
				{
					for(int i = 0; i<(onlinePlayers.length); i++)
					{
						// An exception for one player skips that player's save and info message,
						// and the loop moves on to the next player.
						try{
							// The balance grows by Zinsatz and is truncated to int. With
							// 0.75, a balance of 100 becomes 175. Player keys are lowercased names.
							getPlugin().getConfig().set("Players."+ onlinePlayers[i].getName().toLowerCase() +".Bankdaten.Rubine",
									(int)(getPlugin().getConfig().getInt("Players."+ onlinePlayers[i].getName().toLowerCase() +".Bankdaten.Rubine")*
											(1 + getPlugin().getConfig().getDouble("BankManager.Zinsen.Zinsatz"))));
							
							// Saved after each player, so interest already paid to earlier players
							// is on disk even if a later player fails.
							getPlugin().saveConfig();
							// Runs rubine-infos as that player, which goes to the BankManager
							// executor bound in registerCommands.
							onlinePlayers[i].performCommand("rubine-infos");
						}catch(Exception e){}
					}
					
					// Announced once after the loop, even if the update threw for every player.
					Bukkit.broadcastMessage(plname+"§aDie Zinsen wurden veteilt!");
				}
				else
				{
					Bukkit.broadcastMessage(plname+"§4Es sind keine Spieler online!");
				}
			}
		}, 0, (int)(20*60*60*getPlugin().getConfig().getDouble("BankManager.Zinsen.Intervall")));
	}
}
