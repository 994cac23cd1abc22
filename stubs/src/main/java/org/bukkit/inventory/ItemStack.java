// Stand-in for the Bukkit API: a stack of items of one numeric id and damage value.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final int typeId;
	private int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type.getId(), 1, (short) 0);
	}

	public ItemStack(int typeId, int amount, short damage) {
		this.typeId = typeId;
		this.amount = amount;
		this.damage = damage;
	}

	/** A copy with its own meta and the given amount. */
	ItemStack copy(int amount) {
		ItemStack copy = new ItemStack(typeId, amount, damage);
		copy.setItemMeta(meta);
		return copy;
	}

	/** The material of the id, or null when the Material stand-in lacks it. */
	public Material getType() {
		return Material.getMaterial(typeId);
	}

	public int getTypeId() {
		return typeId;
	}

	public short getDurability() {
		return damage;
	}

	public int getAmount() {
		return amount;
	}

	void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy of the meta, an empty one when the stack has none. */
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : new ItemMeta(meta);
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : new ItemMeta(meta);
	}

	/** Same id, damage and meta: the stacks may be merged. */
	boolean isSimilar(ItemStack other) {
		return other.typeId == typeId && other.damage == damage && Objects.equals(other.meta, meta);
	}
}
