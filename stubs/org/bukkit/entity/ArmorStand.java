// Stand-in for Bukkit's ArmorStand.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand {
    private final Location location;
    private String name;

    public ArmorStand(Location location) {
        this.location = location;
    }

    public void setCustomName(String name) {
        this.name = name;
    }

    /**
     * This setter and the next three ignore their argument; Bukkit applies each one to the entity.
     */
    public void setCustomNameVisible(boolean shown) {
    }

    public void setGravity(boolean gravity) {
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setVisible(boolean visible) {
    }

    public Location getLocation() {
        return location;
    }

    public boolean isValid() {
        return location.getWorld().stands.contains(this);
    }

    public void remove() {
        location.getWorld().stands.remove(this);
    }

    @Override
    public String toString() {
        return name + " at " + location;
    }
}
