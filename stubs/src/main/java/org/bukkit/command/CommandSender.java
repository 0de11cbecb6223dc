// Stand-in for the game server's API, not the real one.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	boolean hasPermission(String node);
}
