// Stand-in for the Minecraft server: a console host that loads plugin jars and runs one world.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A class with a public constructor and console host methods, where Bukkit's Server is an
 * interface. It runs a single world, named world.
 */
public class Server {
	/** For JavaPlugin: the folder over plugins/NAME/, and the plugin being built. */
	public final File root;
	public PluginDescriptionFile loading;
	private final PrintStream out;
	private final World world = new World("world");
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		console = out::println;
		// Each new host replaces the static server, where Bukkit.setServer throws once a server is
		// set.
		Bukkit.server = this;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return name.equals("world") ? world : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			loading = new PluginDescriptionFile(new Yaml().<Map<String, Object>>load(in));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(loading.getMain()).newInstance();
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** Runs one console line; on stop, disables the plugins and returns false. */
	public boolean exec(String line) throws Exception {
		String[] w = line.trim().split("\\s+");
		Player player = players.get(w.length > 1 ? w[1] : "");
		if (w[0].equals("join")) {
			List<String> permissions = new ArrayList<String>(Arrays.asList(w).subList(2, w.length));
			player = new Player(w[1], permissions.remove("op"), permissions, new Location(world, 0, 64, 0), out);
			players.put(w[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (w[0].equals("cmd")) {
			command(w[1].equals("console") ? console : player, w[2], Arrays.copyOfRange(w, 3, w.length));
		} else if (w[0].equals("sneak")) {
			player.setSneaking(w[2].equals("on"));
		} else if (w[0].equals("place")) {
			pluginManager.callEvent(new BlockPlaceEvent(set(w, 2), block(w, 2, 1), player));
		} else if (w[0].equals("set")) {
			set(w, 1);
		} else if (w[0].equals("block")) {
			out.println(block(w, 1, 0).getState().getData());
		} else if (w[0].equals("tick")) {
			for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
				scheduler.tick();
			}
		} else if (w[0].equals("stop")) {
			for (JavaPlugin plugin : plugins) {
				plugin.onDisable();
			}
			return false;
		}
		return true;
	}

	private Block block(String[] w, int at, int below) {
		return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]) - below, Integer.parseInt(w[at + 2]));
	}

	private Block set(String[] w, int at) {
		Block block = block(w, at, 0);
		block.setType(Material.valueOf(w[at + 3].toUpperCase()));
		block.setData(w.length > at + 4 ? Byte.parseByte(w[at + 4]) : 0);
		return block;
	}

	/** As a server does, sends the usage line when the command returns false. */
	private void command(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : plugins) {
			String usage = plugin.getDescription().getUsage(label);
			// No plugin.yml permission is tested before onCommand, unlike Bukkit's plugin
			// commands. Every plugin that declares the label is called, not just one.
			if (usage != null && !plugin.onCommand(sender, new Command(), label, args)) {
				sender.sendMessage(usage.replace("<command>", label));
			}
		}
	}

	/** java -jar bukkit.jar PLUGIN.jar... runs standard input lines until stop. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (boolean running = true; running;) {
			String line = in.readLine();
			try {
				running = server.exec(line == null ? "stop" : line);
			} catch (Exception e) {
				running = line != null;
				e.printStackTrace();
			}
		}
		System.exit(0);
	}
}
