// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** A stack of items of one type; its meta holds only enchantments. An empty hand is "AIR". */
public class ItemStack {
    final String type;
    final int amount;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        // Returns a copy that callers can change, unlike Bukkit, whose getEnchantments gives an
        // immutable map.
        return new LinkedHashMap<>(enchantments);
    }

    /** Null for air, which has no meta. */
    public ItemMeta getItemMeta() {
        return type.equals("AIR") ? null : new ItemMeta(getEnchantments());
    }

    public boolean hasItemMeta() {
        return !enchantments.isEmpty();
    }

    /** A copy with another amount; the stacks handed out are left as they are. */
    ItemStack withAmount(int newAmount) {
        ItemStack copy = new ItemStack(type, newAmount);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    /** Same type and enchantments, whatever the amount. */
    boolean isSimilar(ItemStack other) {
        return other != null && type.equals(other.type) && enchantments.equals(other.enchantments);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && isSimilar(stack) && amount == stack.amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, enchantments);
    }

    @Override
    public String toString() {
        return amount + " " + type + " " + enchantments;
    }
}
