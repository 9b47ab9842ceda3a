/*
 * Checks that enabling the plugin writes config.yml and that the version command reports the
 * version.
 */
package me.quavalin.rainbowblocks;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class StartTest extends PluginTest {
	@Test
	public void pluginEnablesAndWritesItsDefaultConfig() throws Exception {
		// The written config.yml must match the source default byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/resources/config.yml")),
				Files.readAllBytes(dir.getRoot().toPath().resolve("plugins/RainbowBlocks/config.yml")));
		assertTrue(run("join Alex op", "cmd Alex rainbow ver").contains("[Alex] §4§l» §6Current Version: §aV12.0\n"));
	}
}
