/*
 * Runs sign shops that sell items for Rubine kept as a balance in the plugin config. Placing a
 * [rubinshop] sign retitles it only for players with rubine.shop.create. Right-clicking a retitled
 * sign parses price, item id and amount, checks and lowers the balance, saves the config and runs
 * rubine-infos for the buyer. The parsed values are kept in instance fields shared by every click.
 */
package shop;

import valroNo.StartRubine;

import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ItemShop implements CommandExecutor, Listener{

	int id = 0, subid = 0, preis = 0;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		return false;
	}
	
	@EventHandler
	public void onSignChange(SignChangeEvent e){
		Player p = e.getPlayer();
		if(p.hasPermission("rubine.shop.create")){
			if(e.getLine(0).equalsIgnoreCase("[rubinshop]")){
				e.setLine(0, "§4§lRubinShop");
			}
		}else if(e.getLine(0).equalsIgnoreCase("[rubinshop]")){
			p.sendMessage("§cKeine Permission!");
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign){
			Sign s = (Sign)e.getClickedBlock().getState();
			// Sign layout: line 1 = id[:subid], line 2 = amount, line 3 = price
			if(s.getLine(0).equalsIgnoreCase("§4§lRubinShop")){
				try {
					preis = Integer.valueOf(s.getLine(3));
				} catch (Exception exc) {
					p.sendMessage(StartRubine.plname + "§cEs gab einen Fehler mit der Formatierung des Schildes!");
					return;
				}
				// A missing balance entry reads as 0. With 10 Rubine and a price of 8 the purchase
				// goes ahead and leaves 2.
				if(StartRubine.getPlugin().getConfig().getInt("Players." + p.getName().toLowerCase() + ".Bankdaten.Rubine") >= preis){
					try {
						if(s.getLine(1).contains(":")){
							// "35:14" gives id 35 and subid 14, while a plain "35" resets subid to
							// 0.
							String[] itemid = s.getLine(1).split(":");
							id = Integer.valueOf(itemid[0]);
							subid = Integer.valueOf(itemid[1]);
						}else{
							id = Integer.valueOf(s.getLine(1));
							subid = 0;
						}
						ItemStack item = new ItemStack(id, Integer.valueOf(s.getLine(2)), (short)subid);
						p.getInventory().addItem(item);
						p.updateInventory();
						p.sendMessage(StartRubine.plname + "§aDein Einkauf war erfolgreich!");
						// The balance is lowered only after the item is built and added, so a
						// badly formatted id or amount throws first and charges nothing.
						StartRubine.getPlugin().getConfig().set("Players." + p.getName().toLowerCase() + ".Bankdaten.Rubine", StartRubine.getPlugin().getConfig().getInt("Players." + p.getName().toLowerCase() + ".Bankdaten.Rubine") - preis);
						StartRubine.getPlugin().saveConfig();
						p.performCommand("rubine-infos");
					} catch (Exception exc) {
						p.sendMessage(StartRubine.plname + "§cEs gab einen Fehler mit der Formatierung des Schildes!");
					}
				}else{
					p.sendMessage(StartRubine.plname + "§4Du hast nicht genug Rubine!");
				}
			}
		}
	}
}
