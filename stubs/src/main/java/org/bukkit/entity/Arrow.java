// Stand-in for the game server's API, not the real one.
package org.bukkit.entity;

public class Arrow extends Entity {

	private final Entity shooter;

	public Arrow(Entity shooter) {
		this.shooter = shooter;
	}

	public Entity getShooter() {
		return shooter;
	}
}
