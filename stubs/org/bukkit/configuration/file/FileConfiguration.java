// Stand-in for Bukkit's FileConfiguration: top-level YAML keys; load throws on a broken file, loadConfiguration reports it.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static FileConfiguration loadConfiguration(File file) {
        FileConfiguration config = new YamlConfiguration();
        try { config.load(file); } catch (Exception e) { Logger.getLogger("Bukkit").severe("Cannot load " + file + ": " + e); }
        return config;
    }

    public void load(File file) throws IOException {
        // Keeps only top-level keys, so, unlike Bukkit, a dotted path such as a.b is not looked up
        // in nested sections.
        Map<String, Object> map = new Yaml().load(Files.readString(file.toPath()));
        if (map != null) values.putAll(map);
    }

    public boolean contains(String path) { return values.containsKey(path); }
    public String getString(String path, String def) { return values.containsKey(path) ? "" + values.get(path) : def; }
    public void set(String path, Object value) { values.put(path, value); }

    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dumpAsMap(values)); }
}
