// Stand-in for the Bukkit API: a player's 36 inventory slots and the held one.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

	/**
	 * Every item stacks to 64 here; Bukkit uses each material's own limit.
	 */
	private static final int MAX_STACK = 64;

	private final ItemStack[] slots = new ItemStack[36];
	private int heldItemSlot;

	/**
	 * Adds copies of the items: first tops up stacks of the same id, damage and meta to 64, then
	 * fills empty slots; what does not fit is lost.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] != null && slots[i].isSimilar(item)) {
					int moved = Math.min(left, MAX_STACK - slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() + moved);
					left -= moved;
				}
			}
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] == null) {
					slots[i] = item.copy(Math.min(left, MAX_STACK));
					left -= slots[i].getAmount();
				}
			}
		}
	}

	public int getSize() {
		return slots.length;
	}

	/** The stack in the slot, null when it is empty. */
	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	/** Puts the stack into the slot; null or AIR empties it. */
	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}
}
