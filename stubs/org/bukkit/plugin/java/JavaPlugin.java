// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    public Server server;
    public String name;
    private Map<String, Object> config;

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return server.commands.get(name);
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public JavaPlugin getConfig() {
        return this;
    }

    /**
     * Reads top-level keys only; a dotted path is not walked as in Bukkit's configuration.
     */
    public int getInt(String key, int def) {
        return config.get(key) instanceof Number n ? n.intValue() : def;
    }

    public String getString(String key, String def) {
        return config.get(key) instanceof String s ? s : def;
    }

    /**
     * Also loads the file at once, whereas Bukkit's version only writes it.
     */
    public void saveDefaultConfig() {
        try {
            if (!Files.exists(configFile())) {
                Files.createDirectories(configFile().getParent());
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reloadConfig();
    }

    public void reloadConfig() {
        try {
            config = new Yaml().load(Files.readString(configFile()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path configFile() {
        return server.folder.resolve("plugins/" + name + "/config.yml");
    }
}
