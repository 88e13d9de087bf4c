// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private long next, period;
    private boolean cancelled;

    public void runTaskLater(JavaPlugin plugin, long delay) {
        runTaskTimer(plugin, delay, 0);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        Server server = plugin.getServer();
        next = server.ticks + Math.max(1, delay);
        this.period = period;
        server.tasks.add(this);
    }

    /**
     * Only sets a flag, even if the task was never scheduled, whereas Bukkit throws.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean tick(long now) {
        if (!cancelled && now >= next) {
            run();
            next = now + period;
        }
        return !cancelled && now < next;
    }
}
