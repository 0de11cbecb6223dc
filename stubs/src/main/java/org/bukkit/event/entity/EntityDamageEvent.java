// Stand-in for the game server's API, not the real one.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {

	public enum DamageCause {
		FIRE_TICK, FIRE, FALL, VOID, ENTITY_ATTACK, PROJECTILE, ENTITY_EXPLOSION, CUSTOM
	}

	private final Entity entity;
	private final DamageCause cause;
	private final double damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	public double getDamage() {
		return damage;
	}

	/** No armour here, so nothing reduces the damage. */
	public double getFinalDamage() {
		return damage;
	}
}
