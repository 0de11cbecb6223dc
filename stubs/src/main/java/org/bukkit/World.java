// Stand-in for the game server's API, not the real one.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * The one world, which holds every online player.
 */
public class World {

	public static final World WORLD = new World();

	public List<Player> getPlayers() {
		return new ArrayList<>(Bukkit.getOnlinePlayers());
	}
}
