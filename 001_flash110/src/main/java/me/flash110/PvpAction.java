/*
 * Tracks PvP stats for each player and runs the /bounty command. onEnable registers the Events
 * listener, prepares SettingsManager and loads everyone already online, and Events then drives
 * loadPlayer, savePlayer, handleKill and handleDeath. A kill raises the killer's streak, kills and
 * money, pays out any bounty on the victim, announces streak milestones and recomputes the
 * killer's level. Stats persist in the settings config under each player's UUID, and only
 * savePlayer copies the map values into it.
 */
package me.flash110;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps per-player stats in maps keyed by online Player. They are filled on join or enable and
 * written to the config on quit or disable.
 */
public class PvpAction extends JavaPlugin{

	
	public HashMap<Player, Integer> killstreaks = new HashMap<Player, Integer>();
	public HashMap<Player, Integer> bounties = new HashMap<Player, Integer>();
	public HashMap<Player, Integer> money = new HashMap<Player, Integer>();
	public HashMap<Player, Integer> level = new HashMap<Player, Integer>();
	public HashMap<Player, Integer> kills = new HashMap<Player, Integer>();
	SettingsManager settings = SettingsManager.getInstance();
	
	
	public Events events = new Events();
	private static PvpAction instance;
	public PvpAction( ) {
		// getInstance returns whatever this last set, which is null until the plugin object has
		// been constructed.
		instance = this;
	}
	public static PvpAction getInstance() {
		return instance;
	}
	public void onEnable( ) {
		Bukkit.getPluginManager().registerEvents(events, this);
		// Settings must be set up before loadPlayer runs, since loading reads and writes the
		// settings config.
		settings.setup(this);
		for( Player p : Bukkit.getOnlinePlayers() ) {
			loadPlayer(p);
		}
	}
	public void onDisable( ) {
		for( Player p : Bukkit.getOnlinePlayers() ) {
			// Writes the maps of each player still online into the config, so their stats outlast
			// the shutdown.
			savePlayer(p);
		}
	}
	@Override
	  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if ( sender instanceof Player ) {
			Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("bounty")) {
				if(args.length == 2) {
					// getPlayer gives null for an unknown name, and null is not in the online
					// list, so that case gets the not-found message.
					if(Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(args[0]))) {
						if(Bukkit.getPlayer(args[0]) == p) {
							Message(p,ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.RED+"You can't set a bounty on yourself!");
							return true;
						}
						// isInteger guards parseInt, and the amount must be above zero, so "0" or
						// "-5" gets the valid-number message.
						if(isInteger(args[1]) && Integer.parseInt(args[1]) > 0) {
							if( money.get(p) >= Integer.parseInt(args[1])) {
								// The offer adds to any existing bounty: a bounty of 10 plus an
								// offer of 5 becomes 15. The setter pays 5, and the broadcast
								// shows the new total.
								bounties.put(Bukkit.getPlayer(args[0]), bounties.get(Bukkit.getPlayer(args[0]))+Integer.parseInt(args[1]));
								money.put(p, money.get(p)-Integer.parseInt(args[1]));
								info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" set a bounty on "+args[0]+ChatColor.GOLD+" for "+ChatColor.GREEN+"$"+bounties.get(Bukkit.getPlayer(args[0]))+ChatColor.GOLD+".");
							}else {
								Message(p,ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.RED+"You don't have enough money!");
							}
							
						}else {
							Message(p,ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.RED+"Please use a valid number!");
						}
					}else {
						Message(p,ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.RED+"Could not find player!");
					}
				}else {
					Message(p,ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.RESET+ChatColor.RED+"Usage: "+"/bounty [player] [amount]");
				}
			}
		}
		return true;
	}
	 
	/**
	 * A death only resets the streak; kills, money, level and bounty stay unchanged.
	 */
	public void handleDeath( Player killed ) {
		killstreaks.put(killed, 0);
	}
	public void handleKill( Player killed, Player killer ) {
		// The killer gets 1 streak, 1 kill and 2 money. Example: money 3 and a victim bounty of 20
		// gives 5, then 25 after payout, and the victim's bounty drops to 0.
		killstreaks.put(killer, killstreaks.get(killer)+1);
		kills.put(killer, kills.get(killer)+1);
		money.put(killer, money.get(killer)+2);
		settings.saveConfig();
		if( bounties.get(killed) > 0 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+killer.getName()+" killed "+killed.getName()+" and recieved "+ChatColor.GREEN+"$"+bounties.get(killed)+ChatColor.GOLD+".");
			money.put(killer, bounties.get(killed)+money.get(killer));
			bounties.put(killed, 0);
		}
		// Milestones and the level use the already-raised counts, and the victim's streak is reset
		// last.
		checkForKillStats(killer);
		levelUps( killer );
		handleDeath(killed);
	}
	public void Message( Player p, String s ) {
		p.sendMessage(s);
	}
	/**
	 * Returns true only when parseInt succeeds: "12" is true, while "1.5", "3000000000" (out of
	 * int range) and null are false.
	 */
	public static boolean isInteger( String s ) {
		 try { 
		        Integer.parseInt( s ); 
		    } catch( NumberFormatException e ) { 
		        return false; 
		    }catch( NullPointerException e) {
		    	return false;
		    }
		    // only got here if we didn't return false
		    return true;
	}
	/**
	 * Writes four stats under the UUID. The killstreak is not stored, and the name key is written
	 * only by loadPlayer.
	 */
	public void savePlayer( Player p ) {
		settings.getConfig().set(p.getUniqueId()+".kills", kills.get(p));
		settings.getConfig().set(p.getUniqueId()+".bounty", bounties.get(p));
		settings.getConfig().set(p.getUniqueId()+".money", money.get(p));
		settings.getConfig().set(p.getUniqueId()+".level", level.get(p));
		settings.saveConfig();
	}
	public void loadPlayer( Player p ) {
		killstreaks.put(p, 0);
		// A missing name key marks a first join. The player then gets zeros in both the config and
		// the maps, while a returning player's ints are read back.
		if( settings.getConfig().getString(p.getUniqueId()+".name") == null ) {
			settings.getConfig().set(p.getUniqueId()+".name", p.getName());
			settings.getConfig().set(p.getUniqueId()+".bounty", 0);
			settings.getConfig().set(p.getUniqueId()+".money", 0);
			settings.getConfig().set(p.getUniqueId()+".level", 0);
			settings.getConfig().set(p.getUniqueId()+".kills", 0);
			settings.saveConfig();
			bounties.put(p, 0);
			money.put(p, 0);
			level.put(p, 0);
			kills.put(p, 0);
		}else {
			bounties.put(p, settings.getConfig().getInt(p.getUniqueId()+".bounty"));
			money.put(p, settings.getConfig().getInt(p.getUniqueId()+".money"));
			level.put(p, settings.getConfig().getInt(p.getUniqueId()+".level"));
			kills.put(p, settings.getConfig().getInt(p.getUniqueId()+".kills"));
		}
	}
	public void info( String s ) {
		Bukkit.broadcastMessage(s);
	}
	public void checkForKillStats( Player p ) {
		// Announces only at exactly 5, 10, 25, 50 and 100 to 350 in steps of 50, so a streak of 6
		// or 51 says nothing.
		int ks = killstreaks.get(p);
		if( ks == 5 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" is on a "+ChatColor.GREEN+ks+ChatColor.GOLD+" player killstreak!");
		}else if( ks == 10 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" is on a "+ChatColor.GREEN+ks+ChatColor.GOLD+" player killstreak!");
		}else if( ks == 25 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" is on a "+ChatColor.GREEN+ks+ChatColor.GOLD+" player killstreak!");
		}else if( ks == 50 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" is on a "+ChatColor.GREEN+ks+ChatColor.GOLD+" player killstreak!");
		}else if( ks == 100 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" is on a "+ChatColor.GREEN+ks+ChatColor.GOLD+" player killstreak!");
		}else if( ks == 150 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" is on a "+ChatColor.GREEN+ks+ChatColor.GOLD+" player killstreak!");
		}else if( ks == 200 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" is on a "+ChatColor.GREEN+ks+ChatColor.GOLD+" player killstreak!");
		}else if( ks == 250 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" is on a "+ChatColor.GREEN+ks+ChatColor.GOLD+" player killstreak!");
		}else if( ks == 300 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" is on a "+ChatColor.GREEN+ks+ChatColor.GOLD+" player killstreak!");
		}else if( ks == 350 ) {
			info(ChatColor.DARK_GRAY+""+ChatColor.BOLD+" ◆ "+ChatColor.GOLD+p.getName()+" is on a "+ChatColor.GREEN+ks+ChatColor.GOLD+" player killstreak!");
		}
	}
	/**
	 * The level is recomputed from total kills rather than increased, so it always follows the
	 * kill count.
	 */
	public void levelUps( Player p ) {
		// kills/12 is integer division and rounds down. Example: 25 kills give 2.
		level.put(p, kills.get(p)/12);
	}
}
