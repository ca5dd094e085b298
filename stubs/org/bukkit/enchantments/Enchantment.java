// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit.enchantments;

/** An enchantment, known by its name; the key of the enchantment maps. */
public record Enchantment(String name) {
}
