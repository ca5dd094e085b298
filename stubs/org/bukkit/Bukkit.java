// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** Hands each call on to the one running server; a new server replaces the old one. */
public final class Bukkit {
    /**
     * Each new Server overwrites this; Bukkit.setServer refuses a second one.
     */
    static Server server;

    private Bukkit() {
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static List<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
