// Stand-in for Bukkit's Block: stone above a bedrock floor at y 0, unless changed.
package org.bukkit.block;

import java.util.List;
import org.bukkit.Material;
import org.bukkit.Server;

public class Block {
    private final Server world;
    private final List<Integer> key;

    public Block(Server world, int x, int y, int z) {
        this.world = world;
        key = List.of(x, y, z);
    }

    public Material getType() {
        return world.blocks.getOrDefault(key, key.get(1) > 0 ? Material.STONE : Material.BEDROCK);
    }

    public void breakNaturally() {
        world.blocks.put(key, Material.AIR);
    }
}
