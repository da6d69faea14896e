// Stand-in for the Bukkit server API: the server that loads the plug-in, its players and ticks,
// and the console start that does the server's part line by line (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server implements BukkitScheduler {

    private static final String USAGE = "Lines: join NAME [op] | break NAME MATERIAL | NAME /xray ARGS... | CONSOLE /xray ARGS... | click NAME SLOT | stop";

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender();
    private long currentTick;
    private JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    // Loads the plug-in named by plugin.yml on the classpath, gives it plugins/<name>/ and enables it.
    @SuppressWarnings("unchecked")
    public synchronized JavaPlugin load() throws ReflectiveOperationException {
        Map<String, Object> yaml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        PluginDescriptionFile description = new PluginDescriptionFile(yaml);
        for(String name : ((Map<String, Object>) yaml.get("commands")).keySet()) {
            commands.put(name.toLowerCase(), new PluginCommand(name));
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        plugin.setEnabled(true);
        return plugin;
    }

    public synchronized void disable() {
        plugin.setEnabled(false);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public synchronized Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public synchronized Player getPlayer(String name) {
        // Only an exact name, with case ignored, is found here; Bukkit's getPlayer also matches a
        // player whose name starts with the given text.
        return players.get(name.toLowerCase());
    }

    private Player online(String name) {
        Player player = getPlayer(name);
        if(player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    public synchronized Player join(String name, boolean op) {
        Player player = new Player(name, op);
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public synchronized void breakBlock(String name, Material type) {
        pluginManager.callEvent(new BlockBreakEvent(new Block(type), online(name)));
    }

    // A typed line such as "/xray check Bob" reaches the command's executor with its label and arguments.
    // The name CONSOLE sends it from the server console.
    public synchronized void command(String name, String line) {
        String[] words = line.trim().substring(1).split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if(command == null) {
            throw new IllegalArgumentException("Unknown command /" + words[0]);
        }
        // The executor's boolean result is ignored here. In Bukkit, a false result makes the
        // server send the command's usage text from plugin.yml, and the command's permission from
        // plugin.yml is checked first.
        command.execute(name.equals("CONSOLE") ? consoleSender : online(name), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // Returns whether the click was cancelled.
    public synchronized boolean click(String name, int slot) {
        InventoryView view = online(name).getOpenInventory();
        if(slot < 0 || slot >= view.getTopInventory().getSize()) {
            throw new IllegalArgumentException("No slot " + slot + " in " + view.getTitle());
        }
        InventoryClickEvent event = new InventoryClickEvent(view);
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + Math.max(delay, 1), period));
        return tasks.size();
    }

    public synchronized BukkitTask runTask(Plugin plugin, Runnable task) {
        Task once = new Task(task, currentTick + 1, 0);
        tasks.add(once);
        return once;
    }

    public synchronized void tick(long count) {
        for(long i = 0; i < count; i++) {
            currentTick++;
            for(Task task : new ArrayList<>(tasks)) {
                if(task.next == currentTick) {
                    task.run.run();
                    if(task.period > 0) {
                        task.next += task.period;
                    } else {
                        tasks.remove(task);
                    }
                }
            }
        }
    }

    // One console line, run whole between two ticks.
    public synchronized void console(String line) {
        String[] words = line.trim().split(" +");
        if(words.length >= 2 && words[1].startsWith("/")) {
            command(words[0], line.trim().substring(words[0].length()));
        } else if(words[0].equals("join") && (words.length == 2 || words.length == 3 && words[2].equals("op"))) {
            join(words[1], words.length == 3);
        } else if(words[0].equals("break") && words.length == 3) {
            breakBlock(words[1], Material.valueOf(words[2].toUpperCase()));
        } else if(words[0].equals("click") && words.length == 3) {
            System.out.println(click(words[1], Integer.parseInt(words[2])) ? "cancelled" : "not cancelled");
        } else {
            throw new IllegalArgumentException("Not understood: " + line);
        }
    }

    // The console start: the server's folder is the current one, and time passes at 20 ticks a second.
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load();
        Thread ticker = new Thread(() -> {
            while(true) {
                try {
                    Thread.sleep(50);
                } catch(InterruptedException e) {
                    return;
                }
                server.tick(1);
            }
        });
        ticker.setDaemon(true);
        ticker.start();
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.console(line);
            } catch(IllegalArgumentException e) {
                System.out.println(e.getMessage() + "\n" + USAGE);
            }
        }
        server.disable();
    }

    private static class Task implements BukkitTask {

        final Runnable run;
        long next;
        final long period;

        Task(Runnable run, long next, long period) {
            this.run = run;
            this.next = next;
            this.period = period;
        }
    }
}
