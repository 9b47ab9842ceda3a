// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, STONE, WOOL, STAINED_GLASS_PANE, STAINED_GLASS, STAINED_CLAY, CARPET, STANDING_BANNER
}
