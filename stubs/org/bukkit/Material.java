// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
    AIR, STONE, BEDROCK, DIAMOND, DIAMOND_PICKAXE;

    public boolean isSolid() {
        return this == STONE || this == BEDROCK;
    }
}
