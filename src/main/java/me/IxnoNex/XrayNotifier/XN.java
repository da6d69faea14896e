/*
 * Main plugin class: on enable it registers four event listeners and the xray command, writes
 * default settings into config.yml and default texts into the messages file, loads the messages
 * and player-data files through a ConfigManager, and may schedule a repeating task that zeroes ore
 * counts. Listeners reach this instance through getPlugin and its ConfigManager through getCm at
 * event time, so the manager must be set before any event arrives, which onEnable does before
 * returning. The listeners' events and the sync reset task all run on the server's main thread, so
 * they never touch the player data at the same time.
 */
package me.IxnoNex.XrayNotifier;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class XN extends JavaPlugin {


    /**
     * These counters are plugin-wide and start at zero on every enable. Only resetCounter changes
     * them; each player's ore counts are stored in the player data.
     */
    public int quartz;
    public int emeralds;
    public int diamonds;
    public int gold;
    public int redstone;
    public int lapis;
    public int iron;
    public int coal;


    /**
     * Set by loadConfigManager and null before it runs; every listener dereferences it through
     * getCm.
     */
    public ConfigManager cm;


    @Override
    public void onEnable() {

        this.register();
        // Order matters: loadConfigManager must come before loadMessages, which adds defaults to
        // getCm().messagesConfig, and before timer, which reads the Prefix message; loadConfig
        // must come before timer, which reads the Auto Reset settings.
        this.loadConfig();
        this.loadConfigManager();
        this.loadMessages();
        this.timer();

        int pluginId = 7285;
        new MetricsLite(this, pluginId);


    }

    @Override
    public void onDisable() {

    }

    public void register() {
        getServer().getPluginManager().registerEvents(new BlockBreak(), this);
        getServer().getPluginManager().registerEvents(new JoinEvent(), this);
        getServer().getPluginManager().registerEvents(new Notifier(), this);
        getServer().getPluginManager().registerEvents(new InventoryListener(), this);
        // getCommand returns null when plugin.yml declares no xray command, and setExecutor would
        // then throw and stop the enable.
        getCommand("xray").setExecutor(new XrayCMDs());
    }

    /**
     * addDefault only supplies values for keys missing from the file; copyDefaults(true) followed
     * by saveConfig writes those missing keys into config.yml while keeping any values a server
     * owner has changed. Out of the box only Emeralds and Diamonds notify, each at 16 blocks.
     */
    public void loadConfig() {
        getConfig().addDefault("Check Command.GUI", true);
        getConfig().addDefault("Auto Reset.Enabled", true);
        getConfig().addDefault("Auto Reset.Time In Minutes", 60);
        getConfig().addDefault("Notify.Quartz.Enabled", false);
        getConfig().addDefault("Notify.Quartz.Blocks Needed To Notify", 128);
        getConfig().addDefault("Notify.Emeralds.Enabled", true);
        getConfig().addDefault("Notify.Emeralds.Blocks Needed To Notify", 16);
        getConfig().addDefault("Notify.Diamonds.Enabled", true);
        getConfig().addDefault("Notify.Diamonds.Blocks Needed To Notify", 16);
        getConfig().addDefault("Notify.Gold.Enabled", false);
        getConfig().addDefault("Notify.Gold.Blocks Needed To Notify", 48);
        getConfig().addDefault("Notify.Redstone.Enabled", false);
        getConfig().addDefault("Notify.Redstone.Blocks Needed To Notify", 48);
        getConfig().addDefault("Notify.Lapis.Enabled", false);
        getConfig().addDefault("Notify.Lapis.Blocks Needed To Notify", 48);
        getConfig().addDefault("Notify.Iron.Enabled", false);
        getConfig().addDefault("Notify.Iron.Blocks Needed To Notify", 128);
        getConfig().addDefault("Notify.Coal.Enabled", false);
        getConfig().addDefault("Notify.Coal.Blocks Needed To Notify", 128);
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    /**
     * Builds and stores the manager, then runs setup, save and reload for the messages file and
     * then the same three for the player-data file.
     */
    public void loadConfigManager() {
        setCm(new ConfigManager());
        getCm().setupMessages();
        getCm().saveMessages();
        getCm().reloadMessages();
        getCm().setupPlayerData();
        getCm().savePlayerData();
        getCm().reloadPlayerData();
    }

    /**
     * Uses the same default-and-copy scheme as loadConfig on the messages file; %PLAYER% and
     * %AMOUNT% in the Notifications texts are filled by Notifier, and %TIME% in Auto Reset by
     * timer.
     */
    public void loadMessages() {
        //Prefix
        getCm().messagesConfig.addDefault("Prefix", "&c&lXray &7\u00bb ");
        //Command Messages
        getCm().messagesConfig.addDefault("Xray Command Top Message", "&7----------&c{ &4&lXray Notifier &c}&7----------");
        getCm().messagesConfig.addDefault("Xray Command Bottom Message", "&7--------&c{ &4&lby examplecreator &c}&7--------");
        getCm().messagesConfig.addDefault("No Permission", "&cYou do not have permission to perform this command!");
        getCm().messagesConfig.addDefault("Offline Player", "&cPlayer is offline!");
        getCm().messagesConfig.addDefault("Auto Reset", "&a%TIME% minutes have passed, resetting the player data.");
        getCm().messagesConfig.addDefault("Manual Reset", "&c%PLAYER% &ahas reset the player data");
        //Reload Messages
        getCm().messagesConfig.addDefault("Reloads.All", "&aAll files have been reloaded!");
        getCm().messagesConfig.addDefault("Reloads.Config", "&aConfig has been reloaded!");
        getCm().messagesConfig.addDefault("Reloads.Messages", "&aMessages have been reloaded!");
        //Check Command Messages
        getCm().messagesConfig.addDefault("Check Command.Quartz", "&fQuartz&7: &f%AMOUNT%");
        getCm().messagesConfig.addDefault("Check Command.Emeralds", "&2Emeralds&7: &f%AMOUNT%");
        getCm().messagesConfig.addDefault("Check Command.Diamonds", "&3Diamonds&7: &f%AMOUNT%");
        getCm().messagesConfig.addDefault("Check Command.Gold", "&6Gold&7: &f%AMOUNT%");
        getCm().messagesConfig.addDefault("Check Command.Redstone", "&4Redstone&7: &f%AMOUNT%");
        getCm().messagesConfig.addDefault("Check Command.Lapis", "&9Lapis&7: &f%AMOUNT%");
        getCm().messagesConfig.addDefault("Check Command.Iron", "&7Iron&7: &f%AMOUNT%");
        getCm().messagesConfig.addDefault("Check Command.Coal", "&8Coal&7: &f%AMOUNT%");
        //Notification Messages
        getCm().messagesConfig.addDefault("Notifications.Quartz", "&c %PLAYER% &7has mined &c%AMOUNT% &cQuartz!");
        getCm().messagesConfig.addDefault("Notifications.Emeralds", "&c %PLAYER% &7has mined &c%AMOUNT% &cEmeralds!");
        getCm().messagesConfig.addDefault("Notifications.Diamonds", "&c %PLAYER% &7has mined &c%AMOUNT% &cDiamonds!");
        getCm().messagesConfig.addDefault("Notifications.Gold", "&c %PLAYER% &7has mined &c%AMOUNT% &cGold!");
        getCm().messagesConfig.addDefault("Notifications.Redstone", "&c %PLAYER% &7has mined &c%AMOUNT% &cRedstone!");
        getCm().messagesConfig.addDefault("Notifications.Lapis", "&c %PLAYER% &7has mined &c%AMOUNT% &cLapis!");
        getCm().messagesConfig.addDefault("Notifications.Iron", "&c %PLAYER% &7has mined &c%AMOUNT% &cIron!");
        getCm().messagesConfig.addDefault("Notifications.Coal", "&c %PLAYER% &7has mined &c%AMOUNT% &cCoal!");
        //Copy Messages To Config
        getCm().messagesConfig.options().copyDefaults(true);
        getCm().saveMessages();
    }


    public ConfigManager getCm() {
        return cm;
    }

    public void setCm(ConfigManager cm) {
        this.cm = cm;
    }

    /**
     * Zeroes the eight plugin-wide fields only; the per-player counts in the player data are
     * untouched.
     */
    public void resetCounter() {
        quartz = 0;
        emeralds = 0;
        diamonds = 0;
        gold = 0;
        redstone = 0;
        lapis = 0;
        iron = 0;
        coal = 0;
    }

    /**
     * Prefix, interval and the enabled flag are read once here, so later edits to the files don't
     * change a task already scheduled; with Auto Reset disabled no task is scheduled at all.
     */
    public void timer() {
        String prefix = getCm().messagesConfig.getString("Prefix");
        int time = getConfig().getInt("Auto Reset.Time In Minutes");
        if(getConfig().getBoolean("Auto Reset.Enabled")) {
            Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                @Override
                public void run() {
                    // Only players online when the task runs are reset; an offline player's counts
                    // stay until a run finds them online.
                    for(Player online : Bukkit.getOnlinePlayers()) {
                        UUID onlineUUID = online.getUniqueId();
                        getCm().pdConfig.set("Player Data." + onlineUUID + ".Quartz", 0);
                        getCm().pdConfig.set("Player Data." + onlineUUID + ".Emeralds", 0);
                        getCm().pdConfig.set("Player Data." + onlineUUID + ".Diamonds", 0);
                        getCm().pdConfig.set("Player Data." + onlineUUID + ".Gold", 0);
                        getCm().pdConfig.set("Player Data." + onlineUUID + ".Redstone", 0);
                        getCm().pdConfig.set("Player Data." + onlineUUID + ".Lapis", 0);
                        getCm().pdConfig.set("Player Data." + onlineUUID + ".Iron", 0);
                        getCm().pdConfig.set("Player Data." + onlineUUID + ".Coal", 0);
                        // Runs inside the loop, so on a run with nobody online the plugin-wide
                        // fields are left as they were.
                        resetCounter();
                        // The file is saved once per player, after that player's eight counts are
                        // zeroed.
                        getCm().savePlayerData();
                        if(online.hasPermission("xray.notify")) {
                            // Each permitted online player gets one notice per run; with the
                            // default of 60 the text begins "60 minutes have passed".
                            online.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + getCm().messagesConfig.getString("Auto Reset").replace("%TIME%", time + "")));
                        }
                    }
                }
                // Config Value * 60 for minutes * 20 ticks
            }, time * 60 * 20, time * 60 * 20);
        }
    }
}
