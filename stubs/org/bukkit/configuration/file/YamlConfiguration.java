// Stand-in for the Bukkit server API: a configuration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    // A missing or empty file gives an empty configuration.
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if(file.exists()) {
            try(InputStream in = Files.newInputStream(file.toPath())) {
                Map<String, Object> values = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
                if(values != null) {
                    config.root.putAll(values);
                }
            } catch(IOException e) {
                // Bukkit logs read errors and returns the empty configuration instead.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
