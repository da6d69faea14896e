// Stand-in for the Bukkit server API: a task handed to the scheduler.
package org.bukkit.scheduler;

public interface BukkitTask {
}
