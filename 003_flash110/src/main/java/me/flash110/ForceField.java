/*
 * Lets players with the ff.use permission toggle a personal forcefield with /ff and set its
 * radius. Whenever a player without that permission moves, every toggled player in the same world
 * and within the radius pushes the mover back and hears a note. The static name list and the
 * single radius field are the state shared between the command handler and the move listener.
 */
package me.flash110;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class ForceField extends JavaPlugin implements Listener {

	/**
	 * Holds player names, not Player objects, so each name is looked up again on every move;
	 * toggling adds or removes the sender's name.
	 */
	public static ArrayList<String> toggled = new ArrayList<>();
	/**
	 * One radius serves every forcefield, so /ff set changes it for all players.
	 */
	int radius = 3;

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
	}

	public boolean onCommand(CommandSender sender, Command cmd,String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("ff")) {
			if(sender.hasPermission("ff.use")) {
				if(args.length == 0) {
					sender.sendMessage(ChatColor.GREEN + "Thank you for downloading player forcefields by examplecoder!");
					sender.sendMessage(ChatColor.GRAY + "Type /ff toggle to toggle your player forcefield");
					sender.sendMessage(ChatColor.GRAY + "Type /ff set (Number) to set the forcefield radius");
					return true;
				} else if(args.length == 1 && args[0].equalsIgnoreCase("toggle")) {
					if(toggled.contains(sender.getName())) {
						sender.sendMessage(ChatColor.GREEN+ "Player Forcefield toggled off!");
						toggled.remove(sender.getName());
					} else {
						sender.sendMessage(ChatColor.GREEN + "Player Forcefield toggled on!");
						toggled.add(sender.getName());
					}
					return true;
				} else if(args.length == 2 && args[0].equalsIgnoreCase("set")) {
					String rad = args[1];
					try {
						// Any integer is accepted; zero or a negative value means no distance is
						// ever below it, so nobody is pushed.
						radius = Integer.parseInt(rad);
					} catch(NumberFormatException ex) {
						sender.sendMessage(ChatColor.RED+"Please use a valid number!");
						return true;
					}
					sender.sendMessage(ChatColor.GREEN+"Radius set to " +rad);
				}
			}
		}
		
		// Every path returns true, so Bukkit never prints the command's usage text.
		return true;
	}
	
	@EventHandler
	public void move(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// Holders of ff.use are never pushed by a forcefield.
		if(p.hasPermission("ff.use")) {
			return;
		}
		Location pLoc = p.getLocation();
		for(String s : toggled) {
			Player player = Bukkit.getPlayerExact(s);
			if(player != null) {
				Location ff = player.getLocation();
				// The world check must come first, because Bukkit's Location.distance throws when
				// the two locations are in different worlds.
				if(p.getWorld() == player.getWorld() && pLoc.distance(ff) < radius) {
					// Reverses the facing direction and sets the vertical part to 0.6; a player
					// facing (0,0,1) gets (0,0.6,-1), a push backwards with a hop.
					Vector v = p.getLocation().getDirection().multiply(-1.0).setY(0.6);
					p.setVelocity(v);
					// The sound plays only for the forcefield owner, at the pushed player's
					// location.
					player.playSound(pLoc, Sound.NOTE_PIANO, 10, 0.2f);
				}
			}
			
		}
		
	}
	
}
