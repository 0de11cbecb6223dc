// Stand-in for the game server's API, not the real one.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

/** What the game would show a player is printed on the console. */
public class Player extends Entity implements CommandSender {

	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private Location location = new Location(0, 0, 0, 0, 0);
	private double health = 20;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		// The id comes from the name alone, so a rejoin gives an equal player, unlike an
		// online-mode server, which takes it from the account.
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return World.WORLD;
	}

	public void setVelocity(Vector velocity) {
		// Prints the vector instead of moving the player.
		sendMessage("velocity " + velocity);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("sound " + sound);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	/** The same player after leaving and joining again. */
	@Override
	public boolean equals(Object other) {
		return other instanceof Player && ((Player) other).getUniqueId().equals(getUniqueId());
	}

	@Override
	public int hashCode() {
		return getUniqueId().hashCode();
	}
}
