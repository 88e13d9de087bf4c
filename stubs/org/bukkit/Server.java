// Stand-in Minecraft server (Bukkit's Server, World, PluginManager, ServicesManager) with Vault's economy.
package org.bukkit;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender, Economy {
    public final Path folder;
    public final Map<String, Command> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public final Map<List<Integer>, Material> blocks = new HashMap<>();
    public final List<ArmorStand> stands = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final Player player = new Player(new Location(this, 0.5, 1, 0.5));
    public long ticks;
    private final boolean vault;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Player, Double> balances = new HashMap<>();

    public Server(Path folder, boolean vault) throws Exception {
        this.folder = folder;
        this.vault = vault;
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.name = (String) yml.get("name");
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, c) -> commands.put(name, new Command(name, c.get("usage"))));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of("target/server"), !List.of(args).contains("--no-vault"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                server.console(in.nextLine().trim());
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
    }

    public void console(String line) throws Exception {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "use" -> {
                fire(new PlayerInteractEvent(player, player.stacks.isEmpty() ? null : player.stacks.get(0)));
                player.stacks.removeIf(s -> s.getAmount() <= 0);
            }
            case "pickup" -> {
                Item item = items.get(0);
                PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
                fire(event);
                if (!event.cancelled) {
                    item.remove();
                    player.addItem(item.getItemStack());
                }
            }
            case "give" -> player.addItem(new ItemStack(Material.valueOf(words[1].toUpperCase()), Integer.parseInt(words[2])));
            case "money" -> balances.merge(player, Double.parseDouble(words[1]), Double::sum);
            case "op" -> player.op = true;
            case "wait" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    ticks++;
                    for (BukkitRunnable task : new ArrayList<>(tasks)) {
                        if (!task.tick(ticks)) {
                            tasks.remove(task);
                        }
                    }
                }
            }
            case "status" -> System.out.println(ChatColor.stripColor("Inventory: " + player.stacks + "\nBalance: " + getBalance(player)
                    + "\nBlocks broken: " + blocks.size() + "\nDrills standing: " + stands + "\nItems on the ground: " + items));
            default -> {
                // A leading slash makes the player the sender; any other line comes from the
                // console.
                CommandSender sender = line.startsWith("/") ? player : this;
                String label = words[0].replaceFirst("^/", "").toLowerCase();
                Command command = commands.get(label);
                if (command == null) {
                    sender.sendMessage("Unknown command: " + label);
                } else {
                    command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
    }

    private void fire(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[Console] " + ChatColor.stripColor(message));
    }

    @Override
    public double getBalance(Player player) {
        return balances.getOrDefault(player, 0.0);
    }

    @Override
    public void withdrawPlayer(Player player, double amount) {
        balances.merge(player, -amount, Double::sum);
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getServicesManager() {
        return this;
    }

    public Server getConsoleSender() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public Object getPlugin(String name) {
        // Returns the server itself as the Vault plugin, or null when started without Vault,
        // whereas Bukkit returns the Plugin object.
        return vault && name.equals("Vault") ? this : null;
    }

    /**
     * Drops every listener and command of any plugin and leaves tasks queued. Bukkit unregisters
     * only this plugin's listeners, cancels its tasks and keeps its commands, which then refuse to
     * run.
     */
    public void disablePlugin(JavaPlugin plugin) {
        listeners.clear();
        commands.clear();
    }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> type) {
        return vault && type == Economy.class ? new RegisteredServiceProvider<>(type.cast(this)) : null;
    }

    /**
     * Ignores the requested type and always spawns an ArmorStand, whereas Bukkit spawns an entity
     * of that class.
     */
    public <T> T spawn(Location location, Class<T> type) {
        ArmorStand stand = new ArmorStand(location);
        stands.add(stand);
        return type.cast(stand);
    }

    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(location, stack);
        items.add(item);
        return item;
    }
}
