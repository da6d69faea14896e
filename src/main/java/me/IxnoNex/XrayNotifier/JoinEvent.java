/*
 * On each join, a player with no section in the player data gets all eight ore counts set to zero
 * and the file saved; a returning player's counts stay as they are.
 */
package me.IxnoNex.XrayNotifier;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

    private XN plugin = XN.getPlugin(XN.class);

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // A null section means this UUID has never been stored; e.g. a first join writes Quartz
        // through Coal as 0, while any later join finds the section and skips the whole block.
        if(plugin.getCm().pdConfig.get("Player Data." + e.getPlayer().getUniqueId()) == null) {
            plugin.getCm().pdConfig.set("Player Data." + e.getPlayer().getUniqueId() + ".Quartz", 0);
            plugin.getCm().pdConfig.set("Player Data." + e.getPlayer().getUniqueId() + ".Emeralds", 0);
            plugin.getCm().pdConfig.set("Player Data." + e.getPlayer().getUniqueId() + ".Diamonds", 0);
            plugin.getCm().pdConfig.set("Player Data." + e.getPlayer().getUniqueId() + ".Gold", 0);
            plugin.getCm().pdConfig.set("Player Data." + e.getPlayer().getUniqueId() + ".Redstone", 0);
            plugin.getCm().pdConfig.set("Player Data." + e.getPlayer().getUniqueId() + ".Lapis", 0);
            plugin.getCm().pdConfig.set("Player Data." + e.getPlayer().getUniqueId() + ".Iron", 0);
            plugin.getCm().pdConfig.set("Player Data." + e.getPlayer().getUniqueId() + ".Coal", 0);
            plugin.getCm().savePlayerData();
        }
    }
}
