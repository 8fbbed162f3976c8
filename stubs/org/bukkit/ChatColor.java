// Stand-in for Bukkit's ChatColor: a colour code is the section sign and one of 0-9, a-f, k-o, r.
package org.bukkit;

public final class ChatColor {
    public static String stripColor(String text) { return text.replaceAll("(?i)\u00A7[0-9a-fk-or]", ""); }
    public static String translateAlternateColorCodes(char code, String text) { return text.replaceAll("(?i)\\Q" + code + "\\E(?=[0-9a-fk-or])", "\u00A7"); }
}
