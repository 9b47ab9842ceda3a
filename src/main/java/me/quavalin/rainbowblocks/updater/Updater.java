package me.quavalin.rainbowblocks.updater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import me.quavalin.rainbowblocks.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Polls the resource's version endpoint and compares it with the plugin.yml version. When they
 * differ, it notifies the console and players who hold rainbowblocks.update as they join.
 */
public class Updater {
    // JavaPlugin object instance
    private final JavaPlugin javaPlugin;

    // Plugin versions
    private final String localPluginVersion;
    // Latest version reported by SpigotMC
    private String spigotPluginVersion;

    // SpigotMC variables
    private static final int ID = 59521;
    private static final String UPDATE_MSG  = "&fA new update is available at:&b https://www.spigotmc.org/resources/59521/updates";
    private static final String ERR_MSG     = "&cUpdate checker failed!";
    private static final String UPDATE_MSG1 = "&dHello!, There is a new update for you!";
    private static final String SPACE       = "\n \n";
    private static final String PREFIX      = "&0&l[&1&lR&2&la&3&li&4&ln&5&lb&6&lo&9&lw&d&lB&b&ll&e&lo&8&lc&7&lk&f&ls&0&l] &c> ";

    public Updater(JavaPlugin javaPlugin){
        this.javaPlugin = javaPlugin;
        this.localPluginVersion = javaPlugin.getDescription().getVersion();
    }

    // Update check permission
    private static final Permission UPDATE_PERM = new Permission("rainbowblocks.update", PermissionDefault.FALSE);

    // Update check interval (10 minutes in ticks)
    private static final long CHECK_INTERVAL = 12000L;

    // Starts update checker
    public void checkForUpdate(){
        // The timer runs on the main thread every CHECK_INTERVAL ticks, starting at once. The
        // network call is handed to an async task so the server thread never blocks.
        new BukkitRunnable(){
            @Override
            public void run(){
                // Make an async call to Bukkit Scheduler
                Bukkit.getScheduler().runTaskAsynchronously(javaPlugin, () -> {
                    try {
                        // Start Connection to Spigot
                        final HttpsURLConnection connection = (HttpsURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=" + ID).openConnection();
                        connection.setRequestMethod("GET");
                        // Get latest plugin version from spigotmc.org
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                            spigotPluginVersion = reader.readLine();
                        }
                    } catch (IOException e){
                        //  Connection was failed...
                        //  sends an exception warning...
                        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', ERR_MSG));
                        e.printStackTrace();
                        // Cancel task to prevent being saturated
                        cancel();
                        return;
                    }

                    // There is no update, Return.
                    if(localPluginVersion.equals(spigotPluginVersion)){
                        return;
                    }

                    // Inform the console about the update
                    Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', UPDATE_MSG));

                    // Register the join listener on the main thread
                    Bukkit.getScheduler().runTask(javaPlugin, () -> Bukkit.getPluginManager().registerEvents(new Listener() {

                        // Set execution priority to MONITOR
                        @EventHandler(priority = EventPriority.MONITOR)
                        public void onPlayerJoin(final PlayerJoinEvent event){

                            // Get player object
                            final Player player = event.getPlayer();

                            // If the player doesn't have permission
                            if(!player.hasPermission(UPDATE_PERM)){
                                // PermissionDefault.FALSE means even operators need this
                                // permission granted explicitly.
                                return;
                            }

                            // Send a message to the player with a introductive message.
                            player.sendMessage(Utils.chat(SPACE));
                            player.sendMessage(Utils.chat(PREFIX + UPDATE_MSG1));
                            player.sendMessage(Utils.chat(PREFIX + UPDATE_MSG));
                            player.sendMessage(Utils.chat(SPACE));
                        }

                    }, javaPlugin));

                    // Cancel the plugin checker
                    cancel();
                });
            }
            // Start Timer and Interval
        }.runTaskTimer(javaPlugin, 0L, CHECK_INTERVAL);
    }

}
