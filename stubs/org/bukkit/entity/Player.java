// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
    public final List<ItemStack> stacks = new ArrayList<>();
    public boolean op;
    private final UUID id = UUID.randomUUID();
    private final Location location;

    public Player(Location location) {
        this.location = location;
    }

    public UUID getUniqueId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[Steve] " + ChatColor.stripColor(message));
    }

    /**
     * Ignores the permission name and answers with op status alone.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public Player getInventory() {
        return this;
    }

    public void addItem(ItemStack stack) {
        stacks.add(stack);
    }

    /**
     * Matches by material only, whereas Bukkit also compares item meta.
     */
    public boolean containsAtLeast(ItemStack stack, int amount) {
        return stacks.stream().filter(s -> s.getType() == stack.getType()).mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    /**
     * Returns nothing, whereas Bukkit returns the leftover stacks.
     */
    public void removeItem(ItemStack stack) {
        int left = stack.getAmount();
        for (ItemStack s : stacks) {
            if (left > 0 && s.getType() == stack.getType()) {
                left -= s.getAmount();
                s.setAmount(Math.max(0, -left));
            }
        }
        stacks.removeIf(s -> s.getAmount() <= 0);
    }
}
