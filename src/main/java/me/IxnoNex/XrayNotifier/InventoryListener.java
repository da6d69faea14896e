/*
 * Cancels every click in a view titled "Xray Check" in gold, so its items can't be taken or moved;
 * other views are left alone.
 */
package me.IxnoNex.XrayNotifier;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryListener implements Listener {

    @EventHandler
    public void onInventoryEvent(InventoryClickEvent e) {
        if(e.getView().getTitle().equals(ChatColor.GOLD + "Xray Check")) {
            e.setCancelled(true);
        }
    }
}
