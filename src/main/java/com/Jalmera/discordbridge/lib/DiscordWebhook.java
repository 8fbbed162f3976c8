/*
 * Posts one message to a Discord webhook URL: sendMessage only stores the text, and execute builds
 * a JSON body with a single content field and sends it, so sendMessage must be called first or
 * execute fails on the null content.
 */
package com.Jalmera.discordbridge.lib;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DiscordWebhook {

    private final String url;
    private String content;

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void sendMessage(String content) {
        this.content = content;
    }

    public void execute() throws IOException {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: say "hi" becomes {"content":"say \"hi\""}.
        String json = "{\"content\":\"" + content.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("User-Agent", "PublicDiscordBridge");
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Asking for the response stream makes the connection send the request and wait for the
        // reply; an error status makes this throw IOException.
        connection.getInputStream().close();
    }
}
