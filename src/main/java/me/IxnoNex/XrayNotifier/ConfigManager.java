package me.IxnoNex.XrayNotifier;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds messages.yml and playerdata.yml from the plugin's data folder. Callers read and write the
 * two configurations directly and save them when they are done.
 */
public class ConfigManager {

    /**
     * Looked up when a ConfigManager is constructed, so XN must already be loaded by then.
     */
    private XN plugin = XN.getPlugin(XN.class);

    public FileConfiguration messagesConfig;
    public FileConfiguration pdConfig;

    private File messagesFile;
    private File pdFile;

    /**
     * Call once before any reload or save of messages, because messagesFile is null until then.
     */
    public void setupMessages() {
        messagesFile = setup("messages.yml");
        reloadMessages();
    }

    public void saveMessages() {
        save(messagesConfig, messagesFile);
    }

    public void reloadMessages() {
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }

    public void setupPlayerData() {
        pdFile = setup("playerdata.yml");
        reloadPlayerData();
    }

    public void savePlayerData() {
        save(pdConfig, pdFile);
    }

    public void reloadPlayerData() {
        pdConfig = YamlConfiguration.loadConfiguration(pdFile);
    }

    // Makes the data folder and the file when they are missing.
    private File setup(String name) {
        File file = new File(plugin.getDataFolder(), name);
        try {
            plugin.getDataFolder().mkdirs();
            // Leaves an existing file untouched, so edits and stored data survive a restart.
            file.createNewFile();
        } catch(IOException e) {
            plugin.getLogger().severe("Could not create " + name + ": " + e);
        }
        return file;
    }

    private void save(FileConfiguration config, File file) {
        try {
            config.save(file);
        } catch(IOException e) {
            // A failed save is only logged; the unsaved changes stay in memory until the next
            // reload replaces them.
            plugin.getLogger().severe("Could not save " + file.getName() + ": " + e);
        }
    }
}
