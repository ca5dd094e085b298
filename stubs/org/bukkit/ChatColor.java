// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit;

public enum ChatColor {
    /**
     * Only green; Bukkit's ChatColor has every colour.
     */
    GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
