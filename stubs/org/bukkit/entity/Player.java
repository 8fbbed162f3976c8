// Stand-in for Bukkit's Player: an online player with a name.
package org.bukkit.entity;

public interface Player {
    String getName();
    default boolean isOnline() { return true; }
}
