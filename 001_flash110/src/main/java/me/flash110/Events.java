/*
 * Routes Bukkit player events to the shared PvpAction instance. Joining loads a player's stats
 * into its maps, and quitting saves them and then drops the player's entries. Lethal damage
 * becomes either a kill credited to another player or a plain death. Chat lines get the sender's
 * level as a prefix. Each handler fetches the plugin through PvpAction.getInstance() at the moment
 * it runs.
 */
package me.flash110;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Events implements Listener{

	/**
	 * The handlers below each declare their own local of the same name from getInstance() and
	 * never read this field.
	 */
	PvpAction main = PvpAction.getInstance( );
	
	@EventHandler
	public void onJoin( PlayerJoinEvent e ) {
		PvpAction main = PvpAction.getInstance( );
		main.loadPlayer(e.getPlayer());
	}
	@EventHandler
	public void onLeave( PlayerQuitEvent e ) {
		PvpAction main = PvpAction.getInstance( );
		// Saving has to come first, because savePlayer reads the map entries that the removals
		// below delete.
		main.savePlayer(e.getPlayer());
		main.handleDeath(e.getPlayer());
		// Removing the entries keeps every map keyed only by online players, and loadPlayer fills
		// them again on the next join.
		main.killstreaks.remove(e.getPlayer());
		main.money.remove(e.getPlayer());
		main.level.remove(e.getPlayer());
		main.kills.remove(e.getPlayer());
		main.bounties.remove(e.getPlayer());
	}
	// Lethal damage counts as a death, or as a kill when another player caused it
	@EventHandler
	 public void onDamage( EntityDamageEvent e ) {
		PvpAction main = PvpAction.getInstance( );
		if( !(e.getEntity() instanceof Player) ) {
			return;
		}
		Player p = (Player) e.getEntity();
		// Only lethal hits go on. Damage equal to current health counts, so 6.0 damage at 6.0
		// health passes this check.
		if( e.getFinalDamage() < p.getHealth() ) {
			return;
		}
		if( e.getCause() == DamageCause.FIRE_TICK || e.getCause() == DamageCause.FIRE) {
			main.handleDeath(p);
		}else if( e.getCause() == DamageCause.FALL) {
			main.handleDeath(p);
		}else if( e.getCause() == DamageCause.VOID) {
			main.handleDeath(p);
		}else if( e.getCause() == DamageCause.ENTITY_ATTACK) {
			// The cast relies on ENTITY_ATTACK damage arriving as an EntityDamageByEntityEvent.
			EntityDamageByEntityEvent entityEvent = (EntityDamageByEntityEvent) e;
			Entity attacker = entityEvent.getDamager();
			if ( attacker instanceof Player ) {
				// handleKill resets the victim's streak itself, so no separate handleDeath call is
				// needed here.
				main.handleKill(p, ( (Player) attacker ));
			}else {
				main.handleDeath(p);
			}
		}else if( e.getCause() == DamageCause.PROJECTILE) {
			    EntityDamageByEntityEvent entityEvent = (EntityDamageByEntityEvent) e;
				// Only an arrow shot by a player credits a kill. An arrow from anything else, or
				// any other projectile, counts as a death.
				if (entityEvent.getDamager() instanceof Arrow) {
					Arrow arrow = (Arrow) entityEvent.getDamager();
					if ( arrow.getShooter() instanceof Player )  {
					     Player shooter = (Player) arrow.getShooter();
						 main.handleKill(p, shooter);
				}else {
					main.handleDeath(p);
				}
			}else {
				main.handleDeath(p);
			}
		}else if( e.getCause() == DamageCause.ENTITY_EXPLOSION) {
			main.handleDeath(p);
		}else {
			main.handleDeath(p);
		}
	}
	@EventHandler
	  public void onChat( AsyncPlayerChatEvent e ) {
		PvpAction main = PvpAction.getInstance( );
		// Bukkit fills %1$s with the sender's name and %2$s with the message. The level between
		// the brackets comes from the map filled on join.
		e.setFormat(ChatColor.DARK_GRAY+"("+ChatColor.AQUA+main.level.get(e.getPlayer())+ChatColor.DARK_GRAY+") "+"%1$s"+ChatColor.DARK_GRAY+ChatColor.BOLD+" » "+ChatColor.GRAY+"%2$s");
	}
}
