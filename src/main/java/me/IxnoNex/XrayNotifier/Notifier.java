/*
 * Alerts permitted players when someone's count of one ore type reaches that ore's configured
 * threshold exactly. For each break of the eight ore types it checks the ore's Enabled flag in
 * config.yml, compares the breaker's stored count with the threshold and, on a match, sends a
 * colour-translated message from the messages file to every online player holding xray.notify. The
 * count it reads already includes this break, because XN registers BlockBreak before this listener
 * at the same default priority, and Bukkit calls same-priority handlers in registration order.
 */
package me.IxnoNex.XrayNotifier;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class Notifier implements Listener {

    private XN plugin = XN.getPlugin(XN.class);

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        Material type = e.getBlock().getType();
        UUID uuid = e.getPlayer().getUniqueId();
        // Read on each break, so it follows whatever Prefix the messages config holds at that
        // moment.
        String prefix = plugin.getCm().messagesConfig.getString("Prefix");

        if(type.equals(Material.QUARTZ_ORE)) {
            if(plugin.getConfig().getBoolean("Notify.Quartz.Enabled")) {
                // The test is equality, not at-least: with a threshold of 128, the 128th quartz
                // ore sends one alert and the 129th sends none, so each player sets off an ore's
                // alert at most once until their count is zeroed again.
                if(plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Quartz") == plugin.getConfig().getInt("Notify.Quartz.Blocks Needed To Notify")) {
                    // Every online player with the permission gets the alert, the breaker included
                    // if they hold it.
                    for(Player online : Bukkit.getOnlinePlayers()) {
                        if(online.hasPermission("xray.notify")) {
                            // %AMOUNT% is filled from the threshold, not the stored count, which
                            // here are equal; the prefix is joined before &-codes are translated,
                            // so its codes turn into colours too.
                            online.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Notifications.Quartz").replace("%PLAYER%", e.getPlayer().getName()).replace("%AMOUNT%", plugin.getConfig().getInt("Notify.Quartz.Blocks Needed To Notify") + "")));
                        }
                    }
                }
            }
        }

        if(type.equals(Material.EMERALD_ORE)) {
            if(plugin.getConfig().getBoolean("Notify.Emeralds.Enabled")) {
                // Emeralds default to enabled with a threshold of 16, so a fresh config alerts on
                // a player's 16th emerald ore.
                if(plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Emeralds") == plugin.getConfig().getInt("Notify.Emeralds.Blocks Needed To Notify")) {
                    for(Player online : Bukkit.getOnlinePlayers()) {
                        if (online.hasPermission("xray.notify")) {
                            online.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Notifications.Emeralds").replace("%PLAYER%", e.getPlayer().getName()).replace("%AMOUNT%", plugin.getConfig().getInt("Notify.Emeralds.Blocks Needed To Notify") + "")));
                        }
                    }
                }
            }
        }

        if(type.equals(Material.DIAMOND_ORE)) {
            if(plugin.getConfig().getBoolean("Notify.Diamonds.Enabled")) {
                // Diamonds share the enabled default and the threshold of 16 with emeralds.
                if(plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Diamonds") == plugin.getConfig().getInt("Notify.Diamonds.Blocks Needed To Notify")) {
                    for(Player online : Bukkit.getOnlinePlayers()) {
                        if(online.hasPermission("xray.notify")) {
                            online.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Notifications.Diamonds").replace("%PLAYER%", e.getPlayer().getName()).replace("%AMOUNT%", plugin.getConfig().getInt("Notify.Diamonds.Blocks Needed To Notify") + "")));
                        }
                    }
                }
            }
        }

        if(type.equals(Material.GOLD_ORE)) {
            // Gold, like redstone and lapis, defaults to disabled with a threshold of 48; setting
            // Enabled to true makes the 48th break alert.
            if(plugin.getConfig().getBoolean("Notify.Gold.Enabled")) {
                if(plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Gold") == plugin.getConfig().getInt("Notify.Gold.Blocks Needed To Notify")) {
                    for(Player online : Bukkit.getOnlinePlayers()) {
                        if(online.hasPermission("xray.notify")) {
                            online.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Notifications.Gold").replace("%PLAYER%", e.getPlayer().getName()).replace("%AMOUNT%", plugin.getConfig().getInt("Notify.Gold.Blocks Needed To Notify") + "")));
                        }
                    }
                }
            }
        }

        if(type.equals(Material.REDSTONE_ORE)) {
            if(plugin.getConfig().getBoolean("Notify.Redstone.Enabled")) {
                if(plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Redstone") == plugin.getConfig().getInt("Notify.Redstone.Blocks Needed To Notify")) {
                    for(Player online : Bukkit.getOnlinePlayers()) {
                        if(online.hasPermission("xray.notify")) {
                            online.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Notifications.Redstone").replace("%PLAYER%", e.getPlayer().getName()).replace("%AMOUNT%", plugin.getConfig().getInt("Notify.Redstone.Blocks Needed To Notify") + "")));
                        }
                    }
                }
            }
        }

        if(type.equals(Material.LAPIS_ORE)) {
            if(plugin.getConfig().getBoolean("Notify.Lapis.Enabled")) {
                if(plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Lapis") == plugin.getConfig().getInt("Notify.Lapis.Blocks Needed To Notify")) {
                    for(Player online : Bukkit.getOnlinePlayers()) {
                        if(online.hasPermission("xray.notify")) {
                            online.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Notifications.Lapis").replace("%PLAYER%", e.getPlayer().getName()).replace("%AMOUNT%", plugin.getConfig().getInt("Notify.Lapis.Blocks Needed To Notify") + "")));
                        }
                    }
                }
            }
        }

        if(type.equals(Material.IRON_ORE)) {
            // Iron, like quartz and coal, defaults to disabled with a threshold of 128.
            if(plugin.getConfig().getBoolean("Notify.Iron.Enabled")) {
                if(plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Iron") == plugin.getConfig().getInt("Notify.Iron.Blocks Needed To Notify")) {
                    for(Player online : Bukkit.getOnlinePlayers()) {
                        if(online.hasPermission("xray.notify")) {
                            online.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Notifications.Iron").replace("%PLAYER%", e.getPlayer().getName()).replace("%AMOUNT%", plugin.getConfig().getInt("Notify.Iron.Blocks Needed To Notify") + "")));
                        }
                    }
                }
            }
        }

        if(type.equals(Material.COAL_ORE)) {
            if(plugin.getConfig().getBoolean("Notify.Coal.Enabled")) {
                // These branches are separate ifs, but a block has one type, so each event runs at
                // most one of them.
                if(plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Coal") == plugin.getConfig().getInt("Notify.Coal.Blocks Needed To Notify")) {
                    for(Player online : Bukkit.getOnlinePlayers()) {
                        if(online.hasPermission("xray.notify")) {
                            online.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Notifications.Coal").replace("%PLAYER%", e.getPlayer().getName()).replace("%AMOUNT%", plugin.getConfig().getInt("Notify.Coal.Blocks Needed To Notify") + "")));
                        }
                    }
                }
            }
        }

    }
}
