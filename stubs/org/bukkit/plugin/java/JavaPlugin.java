// Stand-in for Bukkit's JavaPlugin: load() creates the plugin that plugin.yml on the class path names.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private File dataFolder;
    private Server server;

    public static JavaPlugin load(File world) throws ReflectiveOperationException {
        Map<String, Map<String, ?>> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName("" + description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(world, "plugins/" + description.get("name"));
        plugin.server = () -> world;
        for (String name : description.get("commands").keySet()) plugin.commands.put(name, new Command(name));
        return plugin;
    }

    public void onEnable() {}
    public void onDisable() {}
    public Command getCommand(String name) { return commands.get(name); }
    public File getDataFolder() { return dataFolder; }
    /**
     * Returns a plain logger named after the data folder, whereas Bukkit gives a PluginLogger that
     * prefixes messages with the plugin name.
     */
    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }
    public Server getServer() { return server; }
}
