// Stand-in for Bukkit's Location, facing +z as the one player does.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
    private final Server world;
    private double x, y, z;

    public Location(Server world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Server getWorld() {
        return world;
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    public Location add(Vector v) {
        x += v.x;
        y += v.y;
        z += v.z;
        return this;
    }

    public Block getBlock() {
        return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Always +z here, whereas Bukkit computes the direction from the location's yaw and pitch.
     */
    public Vector getDirection() {
        return new Vector(0, 0, 1);
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
