// Stand-in for the Bukkit API: a block of the world, with its numeric type id and its state.
package org.bukkit.block;

public class Block {

	private final int typeId;
	private final BlockState state;

	public Block(int typeId, BlockState state) {
		this.typeId = typeId;
		this.state = state;
	}

	public int getTypeId() {
		return typeId;
	}

	public BlockState getState() {
		return state;
	}
}
