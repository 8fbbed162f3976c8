/*
 * Handles the plugin's chat commands: discordreload rereads the configuration through
 * plugin.loadConfig and confirms, and any other command name sends the configured invite message
 * with & colour codes turned into section-sign codes.
 */
package com.Jalmera.discordbridge;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {

    private final Main plugin;

    public Commands(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only discordreload is matched by name, so every other command routed to this executor
        // falls through to the invite reply.
        if (command.getName().equals("discordreload")) {
            plugin.loadConfig();
            sender.sendMessage("configuration.yml reloaded.");
            return true;
        }
        // The default below is used only when invitemessage is absent; returning true in both
        // branches keeps Bukkit from printing the command's usage text.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                plugin.config.getString("invitemessage", "&3Discord invite: https://example.gg/yourserver")));
        return true;
    }
}
