/*
 * Keeps a set of coloured blocks placed by players who have switched rainbow mode on, and changes
 * their colour on a repeating main-thread task. onBlockPlace adds an entry "world,x,y,z," to list,
 * and the task parses each entry, steps the block's data value, and drops entries whose block is
 * no longer a colourable type. onCommand toggles a sender's name in rainbow and serves reload,
 * version and help. The list is written to rainbowblocks.dat by Java serialization in onDisable
 * and read back in onEnable, before the task starts.
 */
package me.quavalin.rainbowblocks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.quavalin.rainbowblocks.updater.Updater;
import me.quavalin.rainbowblocks.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Read when the plugin object is built. It becomes the tick period of the colour task, which
	 * is scheduled once, so a reload does not change the speed.
	 */
	Long Time = getConfig().getLong(Utils.chat("Settings.Time"));

	/**
	 * Stays null until onEnable loads it. The event handler and the task both change it, and both
	 * run on the main thread.
	 */
	public List<String> list; 
	/**
	 * Scratch buffer filled during one task run and emptied at its end.
	 */
	public List<String> remove = new ArrayList<String>();
	/**
	 * Player names with rainbow mode on. It is never saved, so every toggle resets on restart.
	 */
	public List<String> rainbow = new ArrayList<String>();
	
	public void onEnable() {
		new Updater(this).checkForUpdate();
	    getConfig().options().copyDefaults(true);
	    this.saveDefaultConfig();
	    File dir = this.getDataFolder();
	    if (!dir.exists()) {
	      if (dir.mkdir()) {} else {
	        System.out.println("Could Not Create Directory");
	      } 
	    }
	    // load returns null for a missing or unreadable file, so the first start gets an empty
	    // list below.
	    list = (List<String>) this.load(new File(this.getDataFolder(), "rainbowblocks.dat"));
          if (list == null) {
      	  list = new ArrayList<String>();
        }	  
	  registerEvents();

	BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
	// A sync task runs on the main thread, so it may touch blocks and share list with onBlockPlace
	// without locking.
	scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
      		public void run() {
		   // Each entry has the form "world,x,y,z,"
		   for (String in : list) {
		   StringBuilder worldbuilder = new StringBuilder();
		   int worldIndex = 0;
		   // Every field must end in ','. The trailing comma written in onBlockPlace is what stops
		   // the z loop, and a missing one makes charAt throw.
		   while(in.charAt(worldIndex) != ','){
		    worldbuilder.append(in.charAt(worldIndex));
		    worldIndex++;
		  }
		  String world = worldbuilder.toString();
		  String dworld = in.replace(world +",","");
		   StringBuilder xbuilder = new StringBuilder();
		   int xIndex = 0;
		   while(dworld.charAt(xIndex) != ','){
		    xbuilder.append(dworld.charAt(xIndex));
		    xIndex++;
		  }
		   
		  String x = xbuilder.toString();
		  String dworldx = in.replace(world + "," + x + ",","");
		   StringBuilder ybuilder = new StringBuilder();
	  	   int yIndex = 0;
		   while(dworldx.charAt(yIndex) != ','){
		    ybuilder.append(dworldx.charAt(yIndex));
		    yIndex++;
		  }
		 String y = ybuilder.toString();
		 String dworldxy = in.replace(world + "," + x + "," + y + ",","");
		   StringBuilder zbuilder = new StringBuilder();
	  	   int zIndex = 0;
		   while(dworldxy.charAt(zIndex) != ','){
		    zbuilder.append(dworldxy.charAt(zIndex));
		    zIndex++;
		  }
		  String z = zbuilder.toString();
		  // The two replaces expect the world's string form "CraftWorld{name=world}" and reduce it
		  // to "world" for getWorld.
		  String strworld = world.replace("CraftWorld{name=","");
		  String strnewworld = strworld.replace("}", "");
		 World realworld = Bukkit.getServer().getWorld(strnewworld);
		 // An entry whose world is not loaded is kept, and skipped until the world loads.
		 if (realworld == null) {
			 continue;
		 }
		 int realx = Integer.parseInt(x);
		 int realy = Integer.parseInt(y);
		 int realz = Integer.parseInt(z);
		 Location loc = new Location(realworld, realx, realy, realz);
		 Block block = loc.getBlock();
		 // Cycle the block's colour data
		 if (block.getType() == Material.WOOL || block.getType() == Material.STAINED_GLASS_PANE || block.getType() == Material.STAINED_GLASS || block.getType() == Material.STAINED_CLAY || block.getType() == Material.CARPET || block.getType() == Material.STANDING_BANNER){
			 // The data value goes up by one, and 15 wraps to 0.
			 if (block.getData() == 15) {
				 block.setData((byte)0);
			 }
			 else {
				 block.setData((byte)(block.getData()+1));
			 }
		 }
		 // Only a block that is no longer one of the listed materials is queued for removal.
		 if (!(block.getType() == Material.WOOL || block.getType() == Material.STAINED_GLASS_PANE || block.getType() == Material.STAINED_GLASS || block.getType() == Material.STAINED_CLAY || block.getType() == Material.CARPET || block.getType() == Material.STANDING_BANNER)){
			 remove.add(in);
		 }
		    }
			 // Entries are dropped only after the loop, because removing from list inside the
			 // for-each would throw ConcurrentModificationException.
			 for (String str : remove) {
		    list.remove(str);
		 }
			 remove.clear();
		}
	}, 0 ,Time);
}

	
	
	public void onDisable() {
		this.save(list, new File(this.getDataFolder(), "rainbowblocks.dat"));
	}
	
	public void registerEvents(){
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this, this);
	}
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event){
        Block block = event.getBlock();
        Player player = event.getPlayer();
        Block blockagainst = event.getBlockAgainst();
        // Only these six materials are tracked, and only for players whose name is in rainbow.
        if (block.getType() == Material.WOOL || block.getType() == Material.STAINED_GLASS_PANE || block.getType() == Material.STAINED_GLASS || block.getType() == Material.STAINED_CLAY || block.getType() == Material.CARPET || block.getType() == Material.STANDING_BANNER){
        	if(!rainbow.contains(player.getName())){
        		return;
        	}
        	if (player.isSneaking()){
          // Sneaking copies the data value of the clicked block, so the cycle starts from that
          // block's colour.
          block.setData(blockagainst.getData());
        	}
         // getX() gives doubles such as 10.0, and removing ".0" turns "world,10.0,64.0,-3.0," into
         // "world,10,64,-3,", which the task parses with Integer.parseInt.
         list.add((block.getLocation().getWorld() +","+ block.getLocation().getX()+"," + block.getLocation().getY()+","+ block.getLocation().getZ() +",").replace(".0",""));
        }
	}
	

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
                            // All messages and sounds are read from the config on each call, so
                            // they pick up changes after /rainbow reload.
                            String prefix = getConfig().getString(Utils.chat("Messages.Prefix"));
							String onmsg = getConfig().getString(Utils.chat("Messages.Enable"));
							String offmsg = getConfig().getString(Utils.chat("Messages.Disable"));
							String reloadmsg = getConfig().getString(Utils.chat("Messages.Reload"));
							String noperm = getConfig().getString(Utils.chat("Messages.NoPerm"));
							String onsound = getConfig().getString(Utils.chat("Sound.Enable"));
							String offsound = getConfig().getString(Utils.chat("Sound.Disable"));
							String reloadsound = getConfig().getString(Utils.chat("Sound.Reload"));
							String nopermsound = getConfig().getString(Utils.chat("Sound.NoPerm"));
							String helpsound = getConfig().getString(Utils.chat("Sound.Help"));
							String versound = getConfig().getString(Utils.chat("Sound.Version"));
			if(sender.hasPermission("rainbowblocks.use") || sender.isOp()){
				if(label.equalsIgnoreCase("rainbow")){
					// With no arguments the command toggles the sender's rainbow mode and returns
					// at once.
					if (args.length == 0){
					if (rainbow.contains(sender.getName())){
						rainbow.remove(sender.getName());
						sender.sendMessage(Utils.chat(prefix+offmsg));
						playSound(sender, offsound);
						return true;
					}
					if(!rainbow.contains(sender.getName())){
						rainbow.add(sender.getName());
						sender.sendMessage(Utils.chat(prefix+onmsg));
						playSound(sender, onsound);
						return true;
							   }
							}
					   
					if(args[0].equalsIgnoreCase("reload")){
						sender.sendMessage(Utils.chat(prefix+reloadmsg));
						playSound(sender, reloadsound);
						// saveDefaultConfig writes the bundled file only when none exists, and
						// reloadConfig then reads the file on disk.
						saveDefaultConfig();
						reloadConfig();
						return true;
						}
					if(args[0].equalsIgnoreCase("ver")){
						sender.sendMessage(Utils.chat("&a&l       &0&l[&1&lR&2&la&3&li&4&ln&5&lb&6&lo&9&lw&d&lB&b&ll&e&lo&8&lc&7&lk&f&ls&0&l]       "));
						sender.sendMessage(" ");
						sender.sendMessage(Utils.chat("&4&l» &6Current Version: &aV12.0"));
						sender.sendMessage(Utils.chat("&4&l» &6Configuration Version: &a5.0"));
						sender.sendMessage(" ");
						sender.sendMessage(Utils.chat("&3Developed by &bQuillon"));
						playSound(sender, versound);
						return true;
						}
					if(args[0].equalsIgnoreCase("version")){
						sender.sendMessage(Utils.chat("&a&l       &0&l[&1&lR&2&la&3&li&4&ln&5&lb&6&lo&9&lw&d&lB&b&ll&e&lo&8&lc&7&lk&f&ls&0&l]       "));
						sender.sendMessage(" ");
						sender.sendMessage(Utils.chat("&4&l» &6Current Version: &aV12.0"));
						sender.sendMessage(Utils.chat("&4&l» &6Configuration Version: &a5.0"));
						sender.sendMessage(" ");
						sender.sendMessage(Utils.chat("&3Developed by &bQuillon"));
						playSound(sender, versound);
						return true;
						}
					// Each help line gets {player} replaced, then '@' and '&' colour codes
					// translated, and the help sound plays once per line.
					if(args[0].equalsIgnoreCase("help")){
						for (String message : getConfig().getStringList("Help")){
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('@', message.replace("{player}", sender.getName())))); 
							                  playSound(sender, helpsound);
							                }
						return true;
						}
					}
				}
			else{
				sender.sendMessage(Utils.chat(noperm+""));
				playSound(sender, nopermsound);
		}
		// Reached for an unknown subcommand or a denied sender, and Bukkit treats false as
		// incorrect usage.
		return false;
    }
	
	/** Plays a configured sound to a player; the console hears nothing. */
	void playSound(CommandSender sender, String sound) {
		// Sound.valueOf throws IllegalArgumentException when the configured name is not a Sound
		// constant.
		if (sender instanceof Player) {
			((Player) sender).playSound(((Player) sender).getLocation(), Sound.valueOf(sound), 2, 1);
		}
	}

	/**
	 * Overwrites the whole file with one serialized object. Errors are printed and not thrown, so
	 * onDisable always completes.
	 */
	public void save(Object o, File f) {
	    try {
	    		if (!f.exists()) f.createNewFile();
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f));
			oos.writeObject(o);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Any failure, including a missing file or a bad class, yields null instead of an exception.
	 */
	public Object load(File f) {
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f))) {
			return ois.readObject();
		} catch (Exception ex) {
			return null;
		}
	}
	
}
