// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Neither an Event nor cancellable, unlike Bukkit's.
 */
public class BlockPlaceEvent {
	private final Block block, against;
	private final Player player;

	public BlockPlaceEvent(Block block, Block against, Player player) {
		this.block = block;
		this.against = against;
		this.player = player;
	}

	public Block getBlock() {
		return block;
	}

	public Block getBlockAgainst() {
		return against;
	}

	public Player getPlayer() {
		return player;
	}
}
