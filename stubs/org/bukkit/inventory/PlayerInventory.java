// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit.inventory;

import java.util.Arrays;

/** Storage slots 0 to 35 (the main hand is slot 0), armor 36 to 39, offhand 40. */
public class PlayerInventory extends Inventory {
    private static final int ARMOR = 36;
    private static final int OFFHAND = 40;

    public PlayerInventory() {
        super(41);
    }

    /** Never null: an empty hand is an air stack. */
    public ItemStack getItemInMainHand() {
        // Always reads slot 0, unlike Bukkit, where the main hand is whichever hotbar slot the
        // player has selected.
        return slots[0] != null ? slots[0] : new ItemStack("AIR", 0);
    }

    public void setItemInOffHand(ItemStack item) {
        slots[OFFHAND] = item;
    }

    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(slots, ARMOR, OFFHAND);
    }

    /** Null empties all four armor slots. */
    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < OFFHAND - ARMOR; i++) {
            slots[ARMOR + i] = items == null ? null : items[i];
        }
    }
}
