// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
    private String displayName;
    /**
     * A public field here, whereas Bukkit offers getLore().
     */
    public List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
