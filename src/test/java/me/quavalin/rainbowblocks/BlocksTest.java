/*
 * Drives the host with console lines to check that blocks placed in rainbow mode step their data
 * value on a timer. The set line changes a block with no place event, so the plugin never tracks
 * that block.
 */
package me.quavalin.rainbowblocks;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;

/** The colour step runs on ticks 1, 21, 41…: config.yml sets Settings.Time to 20. */
public class BlocksTest extends PluginTest {
	@Before
	public void rainbowOn() throws Exception {
		// This tick uses up the step on tick 1, so each test's next step falls on tick 21.
		run("tick", "join Alex op", "cmd Alex rainbow");
	}

	@Test
	public void placedWoolStepsEverySettingsTimeTicks() throws Exception {
		run("place Alex 0 64 0 wool 3", "place Alex 1 64 0 wool 14", "place Alex 2 64 0 wool 15");
		assertEquals("WOOL(3)\n", run("tick 19", "block 0 64 0"));
		// On tick 21 each value gains one, and 15 wraps to 0.
		assertEquals("WOOL(4)\nWOOL(15)\nWOOL(0)\n", run("tick", "block 0 64 0", "block 1 64 0", "block 2 64 0"));
		assertEquals("WOOL(4)\n", run("tick 19", "block 0 64 0"));
		assertEquals("WOOL(5)\n", run("tick", "block 0 64 0"));
	}

	@Test
	public void otherMaterialsAndPlayersOutOfRainbowModeAreNotTracked() throws Exception {
		// The stone is turned to wool by set, and Bob never turns rainbow mode on, so tick 21
		// steps neither block.
		run("join Bob op", "place Alex 0 64 0 stone", "set 0 64 0 wool 3", "place Bob 1 64 0 wool 3", "tick 20");
		assertEquals("WOOL(3)\nWOOL(3)\n", run("block 0 64 0", "block 1 64 0"));
	}

	@Test
	public void sneakingCopiesTheDataOfTheBlockBelow() throws Exception {
		assertEquals("CARPET(9)\n", run("set 0 63 0 stained_clay 9", "sneak Alex on", "place Alex 0 64 0 carpet 2", "block 0 64 0"));
	}

	@Test
	public void brokenBlockLeavesTheListAndBannerStays() throws Exception {
		// Ticks 21, 41 and 61 step the banner from 3 to 6. The wool is broken before tick 41, and
		// the wool that set puts back is not tracked.
		run("place Alex 0 64 0 wool 3", "place Alex 1 64 0 standing_banner 3", "tick 20", "set 0 64 0 air", "tick 20", "set 0 64 0 wool 3");
		assertEquals("WOOL(3)\nSTANDING_BANNER(6)\n", run("tick 20", "block 0 64 0", "block 1 64 0"));
	}

	@Test
	public void listSurvivesARestartWorldsNotLoadedAreSkippedAndAnUnreadableFileStartsEmpty() throws Exception {
		run("place Alex 0 64 0 wool 3", "place Alex 1 64 0 wool 3", "stop");
		Path dat = dir.getRoot().toPath().resolve("plugins/RainbowBlocks/rainbowblocks.dat");
		// Only the entry for the block at x 0 holds this text, so only that entry now names a
		// world the host does not have.
		Files.write(dat, new String(Files.readAllBytes(dat), "ISO-8859-1").replace("world},0", "xorld},0").getBytes("ISO-8859-1"));
		start();
		// The new host starts with air everywhere and no players, yet its first tick still steps
		// the block kept in the saved list.
		run("set 0 64 0 wool 3", "set 1 64 0 wool 3", "tick");
		assertEquals("WOOL(3)\nWOOL(4)\n", run("block 0 64 0", "block 1 64 0"));
		Files.write(dat, "not a list".getBytes("UTF-8"));
		start();
		// The new host has no players, so Alex joins and turns rainbow mode on again.
		run("set 0 64 0 wool 3", "join Alex op", "cmd Alex rainbow", "place Alex 1 64 0 wool 3", "tick");
		assertEquals("WOOL(3)\nWOOL(4)\n", run("block 0 64 0", "block 1 64 0"));
	}
}
