/*
 * Lets players with ff.use toggle a personal force field with /ff toggle, keeping them in a shared
 * list that the quit handler prunes. On every player move, each listed player in the mover's world
 * knocks back any other player there within radius blocks who lacks ff.bypass, with a piano note
 * for both.
 */
package me.flash110;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class ForceField extends JavaPlugin implements Listener
{

	public ArrayList<Player> toggled = new ArrayList<Player>();
	/**
	 * Distance in blocks, compared with strict less-than, so a player exactly 3 blocks away is not
	 * pushed.
	 */
	int radius = 3;

	public void onEnable()
	{
		getServer().getPluginManager().registerEvents(this, this);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String [] args)
	{
		if(cmd.getName().equalsIgnoreCase("ff"))
		{
			if(sender.hasPermission("ff.use"))
			{
				if(args.length==0)
				{
					sender.sendMessage(ChatColor.GREEN+"Thank you for downloading PlayerForceFields by pluginauthor!");
					sender.sendMessage(ChatColor.GRAY+"Type /ff toggle to toggle your player forcefield");
				}
				if(args.length==1)
				{
					// A console sender typing toggle gets no reply.
					if(args[0].equalsIgnoreCase("toggle") && sender instanceof Player)
					{
						if(toggled.contains(sender))
						{
							sender.sendMessage(ChatColor.GREEN+"Player Forcefield toggled off!");
							toggled.remove(sender);
						}else{
							sender.sendMessage(ChatColor.GREEN+"Player Forcefield toggled on!");
							toggled.add((Player)sender);
						}
					}
				}
			}
		}

		// Returning true in every case means Bukkit never shows the command's usage text.
		return true;
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e)
	{
		if(toggled.contains(e.getPlayer()))
		{
			toggled.remove(e.getPlayer());
		}
	}
	@EventHandler
	public void move(PlayerMoveEvent e)
	{
		for(Player p : e.getPlayer().getWorld().getPlayers())
		{
			if(toggled.contains(p))
			{
				for(Player player : e.getPlayer().getWorld().getPlayers())
				{
					if(player!=p)
					{
						if(p.getLocation().distance(player.getLocation())<radius)
						{
							if(player.hasPermission("ff.bypass"))
								continue;
							// The push follows the pushed player's own facing, not the line from
							// the field owner: facing (0,0,1) gives (0,0,-0.5) backward, with Y
							// forced to 0.6 upward.
							Vector v = player.getLocation().getDirection().multiply(-0.5).setY(0.6);
							player.setVelocity(v);
							player.playSound(player.getLocation(), Sound.NOTE_PIANO, 10, 0.2f);
							p.playSound(p.getLocation(), Sound.NOTE_PIANO, 10, 0.2f);
						}
					}
				}
			}
		}
	}
}
