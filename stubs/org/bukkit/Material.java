// Stand-in for the Bukkit server API: the materials the plug-in names, and STONE, a block that is no ore.
package org.bukkit;

public enum Material {
    /**
     * Few of Bukkit's materials.
     */
    QUARTZ_ORE, EMERALD_ORE, DIAMOND_ORE, GOLD_ORE, REDSTONE_ORE, LAPIS_ORE, IRON_ORE, COAL_ORE,
    SKULL_ITEM, STAINED_GLASS_PANE, STONE
}
