/*
 * Posts server activity to a Discord webhook. onEnable loads or creates configuration.yml,
 * registers the command executors, reads the webhook URL once into webhookUrl and sends a startup
 * message naming the server. Only after that does it register this class as a listener. Each chat,
 * join and quit event then sends one line to that URL. Send failures arrive as IOException and are
 * logged, never rethrown, so neither enabling nor event handling is interrupted. config and
 * loadConfig are package-visible, and Commands receives this instance; loadConfig itself never
 * updates webhookUrl.
 */
package com.Jalmera.discordbridge;

import com.Jalmera.discordbridge.lib.DiscordWebhook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    private DiscordWebhook webhook;
    private String webhookUrl;
    private File configFile;
    FileConfiguration config;

    @Override
    public void onEnable() {
        // Must run before config is read below, because it is what assigns config.
        loadConfig();
        getCommand("discord").setExecutor(new Commands(this));
        getCommand("discordreload").setExecutor(new Commands(this));

        // When the key is absent, the placeholder text becomes the URL, so later sends fail and
        // are logged rather than stopping the plugin.
        webhookUrl = config.getString("webhookurl", "Discord webhook URL here.");

        webhook = new DiscordWebhook(webhookUrl);
        // getServerName supplies the cleaned motd or its fallback, giving for example "My Server
        // is online!.".
        webhook.sendMessage(getServerName() + " is online!.");
        try {
            webhook.execute();
        } catch (IOException ec) {
            getLogger().severe(ec.toString());
            getLogger().severe(" ***** Setup required seek; configuration.yml *****");
            getLogger().severe("");
        }

        // Registering here means the event handlers only run once webhookUrl has been set above.
        Bukkit.getPluginManager().registerEvents(this, this);
        getLogger().info("PublicDiscordBridge successfully enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("PublicDiscordBridge has been disabled.");
    }

    @EventHandler
    public void onPlayerChat(PlayerChatEvent e) {
        Player p = e.getPlayer();
        if (!p.isOnline()) return;

        // Colour codes are stripped from both name and message so the webhook receives plain text.
        String name = ChatColor.stripColor(p.getName());
        String message = ChatColor.stripColor(e.getMessage());
        // A new DiscordWebhook is built for every event and overwrites the field, so the instance
        // created in onEnable is not reused.
        webhook = new DiscordWebhook(webhookUrl);
        webhook.sendMessage(name + ": " + message);
        try {
            webhook.execute();
        } catch (IOException ec) {
            getLogger().severe(ec.toString());
            getLogger().severe(" ***** Setup required seek; configuration.yml *****");
            getLogger().severe("");
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if (!p.isOnline()) return;

        webhook = new DiscordWebhook(webhookUrl);
        // Unlike the chat handler, the join and quit handlers send the raw player name without
        // stripping colour codes.
        webhook.sendMessage(p.getName() + " has joined the game!");
        try {
            webhook.execute();
        } catch (IOException ec) {
            getLogger().severe(ec.toString());
            getLogger().severe(" ***** Setup required seek; configuration.yml *****");
            getLogger().severe("");
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        if (!p.isOnline()) return;

        webhook = new DiscordWebhook(webhookUrl);
        webhook.sendMessage(p.getName() + " has left the game!");
        try {
            webhook.execute();
        } catch (IOException ec) {
            getLogger().severe(ec.toString());
            getLogger().severe(" ***** Setup required seek; configuration.yml *****");
            getLogger().severe("");
        }
    }

    /**
     * Reads the motd from server.properties in the world container. Returns the fallback if the
     * file can't be read, the key is absent or the cleaned motd is empty.
     */
    private String getServerName() {
        File file = new File(getServer().getWorldContainer(), "server.properties");
        Properties properties = new Properties();

        // try-with-resources closes the stream whether loading succeeds or throws.
        try (FileInputStream fis = new FileInputStream(file)) {
            properties.load(fis);
            String motd = properties.getProperty("motd");

            if (motd != null) {
                // Strips colour codes, then keeps only ASCII letters, digits and spaces. For example,
                // "§aMy Server!" becomes "My Server".
                motd = ChatColor.stripColor(motd).replaceAll("[^a-zA-Z0-9 ]", "").trim();
                return motd.isEmpty() ? "A Minecraft Server" : motd;
            }
        } catch (IOException e) {
            getLogger().severe("PublicDiscordBridge cannot fetch server name by server.properties.");
        }

        // Reached when the motd key is absent or reading the file failed.
        return "A Minecraft Server";
    }

    /**
     * Loads configuration.yml from the data folder into config. When the file is absent it is
     * created with the two default keys. When it exists, any missing key is added and the file is
     * saved. If parsing fails, config is set to null and the method returns early.
     */
    void loadConfig() {
        configFile = new File(getDataFolder(), "configuration.yml");

        if (!getDataFolder().exists()) {
            getDataFolder().mkdirs();
        }

        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
                // The file was just created empty, so this yields an empty configuration that the
                // defaults are then written into.
                config = YamlConfiguration.loadConfiguration(configFile);
                config.set("webhookurl", "Discord webhook URL here.");
                config.set("invitemessage", "&3Discord invite: https://example.gg/yourserver");
                config.save(configFile);
                getLogger().info("Created new configuration.yml with default settings.");
            } catch (IOException e) {
                getLogger().severe("Failed to create configuration.yml");
            }
        } else {
            try {
                config = new YamlConfiguration();
                config.load(configFile);
            } catch (Exception e) {
                getLogger().severe("Broken config, fix your mistake.");
                config = null;
                return;
            }

            // The flag ensures the file is rewritten only when at least one default key had to be
            // added. When both keys already exist, the file is left untouched.
            boolean changed = false;

            if (!config.contains("webhookurl")) {
                config.set("webhookurl", "Discord webhook URL here.");
                changed = true;
            }
            if (!config.contains("invitemessage")) {
                config.set("invitemessage", "&3Discord invite: https://example.gg/yourserver");
                changed = true;
            }

            if (changed) {
                try {
                    config.save(configFile);
                    getLogger().info("Updated configuration.yml with missing default values.");
                } catch (IOException e) {
                    getLogger().severe("Failed to save updated configuration.yml");
                    e.printStackTrace();
                }
            }
        }
    }
}
