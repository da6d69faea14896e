package me.IxnoNex.XrayNotifier;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.Plugin;

/**
 * bStats metrics for this plugin. bStats' own Metrics class does the work; the build relocates it
 * into this package.
 */
public class MetricsLite extends Metrics {

    public MetricsLite(Plugin plugin, int pluginId) {
        // pluginId is the bStats id that the collected data is reported under.
        super(plugin, pluginId);
    }
}
