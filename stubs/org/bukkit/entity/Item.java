// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A dropped item lying in the world. */
public class Item {
    private final ItemStack stack;
    private boolean valid = true;

    public Item(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public void remove() {
        valid = false;
    }

    /** False once the item was removed from the world. */
    public boolean isValid() {
        return valid;
    }
}
