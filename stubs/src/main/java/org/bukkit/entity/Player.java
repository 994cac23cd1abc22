// Stand-in for the Bukkit API: an online player, with an inventory and a level.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

	private final Server server;
	private final PlayerInventory inventory = new PlayerInventory();
	private int level;

	public Player(Server server, String name) {
		super(name);
		this.server = server;
	}

	/** Ops have every permission, others none. */
	@Override
	public boolean hasPermission(String permission) {
		return server.isOp(getName());
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The held stack, an AIR stack when the held slot is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	/** Runs a command line, without its slash, as if the player had typed it. */
	public boolean performCommand(String line) {
		return server.dispatchCommand(this, line);
	}
}
