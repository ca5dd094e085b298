// Stand-in for the Bukkit server API, which no registry here serves: the example that plays the server.
package org.bukkit;

import java.io.File;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

/** Loads the plug-in from plugin.yml into target/example, drops an over-limit item, reloads, stops. */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/example"));
        server.load();
        Player admin = server.addPlayer("Admin", "sylerio.notify", "sylerio.reload");
        Player steve = server.addPlayer("Steve");

        ItemStack sword = new ItemStack("DIAMOND_SWORD", 1);
        sword.addUnsafeEnchantment(new Enchantment("sharpness"), 1000);
        steve.getInventory().setItem(0, sword);
        Item dropped = new Item(sword);
        System.out.println("Steve drops " + sword);
        server.callEvent(new PlayerDropItemEvent(steve, dropped));
        System.out.println("dropped item still in the world: " + dropped.isValid()
                + "; still in Steve's inventory: " + steve.getInventory().contains(sword));

        System.out.println("Steve runs /sfixenchantreload");
        server.dispatchCommand(steve, "sfixenchantreload");
        System.out.println("Admin runs /sfixenchantreload");
        server.dispatchCommand(admin, "sfixenchantreload");
        server.shutdown();
    }
}
