/*
 * Counts, per player, each break of eight ore types in the shared player data, keyed as "Player
 * Data.<uuid>.<ore name>", and writes the file after each counted break. Notifier reads these same
 * keys on the same event, while JoinEvent and the auto-reset task in XN set them to zero.
 */
package me.IxnoNex.XrayNotifier;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {

    /**
     * Resolved once, when XN.register builds this listener during onEnable.
     */
    private XN plugin = XN.getPlugin(XN.class);

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        UUID uuid = e.getPlayer().getUniqueId();
        Material type = e.getBlock().getType();

        // A block has one type, so a break adds one to at most one count; a type outside these
        // eight leaves the data and the file untouched.
        if(type.equals(Material.QUARTZ_ORE)) {
            // Raises this player's own stored count by one.
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Quartz", plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Quartz") + 1);
            // Saving on every counted break keeps the file current; e.g. a player at Quartz 5 who
            // breaks quartz ore is at 6 in memory and on disk before the event ends.
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.EMERALD_ORE)) {
            // getInt gives 0 for a missing path, so the count becomes 1 even if JoinEvent never
            // created the key.
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Emeralds", plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Emeralds") + 1);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.DIAMOND_ORE)) {
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Diamonds", plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Diamonds") + 1);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.GOLD_ORE)) {
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Gold", plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Gold") + 1);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.REDSTONE_ORE)) {
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Redstone", plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Redstone") + 1);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.LAPIS_ORE)) {
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Lapis", plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Lapis") + 1);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.IRON_ORE)) {
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Iron", plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Iron") + 1);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.COAL_ORE)) {
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Coal", plugin.getCm().pdConfig.getInt("Player Data." + uuid + ".Coal") + 1);
            plugin.getCm().savePlayerData();
        }

    }
}
