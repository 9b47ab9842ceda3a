/*
 * Checks the rainbow command's replies and sounds for three players with different permissions and
 * for the console. Each player's line prints with a [NAME] prefix, and each sound prints as a line
 * of its own.
 */
package me.quavalin.rainbowblocks;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;

public class CommandTest extends PluginTest {
	@Before
	public void join() throws Exception {
		// Op passes any permission given by name, Holder has only rainbowblocks.use, and Guest has
		// none.
		run("join Op op", "join Holder rainbowblocks.use", "join Guest");
	}

	/** What a player gets for a command: a message, then a sound. */
	static String reply(String player, String message, String sound) {
		return "[" + player + "] " + message + "\n[" + player + "] sound " + sound + "\n";
	}

	@Test
	public void toggleIsPerPlayer() throws Exception {
		// Holder's toggle turns on while Op's is already on, so each player keeps a state of their
		// own.
		assertEquals(reply("Op", "§8[§dRainbowBlocks§8] §aRainbow mode on.", "ENTITY_PLAYER_LEVELUP")
				+ reply("Holder", "§8[§dRainbowBlocks§8] §aRainbow mode on.", "ENTITY_PLAYER_LEVELUP")
				+ reply("Op", "§8[§dRainbowBlocks§8] §cRainbow mode off.", "BLOCK_NOTE_BASS"),
				run("cmd Op rainbow", "cmd Holder rainbow", "cmd Op rainbow"));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		Path config = dir.getRoot().toPath().resolve("plugins/RainbowBlocks/config.yml");
		// The file is edited before the first reload, yet that reply keeps the old text. The edit
		// shows only on the second reply.
		Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace("Config reloaded.", "Edited.").getBytes("UTF-8"));
		assertEquals(reply("Op", "§8[§dRainbowBlocks§8] §aConfig reloaded.", "ENTITY_EXPERIENCE_ORB_PICKUP")
				+ reply("Op", "§8[§dRainbowBlocks§8] §aEdited.", "ENTITY_EXPERIENCE_ORB_PICKUP"),
				run("cmd Op rainbow reload", "cmd Op rainbow reload"));
	}

	@Test
	public void verAndVersionSendTheBannerAlsoToTheConsole() throws Exception {
		String ver = run("cmd Holder rainbow ver");
		assertTrue(ver.startsWith("[Holder] §a§l       §0§l[§1§lR§2§la§3§li§4§ln§5§lb"));
		assertTrue(ver.endsWith(reply("Holder", "§3Developed by §bQuillon", "BLOCK_NOTE_PLING")));
		assertEquals(ver, run("cmd Holder rainbow version"));
		// From the console the same lines come with no prefix and no sound.
		assertEquals(ver.replace("[Holder] sound BLOCK_NOTE_PLING\n", "").replace("[Holder] ", ""), run("cmd console rainbow ver"));
		// An unknown argument makes onCommand return false, so the host sends plugin.yml's usage
		// line.
		assertEquals("[Holder] /rainbow [reload|ver|version|help]\n", run("cmd Holder rainbow foo"));
	}

	@Test
	public void helpTranslatesEachLineAndPlaysASoundForIt() throws Exception {
		String help = run("cmd Op rainbow help");
		assertTrue(help.startsWith("[Op] §6RainbowBlocks help for Op\n[Op] sound UI_BUTTON_CLICK\n[Op] §e/rainbow §7- toggle rainbow mode\n"));
		// Five pieces mean four click sounds in the reply.
		assertEquals(5, help.split("sound UI_BUTTON_CLICK").length);
	}

	@Test
	public void playerWithoutPermissionGetsOnlyNoPerm() throws Exception {
		for (String args : new String[] {"", " reload", " ver", " help"}) {
			// Even with no argument, onCommand sends the refusal and then returns false, so the
			// usage line follows it.
			assertEquals(reply("Guest", "§cYou do not have permission.", "ENTITY_VILLAGER_NO") + "[Guest] /rainbow [reload|ver|version|help]\n", run("cmd Guest rainbow" + args));
		}
	}
}
