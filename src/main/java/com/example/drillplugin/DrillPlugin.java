/*
 * Main plugin class: loads config values, hooks a Vault economy, registers itself as event
 * listener and DrillCommand as executor. Using a drill item spawns an invisible, gravity-free
 * armor stand at the player and starts a repeating task that clears a 3x3 tunnel along the
 * player's look direction. A delayed task stops it after the configured duration. Stopping removes
 * the stand and drops a fresh drill item whose entity UUID is tracked, so pickup is blocked until
 * the player pays diamonds. Per-player state is keyed by UUID in activeDrills.
 */
package com.example.drillplugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class DrillPlugin extends JavaPlugin implements Listener {
    private static final String AUTHOR = "SampleDev";
    private static final String VERSION = "1.0.0";
    private static final String BUILD_ID = "DP-" + VERSION + "-" + new StringBuilder("2025").reverse().toString();
    /**
     * Static so DrillCommand can reach it through getEconomy without an instance, and null until
     * setupEconomy succeeds.
     */
    private static Economy econ = null;
    /**
     * A key present here means the player has a running drill, which blocks a second deploy.
     */
    private HashMap<UUID, ArmorStand> activeDrills = new HashMap<>();
    /**
     * Last stop location per player, overwritten on each stop.
     */
    private HashMap<UUID, Location> drillDropLocations = new HashMap<>();
    /**
     * Entity UUIDs of dropped drill items that demand repair, each forgotten after DESPAWN_TIME
     * ticks.
     */
    private Set<UUID> droppedDrills = new HashSet<>();
    private MessagesManager messages;

    private final Material DRILL_MATERIAL = Material.DIAMOND_PICKAXE;
    private final String DRILL_NAME = ChatColor.GOLD + "Mining Drill";
    private int DRILL_COST;
    /**
     * Ticks, used directly as a runTaskLater delay, so the default 300 shows as 15 seconds in the
     * lore (300 / 20).
     */
    private int DRILL_DURATION;
    /**
     * Count of mining steps, and at one step every 5 ticks the default 50 takes 250 ticks, within
     * the default 300-tick duration.
     */
    private int MINE_DISTANCE;
    private int DESPAWN_TIME;
    private int REPAIR_COST;
    private String PREFIX;

    @Override
    public void onEnable() {
        // Writes the bundled config if none exists, so loadConfigValues reads real keys instead of
        // only its defaults.
        saveDefaultConfig();
        messages = new MessagesManager(this);
        loadConfigValues();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("drillplugin").setExecutor(new DrillCommand(this));
        getCommand("drill").setExecutor(new DrillCommand(this));
        getCommand("buy").setExecutor(new DrillCommand(this));
        sendWatermark();
        // Economy hookup runs after registration, and on failure the plugin disables itself.
        if (!setupEconomy()) {
            getLogger().severe("Disabled due to no Vault dependency found!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
    }

    /**
     * Re-reads values and rebuilds messages, but running drills and the economy hook are
     * untouched, and drills already issued keep the lore they were made with.
     */
    public void reloadPlugin() {
        reloadConfig();
        loadConfigValues();
        messages = new MessagesManager(this);
        getLogger().info("DrillPlugin has been reloaded!");
    }

    private void sendWatermark() {
        String[] watermark = {
            "\u00a78\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557",
            "§8║  §6DrillPlugin §7v" + VERSION + "     §8║",
            "§8║  §7by §f" + AUTHOR + "        §8║",
            "§8║  §7Build: §f" + BUILD_ID + "   §8║",
            "\u00a78\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d"
        };
        
        for (String line : watermark) {
            getServer().getConsoleSender().sendMessage(line);
        }
    }

    private void loadConfigValues() {
        // Each getInt default applies only when the key is absent from config.yml.
        DRILL_COST = getConfig().getInt("drill_cost", 15000);
        DRILL_DURATION = getConfig().getInt("drill_duration", 300);
        MINE_DISTANCE = getConfig().getInt("mine_distance", 50);
        DESPAWN_TIME = getConfig().getInt("despawn_time", 18000);
        REPAIR_COST = getConfig().getInt("repair_cost", 4);
        // Converts '&' colour codes from the config into Minecraft's section-sign codes.
        PREFIX = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix", "&8[&6Drill&8] &r"));
    }

    public boolean setupEconomy() {
        // Both Vault and a registered Economy provider are needed, and either missing returns
        // false.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    /**
     * Each call builds a new stack whose lore shows the current duration and repair cost, while
     * recognition elsewhere checks only material and display name.
     */
    public ItemStack createDrill() {
        ItemStack drill = new ItemStack(DRILL_MATERIAL);
        ItemMeta meta = drill.getItemMeta();
        meta.setDisplayName(DRILL_NAME);
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Right-click to deploy");
        lore.add(ChatColor.GRAY + "Drills forward for " + (DRILL_DURATION / 20) + " seconds");
        lore.add(ChatColor.RED + "Requires " + REPAIR_COST + " diamonds to repair");
        meta.setLore(lore);
        drill.setItemMeta(meta);
        return drill;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        // Lore is not checked, and the event covers any interact action made with the item in
        // hand.
        if (item != null && item.getType() == DRILL_MATERIAL && item.hasItemMeta() && item.getItemMeta().getDisplayName().equals(DRILL_NAME)) {
            // Cancelling stops the pickaxe's normal use of the clicked block.
            event.setCancelled(true);
            if (activeDrills.containsKey(player.getUniqueId())) {
                player.sendMessage(PREFIX + ChatColor.RED + "You already have an active drill!");
                return;
            }
            deployDrill(player);
            // One item is consumed only after a successful deploy, and the early return above
            // leaves it untouched.
            item.setAmount(item.getAmount() - 1);
        }
    }

    private void deployDrill(Player player) {
        Location loc = player.getLocation();
        ArmorStand drill = loc.getWorld().spawn(loc, ArmorStand.class);
        drill.setCustomName(DRILL_NAME);
        drill.setCustomNameVisible(true);
        drill.setGravity(false);
        drill.setInvulnerable(true);
        drill.setVisible(false);
        activeDrills.put(player.getUniqueId(), drill);
        mineForward(drill, player);
        new BukkitRunnable() {
            @Override
            public void run() {
                // Identity check so an older timer cannot stop a newer drill, e.g. stopped at 5 s
                // and redeployed, the first timer firing at 15 s sees a different stand and does
                // nothing.
                if (activeDrills.get(player.getUniqueId()) == drill) {
                    stopDrill(player);
                }
            }
        }.runTaskLater(this, DRILL_DURATION);
    }

    private void mineForward(ArmorStand drill, Player player) {
        Location loc = drill.getLocation();
        // Direction is captured once at deploy, so turning afterwards does not steer the tunnel.
        Vector direction = player.getLocation().getDirection();
        // direction × up gives a horizontal sideways axis, but looking straight up or down makes
        // it zero, so the x axis is used instead.
        Vector cross = direction.clone().crossProduct(new Vector(0, 1, 0));
        Vector right = cross.lengthSquared() > 0 ? cross.normalize() : new Vector(1, 0, 0);
        Vector up = new Vector(0, 1, 0);
        // Runs every 5 ticks from the first tick, about four steps per second.
        new BukkitRunnable() {
            int blocksMined = 0;
            @Override
            public void run() {
                // remove() invalidates the stand, which is how stopDrill also halts this task.
                if (blocksMined >= MINE_DISTANCE || !drill.isValid()) {
                    cancel();
                    return;
                }
                // Clear a 3x3 cross-section one step further along the facing direction
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        // Step n sits n blocks along the unit direction, e.g. step 2 with x=1,
                        // y=-1 is loc + 2·dir + right − up, and step 0 clears around the stand
                        // itself.
                        Location newLoc = loc.clone().add(direction.clone().multiply(blocksMined))
                                .add(right.clone().multiply(x))
                                .add(up.clone().multiply(y));
                        Block block = newLoc.getBlock();
                        // Only solid, non-bedrock blocks are broken, and breakNaturally drops
                        // their items.
                        if (block.getType().isSolid() && !block.getType().equals(Material.BEDROCK)) {
                            block.breakNaturally();
                        }
                    }
                }
                blocksMined++;
            }
        }.runTaskTimer(this, 0L, 5L);
    }

    public void stopDrill(Player player) {
        ArmorStand drill = activeDrills.get(player.getUniqueId());
        if (drill != null) {
            // The location is captured before remove() so the drop lands where the stand was.
            Location dropLocation = drill.getLocation();
            drill.remove();
            activeDrills.remove(player.getUniqueId());
            drillDropLocations.put(player.getUniqueId(), dropLocation);
            dropDrill(dropLocation);
        }
    }

    private void dropDrill(Location loc) {
        ItemStack drillItem = createDrill();
        Item item = loc.getWorld().dropItem(loc, drillItem);
        // Tracked so onPlayerPickupItem demands diamonds for this entity.
        droppedDrills.add(item.getUniqueId());
        new BukkitRunnable() {
            @Override
            public void run() {
                // After this runs, pickup of that item is no longer intercepted.
                droppedDrills.remove(item.getUniqueId());
            }
        }.runTaskLater(this, DESPAWN_TIME);
    }

    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
        Item item = event.getItem();
        // Items not in droppedDrills pass through untouched.
        if (droppedDrills.contains(item.getUniqueId())) {
            // Always cancelled, so the entity stays on the ground until repair succeeds.
            event.setCancelled(true);
            Player player = event.getPlayer();
            if (hasEnoughDiamonds(player)) {
                removeDiamonds(player);
                droppedDrills.remove(item.getUniqueId());
                // The entity is removed and a freshly built drill is given instead of the
                // picked-up stack.
                item.remove();
                player.getInventory().addItem(createDrill());
                player.sendMessage(PREFIX + ChatColor.GREEN + "You repaired the drill with " + REPAIR_COST + " diamonds!");
            } else {
                player.sendMessage(PREFIX + ChatColor.RED + "You need " + REPAIR_COST + " diamonds to repair this drill!");
            }
        }
    }

    private boolean hasEnoughDiamonds(Player player) {
        // containsAtLeast counts across stacks, so two stacks of 2 satisfy a cost of 4.
        return player.getInventory().containsAtLeast(new ItemStack(Material.DIAMOND), REPAIR_COST);
    }

    private void removeDiamonds(Player player) {
        // removeItem takes REPAIR_COST in total across stacks, and it is called only after
        // hasEnoughDiamonds passed.
        ItemStack diamonds = new ItemStack(Material.DIAMOND, REPAIR_COST);
        player.getInventory().removeItem(diamonds);
    }

    public int getDrillCost() {
        return DRILL_COST;
    }

    public static Economy getEconomy() {
        return econ;
    }

    public String getPrefix() {
        return PREFIX;
    }

    public MessagesManager getMessages() {
        return messages;
    }
}
