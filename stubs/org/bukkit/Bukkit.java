// Stand-in for the Bukkit server: runs the plugin for the world folder args[0] and console lines.
package org.bukkit;

import java.io.*;
import java.util.Arrays;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    private static final PluginManager pluginManager = new PluginManager();

    /**
     * Returns one static manager shared by all callers, whereas Bukkit returns the running
     * server's plugin manager.
     */
    public static PluginManager getPluginManager() { return pluginManager; }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(new File(args[0]));
        plugin.onEnable();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            String[] words = Arrays.copyOf(line.split(" ", 3), 3);
            Player player = () -> words[1];
            if (words[0].equals("join")) pluginManager.callEvent(new PlayerJoinEvent(player));
            else if (words[0].equals("quit")) pluginManager.callEvent(new PlayerQuitEvent(player));
            else if (words[0].equals("chat")) pluginManager.callEvent(new PlayerChatEvent(player, words[2]));
            else if (plugin.getCommand(words[0]) != null) plugin.getCommand(words[0]).execute(System.out::println, words[0], new String[0]);
            else System.out.println("Unknown command");
        }
        plugin.onDisable();
    }
}
