/*
 * Gives players "Rubin" items, which are redstone with a red name and lore, either through the
 * rubine command or as a reward for levelling up. Both paths go through the static addRubin, which
 * builds the item, fills the inventory and sends a chat message. The reward step and size are read
 * from the plugin config under RubinManager.
 */
package manager;

import java.util.ArrayList;

import valroNo.StartRubine;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RubinManager implements CommandExecutor, Listener{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		Player p = null;
		if(sender instanceof Player){
			p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("rubine")){
				if(p.hasPermission("rubine.give")){
					if(args.length == 0){
						addRubin(p, 64);
					}else{
						addRubin(p, Integer.valueOf(args[0]));
					}
					return true;
				}
			}
		}else{
			System.out.println("[Rubine] Der Befehl ist nur fuer Spieler geeignet!");
		}
		return false;
	}

	@EventHandler
	public void onPlayerLevelChange(PlayerLevelChangeEvent e){
		Player p = e.getPlayer();
		// Rewards every level reached upwards that is a multiple of the configured step, e.g. a step
		// of 5 pays at 5, 10, 15. Level 0 is excluded because 0 % n is 0.
		if(p.getLevel() % StartRubine.getPlugin().getConfig().getInt("RubinManager.LevelProRubin") == 0 && p.getLevel() != 0 && e.getNewLevel() > e.getOldLevel()){
			addRubin(e.getPlayer(), StartRubine.getPlugin().getConfig().getInt("RubinManager.LevelProRubinMenge"));
		}
	}
	
	/**
	 * One single item is built and added once per unit, so a count of 3 adds it three times. A
	 * count of 0 or below adds nothing but still sends the singular message.
	 */
	public static void addRubin(Player player, int menge){
		ItemStack item = new ItemStack(Material.REDSTONE);
		ItemMeta meta = item.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		lore.add("§cDieser Rubin ist für den Rubin Shop gegen Prämieren");
		meta.setLore(lore);
		meta.setDisplayName("§4§lRubin");
		item.setItemMeta(meta);
		for(int i = 1; i <= menge; i++){
			player.getInventory().addItem(item);
		}
		if(menge <= 1){
			player.sendMessage(StartRubine.plname + "§cDu hast §4§l" + menge + "§c Rubin bekommen!");
		}else{
			player.sendMessage(StartRubine.plname + "§cDu hast §4§l" + menge + "§c Rubine bekommen!");
		}
	}
}
