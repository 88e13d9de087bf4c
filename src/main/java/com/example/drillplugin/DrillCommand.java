/*
 * Handles the /drill and /buy commands for players only, turning each recognised subcommand into a
 * call on the plugin. /drill with no argument or "help" prints a help box, "stop" ends the
 * caller's drill, and "reload" re-reads the config for holders of drill.admin. /buy drill charges
 * the configured cost through the shared economy and hands over a new drill item. Unrecognised
 * input returns false.
 */
package com.example.drillplugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DrillCommand implements CommandExecutor {

    /**
     * Source of the chat prefix, drill cost, drill items, economy access and the stop and reload
     * operations.
     */
    private final DrillPlugin plugin;

    public DrillCommand(DrillPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command blocks get an error and true, so the server prints no usage text for
        // them.
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getPrefix() + ChatColor.RED + "Only players can use this command!");
            return true;
        }

        Player player = (Player) sender;

        if (command.getName().equalsIgnoreCase("drill")) {
            // An unknown first argument such as "/drill foo" matches no branch and falls through
            // to the final return false.
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("stop")) {
                    // stopDrill removes the player's drill stand and drops a drill item where it
                    // stood, and does nothing if no drill is active.
                    plugin.stopDrill(player);
                    player.sendMessage(plugin.getPrefix() + ChatColor.RED + "Your drill has been stopped!");
                    return true;
                } else if (args[0].equalsIgnoreCase("help")) {
                    sendHelpMessage(player);
                    return true;
                } else if (args[0].equalsIgnoreCase("reload")) {
                    // Only reload checks a permission, while stop and help are open to every
                    // player.
                    if (player.hasPermission("drill.admin")) {
                        plugin.reloadPlugin();
                        player.sendMessage(plugin.getPrefix() + ChatColor.GREEN + "DrillPlugin reloaded successfully!");
                    } else {
                        player.sendMessage(plugin.getPrefix() + ChatColor.RED + "You don't have permission to reload the plugin!");
                    }
                    return true;
                }
            } else {
                sendHelpMessage(player);
                return true;
            }
        } else if (command.getName().equalsIgnoreCase("buy") && args.length > 0 && args[0].equalsIgnoreCase("drill")) {
            // The static economy stays null until DrillPlugin.setupEconomy finds a Vault provider.
            if (DrillPlugin.getEconomy() == null) {
                player.sendMessage(plugin.getPrefix() + ChatColor.RED + "Economy not setup! Please contact the admin.");
                return true;
            }

            int cost = plugin.getDrillCost();
            // The double balance is compared against the int cost, so with a cost of 15000 a
            // balance of exactly 15000.0 is enough, and the money is withdrawn before the item is
            // added.
            if (DrillPlugin.getEconomy().getBalance(player) >= cost) {
                DrillPlugin.getEconomy().withdrawPlayer(player, cost);
                player.getInventory().addItem(plugin.createDrill());
                player.sendMessage(plugin.getPrefix() + ChatColor.GREEN + "You have bought a Mining Drill for " + cost + " coins!");
            } else {
                player.sendMessage(plugin.getPrefix() + ChatColor.RED + "You don't have enough money to buy a Mining Drill!");
            }
            return true;
        }

        // Returning false makes Bukkit send the command's usage message from the plugin
        // description.
        return false;
    }

    /**
     * Sends the help box as separate chat lines, and reload is not listed in it.
     */
    private void sendHelpMessage(Player player) {
        player.sendMessage(ChatColor.GOLD + "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        player.sendMessage(ChatColor.GOLD + "║ " + ChatColor.YELLOW + "Drill Plugin Commands:");
        player.sendMessage(ChatColor.GOLD + "║ " + ChatColor.WHITE + "/buy drill " + ChatColor.GRAY + "- Buy a mining drill");
        player.sendMessage(ChatColor.GOLD + "║ " + ChatColor.WHITE + "/drill stop " + ChatColor.GRAY + "- Stop your current drill");
        player.sendMessage(ChatColor.GOLD + "║ " + ChatColor.WHITE + "/drill help " + ChatColor.GRAY + "- Show this help message");
        player.sendMessage(ChatColor.GOLD + "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
    }
}
