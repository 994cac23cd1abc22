// Stand-in for the Bukkit API: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemMeta {

	private String displayName;
	private List<String> lore;

	public ItemMeta() {
	}

	public ItemMeta(ItemMeta other) {
		displayName = other.displayName;
		lore = other.lore == null ? null : new ArrayList<String>(other.lore);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	/**
	 * Compares only name and lore, while Bukkit's item meta also compares enchantments and other
	 * data.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
				&& Objects.equals(lore, ((ItemMeta) other).lore);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore);
	}
}
