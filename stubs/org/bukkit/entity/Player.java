// Stand-in for the Bukkit server API: an online player. What the player receives is kept and printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    public final List<String> messages = new ArrayList<>();
    /**
     * With nothing open, Bukkit's view has the crafting grid on top, not 36 slots.
     */
    private InventoryView view = new InventoryView(new Inventory(36, "Inventory"));

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    // Offline-mode id: made from the name, so it stays the same across restarts.
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Player getPlayer() {
        return this;
    }

    // No plug-in declares a permission, so operators hold them all and others none.
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(inventory);
        System.out.println("[" + name + "] opens " + view.getTitle());
        for(int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if(item != null) {
                String displayName = item.getItemMeta().getDisplayName() == null ? "" : " " + item.getItemMeta().getDisplayName();
                String owner = item.getItemMeta() instanceof SkullMeta ? " owner " + ((SkullMeta) item.getItemMeta()).getOwner() : "";
                System.out.println("  " + i + ": " + item.getType() + displayName + owner);
            }
        }
        return view;
    }
}
