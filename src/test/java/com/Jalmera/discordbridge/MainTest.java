package com.Jalmera.discordbridge;

import static org.junit.Assert.assertEquals;

import discord.WebhookStandIn;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder world = new TemporaryFolder();
    private final List<String> seen = new Vector<>();

    private JavaPlugin enable(String properties) throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the bound address for
        // the webhook URL.
        int port = WebhookStandIn.start(0, seen::add).getAddress().getPort();
        Files.writeString(world.newFile("server.properties").toPath(), properties);
        Files.writeString(world.newFolder("plugins", "PublicDiscordBridge").toPath().resolve("configuration.yml"),
                "webhookurl: http://127.0.0.1:" + port);
        JavaPlugin plugin = JavaPlugin.load(world.getRoot());
        plugin.onEnable();
        return plugin;
    }

    @Test
    public void forwardsStartupJoinChatAndQuit() throws Exception {
        enable("motd=\\u00A7aMy Server!");
        Player alex = () -> "Alex";
        // The chat text carries a colour code and double quotes, and the expected body shows the
        // code stripped and the quotes escaped.
        for (Object event : List.of(new PlayerJoinEvent(alex), new PlayerChatEvent(alex, "\u00A7cSay \"hi\""), new PlayerQuitEvent(alex)))
            Bukkit.getPluginManager().callEvent(event);
        assertEquals(List.of("{\"content\":\"My Server is online!.\"}", "{\"content\":\"Alex has joined the game!\"}",
                "{\"content\":\"Alex: Say \\\"hi\\\"\"}", "{\"content\":\"Alex has left the game!\"}"), seen);
    }

    @Test
    public void showsAndReloadsInvite() throws Exception {
        // With an empty server.properties, the expected startup body uses A Minecraft Server as
        // the server name.
        JavaPlugin plugin = enable("");
        // seen::add serves as the CommandSender because that interface has one method, so replies
        // land in the same list after the startup body.
        plugin.getCommand("discord").execute(seen::add, "discord", null);
        Path file = plugin.getDataFolder().toPath().resolve("configuration.yml");
        // The new file has no webhookurl, and the reload must pick up '&anew', which the next
        // discord command shows as a section sign followed by a.
        Files.writeString(file, "invitemessage: '&anew'");
        plugin.getCommand("discordreload").execute(seen::add, "discordreload", null);
        plugin.getCommand("discord").execute(seen::add, "discord", null);
        assertEquals(List.of("{\"content\":\"A Minecraft Server is online!.\"}", "\u00A73Discord invite: https://example.gg/yourserver",
                "configuration.yml reloaded.", "\u00A7anew"), seen);
        // A broken YAML file is reloaded to check that the reload reports the error without
        // rewriting the file.
        Files.writeString(file, "[");
        plugin.getCommand("discordreload").execute(seen::add, "discordreload", null);
        assertEquals("[", Files.readString(file));
    }
}
