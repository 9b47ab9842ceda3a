// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class BlockState {
	private final MaterialData data;

	BlockState(MaterialData data) {
		this.data = data;
	}

	public MaterialData getData() {
		return data;
	}
}
