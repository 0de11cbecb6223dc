// Stand-in for the game server's API, not the real one.
package org.bukkit;

public enum ChatColor {
	DARK_GRAY('8'), AQUA('b'), GRAY('7'), RED('c'), GOLD('6'), GREEN('a'), BOLD('l'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
