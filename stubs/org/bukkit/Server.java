// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The host, as plain as it can be: loads the one plug-in that plugin.yml names, hands it commands
 * and events, keeps players online, and prints and keeps each line of its console.
 */
public class Server {
    /** Every line the console logged or was sent. */
    public final List<String> console = new ArrayList<>();
    private final File folder;
    private final List<Player> players = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final CommandSender consoleSender = new CommandSender() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            log(message);
        }
    };
    private Map<String, Object> commands;
    private JavaPlugin plugin;

    /** A server whose plug-ins keep their data in plugins/ under the folder. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /** Reads plugin.yml, creates its main class with the data folder plugins/name/ and enables it. */
    public JavaPlugin load() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        commands = (Map<String, Object>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin.init(this, new File(folder, "plugins/" + name), logger);
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-in. */
    public void shutdown() {
        plugin.onDisable();
    }

    /** Puts a player with these permissions online. */
    public Player addPlayer(String name, String... permissions) {
        Player player = new Player(name, Set.of(permissions));
        players.add(player);
        return player;
    }

    public List<Player> getOnlinePlayers() {
        return players;
    }

    public CommandSender getConsoleSender() {
        return consoleSender;
    }

    /** The server is its own plug-in manager here. */
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin owner) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /** Hands the event to every handler whose parameter type accepts it. */
    public void callEvent(Object event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            // Handlers run in registration order and also for events already cancelled; Bukkit
            // orders them by priority and lets a handler skip cancelled events.
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (ReflectiveOperationException e) {
                    // A failing handler stops the call and its exception reaches the caller;
                    // Bukkit logs it and still runs the other handlers.
                    throw new IllegalStateException("Could not pass the event to " + method.getName(), e);
                }
            }
        }
    }

    /** Runs a command that plugin.yml declares through the plug-in; any other line is only logged. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        if (commands.containsKey(words[0])) {
            return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        // A line naming no declared command is only logged as run, where Bukkit would look it up
        // and return false for an unknown one.
        log("Console ran: " + commandLine);
        return true;
    }

    private void log(String line) {
        System.out.println(line);
        console.add(line);
    }
}
