// Stand-in for Bukkit's Command.
package org.bukkit.command;

public class Command {
    private final String name, usage;
    private CommandExecutor executor;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Returns void and checks no permission or plugin state, unlike Bukkit's PluginCommand.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
