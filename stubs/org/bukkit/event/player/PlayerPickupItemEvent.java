// Stand-in for Bukkit's PlayerPickupItemEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerPickupItemEvent {
    private final Player player;
    private final Item item;
    /**
     * Bukkit reads this through isCancelled(); here it is a public field.
     */
    public boolean cancelled;

    public PlayerPickupItemEvent(Player player, Item item) {
        this.player = player;
        this.item = item;
    }

    public Player getPlayer() {
        return player;
    }

    public Item getItem() {
        return item;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
