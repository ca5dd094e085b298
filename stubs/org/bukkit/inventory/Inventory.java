// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit.inventory;

/** Numbered slots; an empty slot holds null. */
public class Inventory {
    final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** True when a slot holds an equal stack: type, amount and enchantments. */
    public boolean contains(ItemStack item) {
        for (ItemStack slot : slots) {
            if (item.equals(slot)) {
                return true;
            }
        }
        return false;
    }

    /** Empties every slot holding an equal stack. */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item.equals(slots[i])) {
                slots[i] = null;
            }
        }
    }

    /** Takes similar stacks (type and enchantments) out, up to the given stack's amount. */
    public void removeItem(ItemStack item) {
        int left = item.amount;
        for (int i = 0; i < slots.length && left > 0; i++) {
            if (item.isSimilar(slots[i])) {
                int kept = slots[i].amount - left;
                left -= slots[i].amount;
                slots[i] = kept > 0 ? slots[i].withAmount(kept) : null;
            }
        }
    }
}
