// Stand-in for the game server's API, not the real one.
package org.bukkit.entity;

/**
 * Any entity; a plain one is a mob.
 */
public class Entity {
}
