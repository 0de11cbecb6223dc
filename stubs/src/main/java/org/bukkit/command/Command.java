// Stand-in for the game server's API, not the real one.
package org.bukkit.command;

/**
 * A command as its plugin.yml declares it.
 */
public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
