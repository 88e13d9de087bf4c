// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /**
     * Replaces every alt character, unlike Bukkit, which converts only one followed by a valid
     * code.
     */
    public static String translateAlternateColorCodes(char alt, String text) {
        return text.replace(alt, '\u00a7');
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
