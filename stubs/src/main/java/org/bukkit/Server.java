// Stand-in for the game server, not the real one: it loads plug-ins through their plugin.yml and
// is driven from its console, one action a line (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	/** Online players by name in lower case. */
	final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final File pluginsFolder;
	private final PrintStream out;

	private Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		run(new File("plugins"), new InputStreamReader(System.in, StandardCharsets.UTF_8), System.out, args);
	}

	/**
	 * Each plug-in is a jar, or a folder of classes that holds a plugin.yml.
	 */
	public static void run(File pluginsFolder, Reader input, PrintStream out, String... plugins) throws Exception {
		Server server = new Server(pluginsFolder, out);
		Bukkit.server = server;
		for (String plugin : plugins) {
			server.load(new File(plugin));
		}
		BufferedReader in = new BufferedReader(input);
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.isBlank()) {
					server.act(line.trim());
				}
			} catch (Exception e) {
				out.println("error: " + e);
			}
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	@SuppressWarnings("unchecked")
	private void load(File file) throws Exception {
		// The plug-in's own classes come first, so two plug-ins may hold classes of the same name.
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> found = findLoadedClass(name);
					if (found == null && !name.startsWith("java") && !name.startsWith("org.bukkit.")) {
						try {
							found = findClass(name);
						} catch (ClassNotFoundException e) {
							// then the server's
						}
					}
					return found != null ? found : super.loadClass(name, resolve);
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		if (declared != null) {
			for (String command : declared.keySet()) {
				commands.putIfAbsent(command.toLowerCase(), plugin);
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	private void act(String line) throws Exception {
		String[] words = line.split(" +");
		Player player = words.length > 1 ? players.get(words[1].toLowerCase()) : null;
		switch (words[0]) {
		case "join" -> {
			player = new Player(words[1]);
			players.put(words[1].toLowerCase(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		case "quit" -> {
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(words[1].toLowerCase());
		}
		case "perm" -> player.addPermission(words[2]);
		case "say" -> say(player, line.split(" +", 3)[2]);
		case "move" -> {
			float yaw = words.length > 5 ? Float.parseFloat(words[5]) : 0;
			player.teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, 0));
			pluginManager.callEvent(new PlayerMoveEvent(player));
		}
		case "damage" -> {
			double amount = Double.parseDouble(words[2]);
			DamageCause cause = DamageCause.valueOf(words[3].toUpperCase());
			pluginManager.callEvent(words.length > 4 ? new EntityDamageByEntityEvent(entity(words[4]), player, cause, amount)
					: new EntityDamageEvent(player, cause, amount));
			// Health drops whatever the handlers did, since this event has no cancel flag, unlike
			// Bukkit, where a cancelled damage event leaves health as it was.
			player.setHealth(player.getHealth() - amount);
			if (player.getHealth() <= 0) {
				// No PlayerDeathEvent is fired here and health goes straight back to 20, unlike a
				// real server, which fires that event on a death.
				out.println(player.getName() + " died");
				player.setHealth(20);
			}
		}
		default -> out.println("error: unknown action " + words[0]);
		}
	}

	private void say(Player player, String text) throws Exception {
		if (!text.startsWith("/")) {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player);
			// Chat handlers run here on the console's thread, unlike Bukkit, where a player's chat
			// event usually fires off the main thread.
			pluginManager.callEvent(chat);
			out.println("[chat] " + String.format(chat.getFormat(), player.getName(), text));
			return;
		}
		String[] words = text.substring(1).split(" +");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			player.sendMessage("Unknown command.");
		} else {
			// The returned boolean is ignored; in Bukkit a false return sends the command's usage
			// from plugin.yml.
			plugin.onCommand(player, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** arrow:NAME is an arrow shot by NAME, the name of an online player that player, else a mob. */
	private Entity entity(String name) {
		if (name.startsWith("arrow:")) {
			return new Arrow(entity(name.substring(6)));
		}
		Player player = players.get(name.toLowerCase());
		return player != null ? player : new Entity();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void print(String line) {
		out.println(line);
	}
}
