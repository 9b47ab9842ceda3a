/*
 * Checks the plugin's update check against a local HTTPS site that answers from the versions map.
 * The map is read at each request, so a test can change the answer between ticks.
 */
package me.quavalin.rainbowblocks;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpsServer;

import site.UpdateSite;

/** The site stand-in answers on this machine, where stubs/hosts sends the site's name. */
public class UpdaterTest extends PluginTest {
	/**
	 * Each update notice ends with this line, whether it goes to the console or to a player.
	 */
	static final String UPDATE = "§fA new update is available at:§b https://www.spigotmc.org/resources/59521/updates\n";
	Map<String, String> versions = new HashMap<String, String>();
	HttpsServer site;

	@Override
	public void start() throws Exception {
		// Each test gets a fresh site, which stopSite stops afterwards, so port 443 is free for
		// the next test.
		site = UpdateSite.start("stubs/site.p12", versions);
		super.start();
	}

	@After
	public void stopSite() {
		site.stop(0);
	}

	@Test
	public void newerVersionNotifiesConsoleAndPermittedPlayersOnce() throws Exception {
		versions.put("59521", "13.0");
		// The host's tick waits for async work, so the check's output is there once the tick
		// returns.
		assertEquals(UPDATE, run("tick"));
		String joined = run("tick", "join Op op", "join Admin rainbowblocks.update");
		// Op gets nothing. Only the player given rainbowblocks.update is sent the notice.
		assertTrue(joined.startsWith("[Admin] \n \n\n[Admin] §0§l[§1§lR"));
		assertTrue(joined.endsWith("§c> " + UPDATE + "[Admin] \n \n\n"));
		assertEquals(5, joined.split("\\[Admin\\]").length);
		assertEquals("", run("tick 12000"));
	}

	@Test
	public void sameVersionSaysNothingAndChecksAgainAfter12000Ticks() throws Exception {
		versions.put("59521", "12.0");
		assertEquals("", run("tick"));
		versions.put("59521", "13.0");
		assertEquals("", run("tick 11999"));
		// The first check ran on tick 1, so the next is due on tick 12001, one tick after the
		// 11999 above.
		assertEquals(UPDATE, run("tick"));
	}

	@Test
	public void siteDownFailsOnceAndStops() throws Exception {
		site.stop(0);
		// After the failure, no later check prints anything, even 12000 ticks on.
		assertEquals("§cUpdate checker failed!\n", run("tick", "tick 12000"));
	}
}
