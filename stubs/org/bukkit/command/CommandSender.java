// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit.command;

public interface CommandSender {
    boolean hasPermission(String permission);

    void sendMessage(String message);
}
