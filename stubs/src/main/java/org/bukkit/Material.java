// Stand-in for the Bukkit API: the materials that the plugin names, with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), REDSTONE(331);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The material of that id, or null when this enum lacks it. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
