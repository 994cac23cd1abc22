/*
 * Keeps each player's Rubine balance as an int under Players.<lowercase name>.Bankdaten.Rubine in
 * the plugin config. It changes that balance through five commands and a right-click deposit.
 * onCommand dispatches on the command name: rubine-infos reads a balance, rubine-set, rubine-add
 * and rubine-rem need rubine.set and write one balance, and rubine-pay moves an amount between two
 * balances. onInteract turns a named redstone stack in the hand into balance. Every change is
 * followed by saveConfig, and each writing command runs isValidPlayerKey before it builds a path
 * from a name in its arguments.
 */
package manager;

import valroNo.StartRubine;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class BankManager implements CommandExecutor, Listener{

	int id = 0;
	int subid = 0;
	
	/**
	 * Commands are told apart by cmd.getName(), so aliases reach the same branch. The console is
	 * refused, because every branch sends its answer to the player p.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		Player p = null;
		if(sender instanceof Player) {
			p = (Player) sender;
		} else {
			System.out.println("[Rubine] Der Befehl ist nur fuer Spieler geeignet!");
			return false;
		}
		if(cmd.getName().equalsIgnoreCase("rubine-infos")) {
			// With no argument the caller's own balance is shown, and a missing entry shows as 0.
			if(args.length == 0) {
				int i = 0;
				if(StartRubine.getPlugin().getConfig().contains("Players."+p.getName().toLowerCase()+".Bankdaten.Rubine")) {
					i = StartRubine.getPlugin().getConfig().getInt("Players."+p.getName().toLowerCase()+".Bankdaten.Rubine");
				}
				p.sendMessage("");
				p.sendMessage(StartRubine.plname+"§7<<--== "+StartRubine.plname+"§6Rubine-Bank §7==-->>");
				p.sendMessage(StartRubine.plname);
				p.sendMessage(StartRubine.plname+"§2Rubine auf dem Konto: §6"+i);
				p.sendMessage(StartRubine.plname);
				p.sendMessage(StartRubine.plname+"§7<<--== "+StartRubine.plname+"§6Rubine-Bank §7==-->>");
				p.sendMessage("");
				return true;
			} else if(args.length >= 1) {
				String ziel = args[0].toLowerCase();
				int i = 0;
				if(StartRubine.getPlugin().getConfig().contains("Players."+ziel.toLowerCase()+".Bankdaten.Rubine")) {
					i = StartRubine.getPlugin().getConfig().getInt("Players."+ziel.toLowerCase()+".Bankdaten.Rubine");
				}
				p.sendMessage("");
				p.sendMessage(StartRubine.plname+"§7<<--== "+StartRubine.plname+"§6Rubine-Bank §7==-->>");
				p.sendMessage(StartRubine.plname);
				p.sendMessage(StartRubine.plname+"§2Rubine auf dem Konto: §6"+i);
				p.sendMessage(StartRubine.plname);
				p.sendMessage(StartRubine.plname+"§7<<--== "+StartRubine.plname+"§6Rubine-Bank §7==-->>");
				p.sendMessage("");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rubine-set")) {
			// Without rubine.set the command ends silently, and returning true keeps Bukkit from
			// printing the usage text.
			if(!p.hasPermission("rubine.set")) return true;
			if(args.length >= 2) {
				if(!isValidPlayerKey(args[0])) {
					p.sendMessage(StartRubine.plname+"§4Ungültiger Spielername!");
					return true;
				}
				String ziel = args[0].toLowerCase();
				// The amount replaces the balance outright, and get in the messages below reads
				// back the Integer just stored.
				StartRubine.getPlugin().getConfig().set("Players."+ziel.toLowerCase()+".Bankdaten.Rubine", Integer.valueOf(args[1]));
				StartRubine.getPlugin().saveConfig();
				// Bukkit.getPlayer returns null when no online player matches, so for an offline
				// target the exception lands in the catch and only the short confirmation reaches
				// the sender; the balance is already saved either way.
				try {
					p.sendMessage(StartRubine.plname+"§aDie Rubine von §6"+Bukkit.getPlayer(ziel).getName() +" §awurden auf §6"+StartRubine.getPlugin().getConfig().get("Players."+ziel.toLowerCase()+".Bankdaten.Rubine")+" §agesetzt!");
					Bukkit.getPlayer(ziel).sendMessage(StartRubine.plname+"§aDeine Rubine wurden von §6"+p.getName()+" §aauf §6"+StartRubine.getPlugin().getConfig().get("Players."+ziel.toLowerCase()+".Bankdaten.Rubine")+" §agesetzt!");
				} catch (Exception e) {
					p.sendMessage(StartRubine.plname+"§aRubine gesetzt!");
				}	
				return true;
			} else {
				p.sendMessage(StartRubine.plname+"§4Du hast nicht genug Argumente angegeben!");
				p.sendMessage(StartRubine.plname+"§8§l'§4/rubine-set <Spieler> <Menge>§8§l'");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rubine-rem")) {
			if(!p.hasPermission("rubine.set")) return true;
			if(args.length >= 2) {
				if(!isValidPlayerKey(args[0])) {
					p.sendMessage(StartRubine.plname+"§4Ungültiger Spielername!");
					return true;
				}
				String ziel = args[0].toLowerCase();
				// getInt yields 0 for a missing entry, so taking 5 from a player with no record
				// stores -5.
				StartRubine.getPlugin().getConfig().set("Players."+ziel.toLowerCase()+".Bankdaten.Rubine", StartRubine.getPlugin().getConfig().getInt("Players."+ziel.toLowerCase()+".Bankdaten.Rubine") - Integer.valueOf(args[1]));
				StartRubine.getPlugin().saveConfig();
				try {
					p.sendMessage(StartRubine.plname+"§6"+Bukkit.getPlayer(ziel).getName()+" §awurden §6"+args[1]+" §aRubine abgezogen!");
					Bukkit.getPlayer(ziel).sendMessage(StartRubine.plname+"§aDir wurden von §6"+p.getName()+" §6"+args[1]+" §aRubine abgezogen!");
				} catch (Exception e) {
					p.sendMessage(StartRubine.plname+"§aRubine abgezogen!");
				}	
				return true;
			} else {
				p.sendMessage(StartRubine.plname+"§4Du hast nicht genug Argumente angegeben!");
				p.sendMessage(StartRubine.plname+"§8§l'§4/rubine-rem <Spieler> <Menge>§8§l'");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rubine-add")) {
			if(!p.hasPermission("rubine.set")) return true;
			if(args.length >= 2) {
				if(!isValidPlayerKey(args[0])) {
					p.sendMessage(StartRubine.plname+"§4Ungültiger Spielername!");
					return true;
				}
				String ziel = args[0].toLowerCase();
				// Same read-modify-write as rubine-rem but adding, e.g. 20 stored plus args[1] =
				// 15 saves 35.
				StartRubine.getPlugin().getConfig().set("Players."+ziel.toLowerCase()+".Bankdaten.Rubine", StartRubine.getPlugin().getConfig().getInt("Players."+ziel.toLowerCase()+".Bankdaten.Rubine") + Integer.valueOf(args[1]));
				StartRubine.getPlugin().saveConfig();
				try {
					p.sendMessage(StartRubine.plname+"§6"+Bukkit.getPlayer(ziel).getName()+" §awurden §6"+args[1]+" §aRubine gegeben!");
					Bukkit.getPlayer(ziel).sendMessage(StartRubine.plname+"§aDir wurden von §6"+p.getName()+" §6"+args[1]+" §aRubine gegeben!");
				} catch (Exception e) {
					p.sendMessage(StartRubine.plname+"§aRubine hinzugefügt!");
				}	
				return true;
			} else {
				p.sendMessage(StartRubine.plname+"§4Du hast nicht genug Argumente angegeben!");
				p.sendMessage(StartRubine.plname+"§8§l'§4/rubine-add <Spieler> <Menge>§8§l'");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("rubine-pay")) {
			if(args.length >= 2) {
				if(!isValidPlayerKey(args[0])) {
					p.sendMessage(StartRubine.plname+"§4Ungültiger Spielername!");
					return true;
				}
				// Negative amounts would move Rubine from the target to the payer
				if(Integer.valueOf(args[1]) >= 0 && StartRubine.getPlugin().getConfig().getInt("Players."+p.getName().toLowerCase()+".Bankdaten.Rubine") >= Integer.valueOf(args[1])
						&& StartRubine.getPlugin().getConfig().getInt("Players."+args[0].toLowerCase()+".Bankdaten.Rubine") <= Integer.MAX_VALUE - Integer.valueOf(args[1])) {
					// Only reached when 0 <= amount <= payer balance and target balance + amount
					// cannot pass Integer.MAX_VALUE; e.g. a payer with 50 paying 30 to a target
					// with 10 ends at 20 and 40.
					String ziel = args[0].toLowerCase();
					// Both balances are set before the single save, so the transfer is written to
					// disk as one change. Paying oneself adds and then takes off the same amount,
					// leaving the balance as it was.
					StartRubine.getPlugin().getConfig().set("Players."+ziel.toLowerCase()+".Bankdaten.Rubine", StartRubine.getPlugin().getConfig().getInt("Players."+ziel.toLowerCase()+".Bankdaten.Rubine") + Integer.valueOf(args[1]));
					StartRubine.getPlugin().getConfig().set("Players."+p.getName().toLowerCase()+".Bankdaten.Rubine", StartRubine.getPlugin().getConfig().getInt("Players."+p.getName().toLowerCase()+".Bankdaten.Rubine") - Integer.valueOf(args[1]));
					StartRubine.getPlugin().saveConfig();
					try {
						p.sendMessage(StartRubine.plname+"§6"+Bukkit.getPlayer(ziel).getName()+" §awurden §6"+args[1]+" §aRubine gezahlt!");
						Bukkit.getPlayer(ziel).sendMessage(StartRubine.plname+"§aDir wurden von §6"+p.getName()+" §6"+args[1]+" §aRubine gezahlt!");
					} catch (Exception e) {
						p.sendMessage(StartRubine.plname+"§aRubine gezahlt!");
					}	
				} else {
					// Every failed check lands here, including the overflow case: a target at
					// 2147483600 cannot receive 100, since 2147483647 - 100 = 2147483547 is below
					// it.
					p.sendMessage(StartRubine.plname+"§4Du hast nicht genug Rubine auf deinem Konto!");
				}
				return true;
			} else {
				p.sendMessage(StartRubine.plname+"§4Du hast nicht genug Argumente angegeben!");
				p.sendMessage(StartRubine.plname+"§8§l'§4/rubine-pay <Spieler> <Menge>§8§l'");
				return true;
			}
		}
		// Reached only by a command name that none of the branches above handle; false makes
		// Bukkit show the usage text.
		System.out.println("[Rubine] Der Befehl ist nur fuer Spieler geeignet!");
		return false;
	}
	
	/**
	 * Rejects empty names and names holding the config's path separator, which would otherwise
	 * nest the key; with the default '.', 'a.b' would write Players.a.b.Bankdaten.Rubine instead
	 * of a single player entry.
	 */
	private boolean isValidPlayerKey(String name) {
		char separator = StartRubine.getPlugin().getConfig().options().pathSeparator();
		return !name.isEmpty() && name.indexOf(separator) < 0;
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Only right-clicks into air count, not clicks on a block.
		if(e.getAction() == Action.RIGHT_CLICK_AIR) {
			if(p.getItemInHand().getType() == Material.REDSTONE) {
				// hasItemMeta is tested first because plain redstone has no display name; the name
				// match ignores case.
				if(p.getItemInHand().hasItemMeta() && "§4§lRubin".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
					// The whole stack is deposited, so holding 16 named redstone adds 16 to the
					// balance.
					StartRubine.getPlugin().getConfig().set("Players."+p.getName().toLowerCase()+".Bankdaten.Rubine", StartRubine.getPlugin().getConfig().getInt("Players."+p.getName().toLowerCase()+".Bankdaten.Rubine") + p.getItemInHand().getAmount());
					StartRubine.getPlugin().saveConfig();
					// The held slot is emptied after the save, so the items disappear only once
					// they are counted.
					p.getInventory().setItem(p.getInventory().getHeldItemSlot(), new ItemStack(Material.AIR));
					p.sendMessage(StartRubine.plname+"§aDeine Rubine wurden erfolgreich auf dein Konto überwiesen!");
				}
			}
		}
	}
	
}
