// Stand-in for the Bukkit server API, which no registry here serves: only what syleRio.Main calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Top-level keys of a YAML file, parsed by SnakeYAML. An absent key, or a value of another type,
 * reads as the default argument; without one, as what addDefault set, else null, false or 0.
 */
public class YamlConfiguration {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Object> defaults = new HashMap<>();

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null) {
                    config.values.putAll(loaded);
                }
            } catch (IOException e) {
                // A read error is thrown here; Bukkit's loadConfiguration logs it and returns an
                // empty configuration.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public String getString(String path) {
        return getString(path, get(String.class, defaults.get(path), null));
    }

    public String getString(String path, String def) {
        // A number or boolean value reads as the default here, where Bukkit's getString gives its
        // text.
        return get(String.class, values.get(path), def);
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, get(Boolean.class, defaults.get(path), false));
    }

    public boolean getBoolean(String path, boolean def) {
        return get(Boolean.class, values.get(path), def);
    }

    public int getInt(String path) {
        return get(Number.class, values.get(path), get(Number.class, defaults.get(path), 0)).intValue();
    }

    private static <T> T get(Class<T> type, Object value, T def) {
        return type.isInstance(value) ? type.cast(value) : def;
    }
}
