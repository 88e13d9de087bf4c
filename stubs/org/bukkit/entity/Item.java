// Stand-in for Bukkit's Item.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit's Item is an interface; this stub is a constructible class.
 */
public class Item {
    private final UUID id = UUID.randomUUID();
    private final Location location;
    private final ItemStack stack;

    public Item(Location location, ItemStack stack) {
        this.location = location;
        this.stack = stack;
    }

    public UUID getUniqueId() {
        return id;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public void remove() {
        location.getWorld().items.remove(this);
    }

    @Override
    public String toString() {
        return stack + " at " + location;
    }
}
