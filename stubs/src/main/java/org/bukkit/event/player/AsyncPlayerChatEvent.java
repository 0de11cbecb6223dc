// Stand-in for the game server's API, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * The chat line is printed in the format, %1$s taking the sender's name and %2$s the message.
 */
public class AsyncPlayerChatEvent extends PlayerEvent {

	private String format = "<%1$s> %2$s";

	public AsyncPlayerChatEvent(Player player) {
		super(player);
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
