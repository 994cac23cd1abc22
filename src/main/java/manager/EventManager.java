/*
 * Lets a player with rubine.event view and change the settings kept under
 * EventManager.PlayerMoveEvent and EventManager.BlockBreakEvent in the plugin config through the
 * rubine-event command. With no arguments it lists both Mode flags, and with an event name alone
 * it shows that event's numbers. With 'mode true' or 'mode false' it sets the flag, saves and
 * broadcasts; with menge, or max, prozent and block for the block-break event, it stores a
 * non-negative int and saves. Any input that matches none of these ends in return false.
 * registerEvents hooks the two listener classes from garmeVio into StartRubine.pm.
 */
package manager;

import garmeVio.onBlockBreakEvent;
import garmeVio.onPlayerMoveEvent;

import valroNo.StartRubine;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class EventManager implements CommandExecutor, Listener {

	/**
	 * Player check and permission check share one condition, so a player without rubine.event and
	 * any other command name both fall through to return false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		Player p = null;
		if(sender instanceof Player) {
			p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("rubine-event") && p.hasPermission("rubine.event")) {
				// args.length cannot be below 0, so this is the no-argument case.
				if(args.length <= 0) {
					p.sendMessage("");
					p.sendMessage(StartRubine.plname+"§7<<--== "+StartRubine.plname+"§6EventManager §7==-->>");
					p.sendMessage(StartRubine.plname);
					p.sendMessage(StartRubine.plname+"§bPlayerMoveEvent §8§l:§d "+StartRubine.getPlugin().getConfig().getBoolean("EventManager.PlayerMoveEvent.Mode"));
					p.sendMessage(StartRubine.plname+"§bBlockBreakEvent §8§l:§d "+StartRubine.getPlugin().getConfig().getBoolean("EventManager.BlockBreakEvent.Mode"));
					p.sendMessage(StartRubine.plname);
					p.sendMessage(StartRubine.plname+"§7<<--== "+StartRubine.plname+"§6EventManager §7==-->>");
					p.sendMessage("");
					return true;
				} else if(args.length >= 1){
					if(args[0].equalsIgnoreCase("PlayerMoveEvent")) {
						// The event name alone shows the current amount; otherwise args[1] picks
						// the setting and args[2] carries its value.
						if(args.length == 1) {
							p.sendMessage(StartRubine.plname+"§bDer Spieler bekommt Rubine, sobald er sich bewegt!");
							p.sendMessage(StartRubine.plname);
							p.sendMessage(StartRubine.plname+"§7§lMenge §8§l: §a"+StartRubine.getPlugin().getConfig().getInt("EventManager.PlayerMoveEvent.Menge"));
							return true;
						} else if(args[1].equalsIgnoreCase("mode") && args.length > 2) {
							if(args[2].equalsIgnoreCase("true")) {
								StartRubine.getPlugin().getConfig().set("EventManager.PlayerMoveEvent.Mode", true);
								StartRubine.getPlugin().saveConfig();
								p.sendMessage(StartRubine.plname+"§aEvent §2aktviviert!");
								Bukkit.broadcastMessage(StartRubine.plname+"§aPlayerMoveEvent §2aktiviert!");
								return true;
							} else if(args[2].equalsIgnoreCase("false")) {
								StartRubine.getPlugin().getConfig().set("EventManager.PlayerMoveEvent.Mode", false);
								StartRubine.getPlugin().saveConfig();
								p.sendMessage(StartRubine.plname+"§cEvent §4deaktiviert!");
								Bukkit.broadcastMessage(StartRubine.plname+"§cPlayerMoveEvent §4deaktiviert!");
								return true;
							}
						}
						// Not chained to the mode test with else, yet both need a different
						// args[1], so at most one of them runs.
						if(args[1].equalsIgnoreCase("menge") && args.length > 2) {
							// A negative amount skips the save and ends in return false.
							if(Integer.valueOf(args[2]) >= 0) {
								StartRubine.getPlugin().getConfig().set("EventManager.PlayerMoveEvent.Menge", Integer.valueOf(args[2]));
								StartRubine.getPlugin().saveConfig();
								p.sendMessage(StartRubine.plname+"§aMenge §8§l= §a§l"+StartRubine.getPlugin().getConfig().getInt("EventManager.PlayerMoveEvent.Menge"));
								return true;
							}
						}
					}
					if(args[0].equalsIgnoreCase("BlockBreakEvent")) {
						// The view lists all three numbers, each read with getInt, so an unset key
						// shows 0.
						if(args.length == 1) {
							p.sendMessage(StartRubine.plname+"§bDer Spieler bekommt Rubine, sobald er Blöcke zerstört!");
							p.sendMessage(StartRubine.plname);
							p.sendMessage(StartRubine.plname+"§7§lMax §8§l: §a"+StartRubine.getPlugin().getConfig().getInt("EventManager.BlockBreakEvent.Max"));
							p.sendMessage(StartRubine.plname+"§7§lProzent §8§l: §a"+StartRubine.getPlugin().getConfig().getInt("EventManager.BlockBreakEvent.Prozent"));
							p.sendMessage(StartRubine.plname+"§7§lBlock §8§l: §a"+StartRubine.getPlugin().getConfig().getInt("EventManager.BlockBreakEvent.Block"));
							return true;
						} else if(args[1].equalsIgnoreCase("mode") && args.length > 2) {
							if(args[2].equalsIgnoreCase("true")) {
								StartRubine.getPlugin().getConfig().set("EventManager.BlockBreakEvent.Mode", true);
								StartRubine.getPlugin().saveConfig();
								p.sendMessage(StartRubine.plname+"§aEvent §2aktviviert!");
								Bukkit.broadcastMessage(StartRubine.plname+"§aBlockBreakEvent §2aktiviert!");
								return true;
							} else if(args[2].equalsIgnoreCase("false")) {
								StartRubine.getPlugin().getConfig().set("EventManager.BlockBreakEvent.Mode", false);
								StartRubine.getPlugin().saveConfig();
								p.sendMessage(StartRubine.plname+"§cEvent §4deaktiviert!");
								Bukkit.broadcastMessage(StartRubine.plname+"§cBlockBreakEvent §4deaktiviert!");
								return true;
							}
						}
						
						// max, prozent and block each store a non-negative int under their own
						// key; e.g. 'rubine-event BlockBreakEvent prozent 25' saves 25 to
						// EventManager.BlockBreakEvent.Prozent and echoes it back.
						if(args[1].equalsIgnoreCase("max") && args.length > 2) {
							if(Integer.valueOf(args[2]) >= 0) {
								StartRubine.getPlugin().getConfig().set("EventManager.BlockBreakEvent.Max", Integer.valueOf(args[2]));
								StartRubine.getPlugin().saveConfig();
								p.sendMessage(StartRubine.plname+"§aMax §8§l= §a§l"+StartRubine.getPlugin().getConfig().getInt("EventManager.BlockBreakEvent.Max"));
								return true;
							}
						} else if(args[1].equalsIgnoreCase("prozent") && args.length > 2) {
							if(Integer.valueOf(args[2]) >= 0) {
								StartRubine.getPlugin().getConfig().set("EventManager.BlockBreakEvent.Prozent", Integer.valueOf(args[2]));
								StartRubine.getPlugin().saveConfig();
								p.sendMessage(StartRubine.plname+"§aProzent §8§l= §a§l"+StartRubine.getPlugin().getConfig().getInt("EventManager.BlockBreakEvent.Prozent"));
								return true;
							}
						} else if(args[1].equalsIgnoreCase("block") && args.length > 2) {
							if(Integer.valueOf(args[2]) >= 0) {
								StartRubine.getPlugin().getConfig().set("EventManager.BlockBreakEvent.Block", Integer.valueOf(args[2]));
								StartRubine.getPlugin().saveConfig();
								p.sendMessage(StartRubine.plname+"§aBlock §8§l= §a§l"+StartRubine.getPlugin().getConfig().getInt("EventManager.BlockBreakEvent.Block"));
								return true;
							}

						}
					}
				}
			}
		} else {
			// Console senders get this line and the false return.
			System.out.println("[Rubine] Der Befehl ist nur fuer Spieler geeignet!");
		}
		return false;
	}
	
	
	/**
	 * Each call builds new listener instances and registers them with StartRubine.pm, so calling
	 * it twice registers each listener class twice.
	 */
	public void registerEvents() {
		StartRubine.pm.registerEvents(new onPlayerMoveEvent(), StartRubine.getPlugin());
		StartRubine.pm.registerEvents(new onBlockBreakEvent(), StartRubine.getPlugin());
	}

}
