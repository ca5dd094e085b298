// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.PlayerInventory;

/** An online player with the permissions it holds; each message it is sent is printed and kept. */
public class Player extends Entity {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only listed permissions count here; Bukkit also grants those whose plugin.yml default
        // applies.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("to " + name + ": " + message);
        messages.add(message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Would resend the inventory to the client; there is no client here. */
    public void updateInventory() {
    }
}
