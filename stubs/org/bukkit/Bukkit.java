// Stand-in for the Bukkit server API: the static front of the one running Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static String getName() {
        return "Stand-in";
    }

    public static String getVersion() {
        return "1.12.2";
    }

    public static boolean getOnlineMode() {
        return false;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    /**
     * The holder argument is ignored here, unlike Bukkit, whose created inventory keeps it as its
     * holder.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
