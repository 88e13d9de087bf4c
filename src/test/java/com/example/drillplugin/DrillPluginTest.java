/*
 * Drives the plugin end to end through the stub server. Before each test a fresh server with Vault
 * starts in a temporary folder. Each test feeds it console lines and checks the captured standard
 * output along with the world's block, stand and item collections. Player and console messages
 * both go to the same captured stream, so assertions can match exact text.
 */
package com.example.drillplugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DrillPluginTest {
    @TempDir
    Path dir;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void boot() throws Exception {
        // Standard output is redirected before the server starts, so the start test can see the
        // enable message.
        System.setOut(new PrintStream(out, true));
        server = new Server(dir, true);
    }

    String run(String... lines) throws Exception {
        // Clears earlier output so the returned text covers only these lines.
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString();
    }

    @Test
    void start() throws Exception {
        assertTrue(out.toString().contains("DrillPlugin v1.0.0"));
        assertTrue(Files.exists(dir.resolve("plugins/DrillPlugin/config.yml")));
        // A second server in the same folder starts without Vault, and its buy command then reads
        // as unknown.
        server = new Server(dir, false);
        assertEquals("[Steve] Unknown command: buy\n", run("/buy drill"));
    }

    @Test
    void buy() throws Exception {
        // 14999 is one coin short, so nothing is bought. One more coin makes 15000, and the
        // purchase brings the balance to 0.0.
        assertTrue(run("money 14999", "/buy drill", "status").contains("enough money to buy a Mining Drill!\nInventory: []\nBalance: 14999"));
        assertTrue(run("money 1", "/buy drill", "status").contains("Mining Drill [Right-click to deploy, Drills forward for 15 seconds, Requires 4 diamonds to repair]]\nBalance: 0.0"));
        // Without a leading slash the console sends the line, and the command refuses it.
        assertEquals("[Console] [Drill] Only players can use this command!\n", run("buy drill"));
    }

    @Test
    void deploy() throws Exception {
        // Deploys the first drill, then tries the second 12 ticks later while the first is still
        // running.
        assertTrue(run("money 30000", "/buy drill", "/buy drill", "use", "wait 12", "use").endsWith("already have an active drill!\n"));
        // The key is a block position as x, y, z in the stub world's block map.
        assertTrue(server.blocks.containsKey(List.of(-1, 2, 2)));
        assertEquals(18, server.blocks.size());
        // After 299 ticks the stand is still up. One tick later, at 300 ticks (15 seconds at 20
        // ticks each), 300 blocks are broken, the stand is gone and one item has dropped.
        run("wait 287");
        assertEquals(1, server.stands.size());
        run("wait 1");
        assertEquals(300, server.blocks.size());
        assertEquals("[]", server.stands + "");
        assertEquals(1, server.items.size());
    }

    @Test
    void stop() throws Exception {
        run("money 30000", "/buy drill", "/buy drill", "use", "/drill stop");
        assertEquals("[]", server.stands + "");
        assertTrue(server.items.get(0).toString().endsWith("] at 0.5 1.0 0.5"));
        // The second drill is deployed 100 ticks after the stop and is still standing 250 ticks
        // later.
        run("wait 100", "use", "wait 250");
        assertEquals(1, server.stands.size());
    }

    @Test
    void pickup() throws Exception {
        // Three diamonds are one short, so the pickup is refused and the drill stays on the
        // ground. Two more make five, four are spent and one remains.
        assertTrue(run("money 15000", "/buy drill", "use", "/drill stop", "give diamond 3", "pickup").endsWith("You need 4 diamonds to repair this drill!\n"));
        assertEquals(1, server.items.size());
        assertTrue(run("give diamond 2", "pickup", "status").contains("with 4 diamonds!\nInventory: [1 DIAMOND, 1 DIAMOND_PICKAXE Mining Drill"));
        assertEquals("[]", server.items + "");
    }

    @Test
    void help() throws Exception {
        assertTrue(run("/drill").contains("Drill Plugin Commands:"));
        assertEquals("[Steve] /drill [stop|help|reload]\n", run("/drill foo"));
    }

    @Test
    void reload() throws Exception {
        assertTrue(run("/drill reload").contains("You don't have permission"));
        // The new price of 100 takes effect only after an op runs the reload.
        Files.writeString(dir.resolve("plugins/DrillPlugin/config.yml"), "drill_cost: 100");
        assertTrue(run("op", "/drill reload", "money 100", "/buy drill").endsWith("Drill for 100 coins!\n"));
    }
}
