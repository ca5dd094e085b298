// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** An entity; one that is not a player, such as a mob, holds no permission and reads no message. */
public class Entity implements CommandSender {
    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void sendMessage(String message) {
    }
}
