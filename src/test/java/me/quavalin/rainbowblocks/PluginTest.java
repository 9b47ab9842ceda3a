package me.quavalin.rainbowblocks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Runs console lines on the host with the built plugin, in a folder of the test's own. */
public abstract class PluginTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	/** Starts the host again in the same folder, as a server starts. */
	@Before
	public void start() throws Exception {
		server = new Server(dir.getRoot(), new PrintStream(printed, true, "UTF-8"));
		server.load(new File("target/classes"));
	}

	String run(String... lines) throws Exception {
		printed.reset();
		for (String line : lines) {
			server.exec(line);
		}
		return printed.toString("UTF-8");
	}
}
