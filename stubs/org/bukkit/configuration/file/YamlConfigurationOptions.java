// Stand-in for the Bukkit server API: a configuration's header and whether its defaults are copied in.
package org.bukkit.configuration.file;

import java.util.Map;

public class YamlConfigurationOptions {

    private final FileConfiguration config;

    YamlConfigurationOptions(FileConfiguration config) {
        this.config = config;
    }

    public YamlConfigurationOptions header(String header) {
        config.header = header;
        return this;
    }

    // Copies each default whose path is not set yet; values already set stay.
    public YamlConfigurationOptions copyDefaults(boolean copy) {
        // Bukkit's copyDefaults only sets a flag; this copies at once.
        if(copy) {
            for(Map.Entry<String, Object> entry : config.defaults.entrySet()) {
                if(!config.isSet(entry.getKey())) {
                    config.set(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }
}
