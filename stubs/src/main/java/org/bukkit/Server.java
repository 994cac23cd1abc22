// Stand-in for the Minecraft server: loads the plugin that plugin.yml names, runs its ticks and
// lets players act from console lines (see README). Its main is the start.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private static final int SIGN_ID = 63;

	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final CommandSender console = new CommandSender("Console");
	private final JavaPlugin plugin;
	private Block lastSign;

	/** Loads and enables the plugin of plugin.yml, its data folder under pluginsFolder. */
	public Server(File pluginsFolder) throws Exception {
		Bukkit.setServer(this);
		Map<?, ?> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = (Map<?, ?>) new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(this, new File(pluginsFolder, (String) description.get("name")));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString(), plugin));
		}
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Exact name match ignoring case; Bukkit's getPlayer also accepts the start of a name and
	 * picks the closest online match.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	/**
	 * Sends to every online player and returns nothing; Bukkit's broadcastMessage sends only to
	 * players with the broadcast permission and returns how many received it.
	 */
	public void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/** Runs a command line, without its slash, for the sender; false for an unknown command. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
		return true;
	}

	/** One tick: runs the scheduler's due tasks. */
	public void tick() {
		scheduler.tick();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Handles one console line (see README); false after stop. */
	public boolean handle(String line) {
		line = line.trim();
		if (line.equals("stop")) {
			stop();
			return false;
		}
		if (line.startsWith("/")) {
			dispatchCommand(console, line.substring(1));
			return true;
		}
		String[] words = line.split(" +", 3);
		if (words.length < 2) {
			console.sendMessage("Unknown line: " + line);
			return true;
		}
		if (words[0].equals("join")) {
			Player joined = new Player(this, words[1]);
			players.put(words[1].toLowerCase(), joined);
			pluginManager.callEvent(new PlayerJoinEvent(joined));
			return true;
		}
		if (words[0].equals("kick")) {
			Player kicked = getPlayer(words[1]);
			if (kicked != null) {
				pluginManager.callEvent(new PlayerKickEvent(kicked));
				players.remove(words[1].toLowerCase());
			}
			return true;
		}
		if (words[0].equals("op")) {
			ops.add(words[1].toLowerCase());
			return true;
		}
		Player player = getPlayer(words[0]);
		if (player == null) {
			console.sendMessage(words[0] + " is not online");
			return true;
		}
		String argument = words.length > 2 ? words[2] : "";
		if (words[1].startsWith("/")) {
			dispatchCommand(player, words[1].substring(1) + " " + argument);
		} else if (words[1].equals("move")) {
			pluginManager.callEvent(new PlayerMoveEvent(player));
		} else if (words[1].equals("break")) {
			pluginManager.callEvent(new BlockBreakEvent(new Block(Integer.parseInt(argument), new BlockState()), player));
		} else if (words[1].equals("level")) {
			int oldLevel = player.getLevel();
			player.setLevel(Integer.parseInt(argument));
			pluginManager.callEvent(new PlayerLevelChangeEvent(player, oldLevel, player.getLevel()));
		} else if (words[1].equals("sign")) {
			String[] lines = Arrays.copyOf(argument.split("\\|", -1), 4);
			for (int i = 0; i < lines.length; i++) {
				if (lines[i] == null) lines[i] = "";
			}
			pluginManager.callEvent(new SignChangeEvent(player, lines));
			lastSign = new Block(SIGN_ID, new Sign(lines));
			System.out.println("[Sign] " + String.join("|", lines));
		} else if (words[1].equals("use") && lastSign == null) {
			console.sendMessage("No sign placed yet");
		} else if (words[1].equals("use")) {
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, lastSign));
		} else if (words[1].equals("click")) {
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null));
		} else if (words[1].equals("hold")) {
			player.getInventory().setHeldItemSlot(Integer.parseInt(argument));
		} else if (words[1].equals("inv")) {
			PlayerInventory inventory = player.getInventory();
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null) {
					System.out.println(player.getName() + " slot " + slot + ": " + item.getAmount() + " x " + item.getTypeId() + ":"
							+ item.getDurability() + (item.hasItemMeta() ? " " + item.getItemMeta().getDisplayName() : ""));
				}
			}
		} else {
			console.sendMessage("Unknown line: " + line);
		}
		return true;
	}

	/** The start: reads console lines on a thread of its own and handles them on 20 ticks a second. */
	public static void main(String[] args) throws Exception {
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		Server server = new Server(new File("plugins"));
		reader.start();
		while (true) {
			long tickEnd = System.currentTimeMillis() + 50;
			for (String line = lines.poll(); line != null; line = lines.poll()) {
				try {
					if (!server.handle(line)) return;
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			server.tick();
			Thread.sleep(Math.max(0, tickEnd - System.currentTimeMillis()));
		}
	}
}
