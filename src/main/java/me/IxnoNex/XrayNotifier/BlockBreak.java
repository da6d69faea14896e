package me.IxnoNex.XrayNotifier;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {

    /**
     * Looked up once when the listener is built, so XN must already be loaded by then. register()
     * runs inside onEnable, which ensures it.
     */
    private XN plugin = (XN) XN.getPlugin(XN.class);

    /**
     * Notifier also listens for BlockBreakEvent. This handler is registered first in XN.register,
     * so at equal priority the stored count is raised before Notifier compares it.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        UUID uuid = e.getPlayer().getUniqueId();
        Material type = e.getBlock().getType();

        if(type.equals(Material.QUARTZ_ORE)) {
            // The counter is a single field on the plugin, not one per player. The value written
            // under this player's UUID is whatever that field now holds.
            plugin.quartz++;
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Quartz", plugin.quartz);
            // The file is saved on every matching break, so the count on disk stays current at the
            // cost of a write per ore.
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.EMERALD_ORE)) {
            plugin.emeralds++;
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Emeralds", plugin.emeralds);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.DIAMOND_ORE)) {
            plugin.diamonds++;
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Diamonds", plugin.diamonds);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.GOLD_ORE)) {
            plugin.gold++;
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Gold", plugin.gold);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.REDSTONE_ORE)) {
            plugin.redstone++;
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Redstone", plugin.redstone);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.LAPIS_ORE)) {
            plugin.lapis++;
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Lapis", plugin.lapis);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.IRON_ORE)) {
            plugin.iron++;
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Iron", plugin.iron);
            plugin.getCm().savePlayerData();
        }

        if(type.equals(Material.COAL_ORE)) {
            plugin.coal++;
            plugin.getCm().pdConfig.set("Player Data." + uuid + ".Coal", plugin.coal);
            plugin.getCm().savePlayerData();
        }

    }
}
