/*
 * Handles the /xray command by matching the argument count and first argument against a series of
 * independent if-blocks, each with its own permission check. The check subcommand reads per-player
 * ore counts from the plugin's player-data config and shows them either as a chest-style inventory
 * or as chat lines. The reset subcommand zeroes those counts for online players and saves them.
 * The reload subcommands refresh the main config, the messages config, or both. Every message text
 * comes from the messages config reached through plugin.getCm(), so edits to it appear after a
 * messages reload.
 */
package me.IxnoNex.XrayNotifier;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class XrayCMDs implements CommandExecutor {
    
    /**
     * getPlugin returns the instance Bukkit loaded for XN, so this executor must be created after
     * the plugin has been loaded.
     */
    private XN plugin = XN.getPlugin(XN.class);
    
    HashMap<UUID, Boolean> sm = new HashMap<>();
    
    /**
     * The blocks are separate ifs, not else-ifs, but their argument patterns do not overlap, so at
     * most one branch acts per call. Because the method returns true on every path, Bukkit never
     * falls back to printing a usage string of its own.
     */
    public boolean onCommand(CommandSender p, Command cmd, String label, String[] args) {
        
        // Prefix and no-permission texts are read fresh on each call, so a messages reload takes
        // effect on the next command.
        final String prefix = plugin.getCm().messagesConfig.getString("Prefix");
        final String noperm = plugin.getCm().messagesConfig.getString("No Permission");
        // The bare /xray help listing has no permission check, so any sender that can run the
        // command sees it.
        if(cmd.getName().equalsIgnoreCase("Xray") && args.length == 0) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Xray Command Top Message")));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "   &7/Xray Check <Player>"));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "   &7/Xray reset"));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "   &7/Xray reload all"));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "   &7/Xray reload config"));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "   &7/Xray reload messages"));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "   &7/Xray version"));
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Xray Command Bottom Message")));
        }
        // The branches that run below depend on the xray.check permission and on the "Check
        // Command.GUI" setting in the main config. Only a player can be shown the inventory; the
        // console gets the text lines.
        if(cmd.getName().equalsIgnoreCase("Xray") && args.length == 2 && args[0].equalsIgnoreCase("Check")) {
            // target is only used inside the loops below, after an online player whose name equals
            // args[1] (ignoring case) has been found.
            Player target = Bukkit.getPlayer(args[1]);
                if(p.hasPermission("xray.check")) {
                    // The GUI needs both the config flag and a player sender. Console senders, or
                    // any sender when the flag is off, take the text branch in the else.
                    if(plugin.getConfig().getBoolean("Check Command.GUI") && p instanceof Player) {
                        boolean found = false;
                        // found stays false only when no online name matches, and that case
                        // produces the "Offline Player" reply instead of a view.
                        for(Player online : Bukkit.getOnlinePlayers()) {
                            if(online.getName().equalsIgnoreCase(args[1])) {
                        found = true;
                        // 27 slots give three rows of nine. Only the middle row (slots 9 to 17)
                        // holds data items; the rest is filler.
                        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.GOLD + "Xray Check");

                        // Durability 3 selects the player-head variant of the legacy skull item,
                        // so the head can carry the target's skin.
                        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                        ItemStack quartz = new ItemStack(Material.QUARTZ_ORE, 1);
                        ItemStack emeralds = new ItemStack(Material.EMERALD_ORE, 1);
                        ItemStack diamonds = new ItemStack(Material.DIAMOND_ORE, 1);
                        ItemStack gold = new ItemStack(Material.GOLD_ORE, 1);
                        ItemStack redstone = new ItemStack(Material.REDSTONE_ORE, 1);
                        ItemStack lapis = new ItemStack(Material.LAPIS_ORE, 1);
                        ItemStack iron = new ItemStack(Material.IRON_ORE, 1);
                        ItemStack coal = new ItemStack(Material.COAL_ORE, 1);

                        // The cast holds because the stack is a skull item, whose meta is a
                        // SkullMeta.
                        SkullMeta skullm = (SkullMeta) skull.getItemMeta();
                        ItemMeta quartzm = quartz.getItemMeta();
                        ItemMeta emeraldsm = emeralds.getItemMeta();
                        ItemMeta diamondsm = diamonds.getItemMeta();
                        ItemMeta goldm = gold.getItemMeta();
                        ItemMeta redstonem = redstone.getItemMeta();
                        ItemMeta lapism = lapis.getItemMeta();
                        ItemMeta ironm = iron.getItemMeta();
                        ItemMeta coalm = coal.getItemMeta();

                        skullm.setDisplayName(ChatColor.WHITE + target.getName());
                        // Setting the owner by name makes the head show that player's skin.
                        skullm.setOwner(target.getName());

                        // getInt returns 0 for a missing path, so a player with no stored data
                        // shows zeros rather than failing. For example, a Quartz count of 4
                        // becomes "&8[&f 4 &8]", which renders as a dark gray bracket around a
                        // white 4.
                        quartzm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&8[&f " + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Quartz") + " &8]"));
                        emeraldsm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&8[&f " + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Emeralds") + " &8]"));
                        diamondsm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&8[&f " + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Diamonds") + " &8]"));
                        goldm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&8[&f " + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Gold") + " &8]"));
                        redstonem.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&8[&f " + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Redstone") + " &8]"));
                        lapism.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&8[&f " + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Lapis") + " &8]"));
                        ironm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&8[&f " + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Iron") + " &8]"));
                        coalm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&8[&f " + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Coal") + " &8]"));

                        // Edits to a meta only reach the item once the meta is set back on the
                        // stack, so each item needs this step before it is placed.
                        skull.setItemMeta(skullm);
                        quartz.setItemMeta(quartzm);
                        emeralds.setItemMeta(emeraldsm);
                        diamonds.setItemMeta(diamondsm);
                        gold.setItemMeta(goldm);
                        redstone.setItemMeta(redstonem);
                        lapis.setItemMeta(lapism);
                        iron.setItemMeta(ironm);
                        coal.setItemMeta(coalm);

                        // Quartz, emerald, diamond and gold sit left of the centre head, and
                        // redstone, lapis, iron and coal sit to its right, so each slot number
                        // fixes which ore a viewer reads.
                        inv.setItem(9, quartz);
                        inv.setItem(10, emeralds);
                        inv.setItem(11, diamonds);
                        inv.setItem(12, gold);

                        inv.setItem(13, skull);

                        inv.setItem(14, redstone);
                        inv.setItem(15, lapis);
                        inv.setItem(16, iron);
                        inv.setItem(17, coal);

                        // This runs after the nine data items are placed, so only the 18 empty
                        // slots (0 to 8 and 18 to 26) receive black glass panes, and no data item
                        // is overwritten.
                        for (int i = 0; i < inv.getSize(); i++) {
                            if (inv.getItem(i) == null) {
                                inv.setItem(i, new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15));
                            }
                        }
                        
                        ((Player) p).openInventory(inv);
                        }
                        }
                        if(!found) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Offline Player")));
                        }
                    } else {
                        // The text branch requires a stored section for the target's UUID. If the
                        // player is online but has no section, found is still true and nothing at
                        // all is sent.
                        boolean found = false;
                        for(Player online : Bukkit.getOnlinePlayers()) {
                            if(online.getName().equalsIgnoreCase(args[1])) {
                                found = true;
                                if(plugin.getCm().pdConfig.get("Player Data." + target.getUniqueId()) != null) {
                                    // Each template's %AMOUNT% is replaced by the stored count.
                                    // For example, a template "&bQuartz: %AMOUNT%" with a count of
                                    // 4 becomes "&bQuartz: 4" before colour codes are translated.
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Check Command.Quartz").replace("%AMOUNT%", "" + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Quartz"))));
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Check Command.Emeralds").replace("%AMOUNT%", "" + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Emeralds"))));
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Check Command.Diamonds").replace("%AMOUNT%", "" + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Diamonds"))));
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Check Command.Gold").replace("%AMOUNT%", "" + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Gold"))));
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Check Command.Redstone").replace("%AMOUNT%", "" + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Redstone"))));
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Check Command.Lapis").replace("%AMOUNT%", "" + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Lapis"))));
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Check Command.Iron").replace("%AMOUNT%", "" + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Iron"))));
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Check Command.Coal").replace("%AMOUNT%", "" + plugin.getCm().pdConfig.getInt("Player Data." + target.getUniqueId() + ".Coal"))));
                                }
                            }
                        }
                        if(!found) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Offline Player")));
                        }
                    }
                }
            }
        // Without xray.check, this usage hint is skipped silently, with no no-permission reply.
        if(cmd.getName().equalsIgnoreCase("Xray") && args.length == 1 && args[0].equalsIgnoreCase("check")) {
            if(p.hasPermission("xray.check")) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUsage: /xray check <Player>"));
            }
        }
        // Only online players are iterated, so stored counts of offline players stay unchanged.
        // When nobody is online, nothing is reset or saved.
        if(cmd.getName().equalsIgnoreCase("Xray") && args.length == 1 && args[0].equalsIgnoreCase("reset")) {
            if(p.hasPermission("xray.reset")) {
                for(Player online : Bukkit.getOnlinePlayers()) {
                    plugin.getCm().pdConfig.set("Player Data." + online.getUniqueId() + ".Quartz", 0);
                    plugin.getCm().pdConfig.set("Player Data." + online.getUniqueId() + ".Emeralds", 0);
                    plugin.getCm().pdConfig.set("Player Data." + online.getUniqueId() + ".Diamonds", 0);
                    plugin.getCm().pdConfig.set("Player Data." + online.getUniqueId() + ".Gold", 0);
                    plugin.getCm().pdConfig.set("Player Data." + online.getUniqueId() + ".Redstone", 0);
                    plugin.getCm().pdConfig.set("Player Data." + online.getUniqueId() + ".Lapis", 0);
                    plugin.getCm().pdConfig.set("Player Data." + online.getUniqueId() + ".Iron", 0);
                    plugin.getCm().pdConfig.set("Player Data." + online.getUniqueId() + ".Coal", 0);
                    // resetCounter and the save run once per online player inside the loop, not
                    // once after it.
                    plugin.resetCounter();
                    plugin.getCm().savePlayerData();

                    // Each online player is told who ran the reset through %PLAYER%, which takes
                    // the sender's name (the console's own name when run from the console).
                    online.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getCm().messagesConfig.getString("Manual Reset").replace("%PLAYER%", p.getName())));
                }
            } else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', noperm));
            }
        }
        // An unknown second word, such as "reload foo", matches none of the three checks, so
        // nothing is reloaded and no reply is sent.
        if(cmd.getName().equalsIgnoreCase("Xray") && args.length == 2 && args[0].equalsIgnoreCase("reload")) {
            if(p.hasPermission("xray.reload")) {
                if(args[1].equalsIgnoreCase("all")) {
                    plugin.reloadConfig();
                    plugin.getCm().reloadMessages();
                    // The reply is read after reloadMessages, so it already uses the newly loaded
                    // text, while the prefix still comes from the copy read at the start of the
                    // call.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Reloads.All")));
                }
                if(args[1].equalsIgnoreCase("config")) {
                    plugin.reloadConfig();
                    // Only the main config is reloaded, so the prefix and reply still come from
                    // the messages already in memory.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Reloads.Config")));
                }
                if(args[1].equalsIgnoreCase("messages")) {
                    plugin.getCm().reloadMessages();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + plugin.getCm().messagesConfig.getString("Reloads.Messages")));
                }
            } else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', noperm));
            }
        }
        // Without xray.reload, this usage hint is skipped silently.
        if(cmd.getName().equalsIgnoreCase("Xray") && args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if(p.hasPermission("xray.reload")) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUsage: /xray reload <All | Config | Messages>"));
            }
        }
        if(cmd.getName().equalsIgnoreCase("Xray") && args.length == 1 && args[0].equalsIgnoreCase("version")) {
            if(p.hasPermission("xray.version")) {
                // The version string is fixed in code and does not come from any config.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aVersion: 2.2"));
            }
        }
        return  true;
    }
}
