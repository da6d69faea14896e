/*
 * Each test starts a server over a fresh temporary folder, sometimes after writing YAML files for
 * the plugin to read. It then drives the server through joins, block breaks, typed commands,
 * inventory clicks and ticks. Results are checked in the files on disk and in the messages each
 * sender collected. Counts are read back from playerdata.yml after each step, so the assertions
 * only pass if the plugin has already written every change to disk. The helpers build paths under
 * plugins/XrayNotifier/ and translate '&' colour codes, so expected texts can be written as they
 * appear in the config.
 */
package me.IxnoNex.XrayNotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job runs through the plugin as the stand-in server loads it: plugin.yml, XN.onEnable, the
 * registered listeners and the /xray executor.
 */
public class XrayNotifierTest {

    /**
     * Text that the plugin puts before many of its replies, such as notifications, usage lines and
     * the reload and version answers, with the colour codes already translated; reset and
     * permission messages are compared without it.
     */
    private static final String PREFIX = "\u00a7c\u00a7lXray \u00a77\u00bb ";
    /**
     * These are the eight ore keys under a player's entry in playerdata.yml. They are in the same
     * order as the inventory slots 9 to 17 and the text lines of the check command.
     */
    private static final String[] ORES = {"Quartz", "Emeralds", "Diamonds", "Gold", "Redstone", "Lapis", "Iron", "Coal"};

    /**
     * Each test gets a new empty root, so no config or player data carries over between tests; the
     * root serves as the server folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call builds a new Server over the same folder and enables the plugin again, so a second
     * call within one test acts as a restart that keeps the files. The constructor also makes the
     * new server the one that Bukkit's static methods use.
     */
    private Server start() throws Exception {
        Server server = new Server(folder.getRoot());
        server.load();
        return server;
    }

    /**
     * The plugin's data folder is plugins/ plus the name from plugin.yml, and this path assumes
     * that name is XrayNotifier.
     */
    private File file(String name) {
        return new File(folder.getRoot(), "plugins/XrayNotifier/" + name);
    }

    /**
     * The parent folders are made first because tests call this before start has created the data
     * folder; any existing file is overwritten.
     */
    private void write(String name, String text) throws IOException {
        file(name).getParentFile().mkdirs();
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The file is read again on every call, so assertions see only what the plugin has saved,
     * never its in-memory values.
     */
    private FileConfiguration read(String name) {
        return YamlConfiguration.loadConfiguration(file(name));
    }

    /**
     * Changing a file on disk while the server runs has no effect on the plugin until a reload
     * command makes it read the file again.
     */
    private void edit(String name, String path, Object value) throws IOException {
        FileConfiguration config = read(name);
        config.set(path, value);
        config.save(file(name));
    }

    /**
     * Counts sit at Player Data.<uuid>.<ore>. An unset path also yields 0 here, so this cannot
     * tell a missing key from zero, which is why the join test checks isSet as well.
     */
    private int count(Player player, String ore) {
        return read("playerdata.yml").getInt("Player Data." + player.getUniqueId() + "." + ore);
    }

    /**
     * Turns '&' codes into section-sign codes, so "&aText" compares equal to the text the plugin
     * sends after its own translation.
     */
    private static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    @Test
    public void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
        // Only part of config.yml and messages.yml exists before enable. The edited time of 5 and
        // the edited prefix must survive, while missing keys are filled with their defaults.
        write("config.yml", "Auto Reset:\n  Time In Minutes: 5\n");
        write("messages.yml", "Prefix: 'Edited '\n");
        start();

        FileConfiguration config = read("config.yml");
        assertEquals(5, config.getInt("Auto Reset.Time In Minutes"));
        assertTrue(config.getBoolean("Check Command.GUI"));
        assertEquals(16, config.getInt("Notify.Diamonds.Blocks Needed To Notify"));
        // The fallback of true means this only passes when Enabled is actually stored as false for
        // Coal, not when it is merely absent.
        assertFalse(config.getBoolean("Notify.Coal.Enabled", true));
        FileConfiguration messages = read("messages.yml");
        assertEquals("Edited ", messages.getString("Prefix"));
        assertEquals("&aMessages have been reloaded!", messages.getString("Reloads.Messages"));
        assertEquals("&c %PLAYER% &7has mined &c%AMOUNT% &cCoal!", messages.getString("Notifications.Coal"));
        // playerdata.yml must exist even though nobody has joined yet, and the bStats config must
        // exist after enable.
        assertTrue(file("playerdata.yml").exists());
        assertTrue(new File(folder.getRoot(), "plugins/bStats/config.yml").exists());
    }

    @Test
    public void joinGivesNewPlayersZeroCountsAndKeepsStoredOnes() throws Exception {
        // This Player is built before the server starts only to get Known's unique id. The later
        // count lookups use it, so they only match if join derives the same id from the same name.
        Player known = new Player("Known", false);
        write("playerdata.yml", "Player Data:\n  " + known.getUniqueId() + ":\n    Diamonds: 7\n");
        Server server = start();
        Player alice = server.join("Alice", false);
        // Known already has an entry, so join must leave it alone.
        server.join("Known", false);

        for(String ore : ORES) {
            assertTrue(read("playerdata.yml").isSet("Player Data." + alice.getUniqueId() + "." + ore));
            assertEquals(0, count(alice, ore));
        }
        // Known's stored Diamonds stays 7 and no other ore key such as Quartz is added, so
        // defaults are written only for a player who has no entry yet.
        assertEquals(7, count(known, "Diamonds"));
        assertFalse(read("playerdata.yml").isSet("Player Data." + known.getUniqueId() + ".Quartz"));
    }

    @Test
    public void eachPlayerCountsOwnOresAcrossRestarts() throws Exception {
        Server server = start();
        Player alice = server.join("Alice", false);
        Player bob = server.join("Bob", false);
        // Alice breaks three diamond ores. Bob breaks one diamond ore, one coal ore and one stone,
        // and stone must change no count.
        for(int i = 0; i < 3; i++) {
            server.breakBlock("Alice", Material.DIAMOND_ORE);
        }
        server.breakBlock("Bob", Material.DIAMOND_ORE);
        server.breakBlock("Bob", Material.COAL_ORE);
        server.breakBlock("Bob", Material.STONE);
        assertEquals(3, count(alice, "Diamonds"));
        assertEquals(1, count(bob, "Diamonds"));
        assertEquals(1, count(bob, "Coal"));
        assertEquals(0, count(alice, "Coal"));

        // The restart reloads playerdata.yml from disk, so Alice's next diamond takes her from 3
        // to 4 rather than to 1. The old alice object still works because the id depends on the
        // name.
        server = start();
        server.join("Alice", false);
        server.breakBlock("Alice", Material.DIAMOND_ORE);
        assertEquals(4, count(alice, "Diamonds"));
    }

    @Test
    public void alertReachesNotifyHoldersOnceAtThresholdOfEnabledOres() throws Exception {
        // Diamonds needs 2 blocks and Gold 1, and neither file entry sets Enabled. The single gold
        // break must send nothing, while diamonds still notify.
        write("config.yml", "Notify:\n  Diamonds:\n    Blocks Needed To Notify: 2\n  Gold:\n    Blocks Needed To Notify: 1\n");
        Server server = start();
        Player staff = server.join("Staff", true);
        Player bob = server.join("Bob", false);
        // The first diamond gives a count of 1, below the threshold of 2, so no message is sent
        // yet.
        server.breakBlock("Bob", Material.DIAMOND_ORE);
        assertTrue(staff.messages.isEmpty());
        // The second diamond reaches 2 and sends the alert; the third, at 3, sends nothing more,
        // so the alert fires once on reaching the threshold and not again after it.
        server.breakBlock("Bob", Material.DIAMOND_ORE);
        server.breakBlock("Bob", Material.DIAMOND_ORE);
        server.breakBlock("Bob", Material.GOLD_ORE);

        // The notification's placeholders are filled with the name Bob and the count 2. Bob, who
        // is not op, receives nothing.
        assertEquals(Collections.singletonList(PREFIX + color("&c Bob &7has mined &c2 &cDiamonds!")), staff.messages);
        assertTrue(bob.messages.isEmpty());
    }

    @Test
    public void helpListsTheSubcommands() throws Exception {
        Server server = start();
        Player bob = server.join("Bob", false);
        // /xray with no arguments sends eight lines: a header, six subcommand lines and a footer.
        server.command("Bob", "/xray");

        assertEquals(8, bob.messages.size());
        assertEquals(color("&7----------&c{ &4&lXray Notifier &c}&7----------"), bob.messages.get(0));
        assertEquals(color("   &7/Xray Check <Player>"), bob.messages.get(1));
        assertEquals(color("   &7/Xray version"), bob.messages.get(6));
        assertEquals(color("&7--------&c{ &4&lby examplecreator &c}&7--------"), bob.messages.get(7));
    }

    @Test
    public void checkOpensTheCountsInventory() throws Exception {
        Server server = start();
        Player staff = server.join("Staff", true);
        server.join("Bob", false);
        server.breakBlock("Bob", Material.DIAMOND_ORE);
        server.breakBlock("Bob", Material.COAL_ORE);
        // The name is typed in lower case, so the player lookup must ignore case.
        server.command("Staff", "/xray check bob");

        Inventory inv = staff.getOpenInventory().getTopInventory();
        assertEquals(ChatColor.GOLD + "Xray Check", staff.getOpenInventory().getTitle());
        assertEquals(27, inv.getSize());
        // The ore items sit in the middle row on both sides of the player head in slot 13. Bob's
        // one diamond and one coal show as counts of 1 in slots 11 and 17.
        int[] slots = {9, 10, 11, 12, 14, 15, 16, 17};
        Material[] ores = {Material.QUARTZ_ORE, Material.EMERALD_ORE, Material.DIAMOND_ORE, Material.GOLD_ORE,
                Material.REDSTONE_ORE, Material.LAPIS_ORE, Material.IRON_ORE, Material.COAL_ORE};
        int[] counts = {0, 0, 1, 0, 0, 0, 0, 1};
        for(int i = 0; i < slots.length; i++) {
            assertEquals(ores[i], inv.getItem(slots[i]).getType());
            assertEquals(color("&8[&f " + counts[i] + " &8]"), inv.getItem(slots[i]).getItemMeta().getDisplayName());
        }
        // For a skull item, durability 3 is the player-head variant; its owner is the checked
        // player.
        assertEquals(Material.SKULL_ITEM, inv.getItem(13).getType());
        assertEquals(3, inv.getItem(13).getDurability());
        assertEquals("Bob", ((SkullMeta) inv.getItem(13).getItemMeta()).getOwner());
        // The four corner slots of the 27-slot inventory hold glass panes.
        for(int slot : new int[] {0, 8, 18, 26}) {
            assertEquals(Material.STAINED_GLASS_PANE, inv.getItem(slot).getType());
        }

        // The console cannot be shown an inventory, so it gets the counts as text.
        server.command("CONSOLE", "/xray check Bob");
        // The console gets eight lines, one per ore in slot order, so Diamonds is the third line,
        // at index 2.
        assertEquals(8, server.getConsoleSender().messages.size());
        assertEquals(color("&3Diamonds&7: &f1"), server.getConsoleSender().messages.get(2));
    }

    @Test
    public void checkAnswersOfflineNamesBareCheckAndPlayersWithoutPermission() throws Exception {
        Server server = start();
        Player staff = server.join("Staff", true);
        Player bob = server.join("Bob", false);
        // Staff gets the offline message for an unknown name and the usage line for a bare check.
        server.command("Staff", "/xray check Nobody");
        server.command("Staff", "/xray check");
        // Bob lacks the permission, so both of his checks must produce no message and no
        // inventory. His view keeps the default title.
        server.command("Bob", "/xray check Staff");
        server.command("Bob", "/xray check");

        assertEquals(Arrays.asList(PREFIX + color("&cPlayer is offline!"), PREFIX + color("&cUsage: /xray check <Player>")), staff.messages);
        assertTrue(bob.messages.isEmpty());
        assertEquals("Inventory", bob.getOpenInventory().getTitle());
    }

    @Test
    public void checkWithoutGuiListsTheCounts() throws Exception {
        // With GUI set to false, the check sends chat lines instead of opening an inventory.
        write("config.yml", "Check Command:\n  GUI: false\n");
        Server server = start();
        Player staff = server.join("Staff", true);
        server.join("Bob", false);
        server.breakBlock("Bob", Material.EMERALD_ORE);
        server.command("Staff", "/xray check Bob");

        assertEquals(8, staff.messages.size());
        assertEquals(color("&fQuartz&7: &f0"), staff.messages.get(0));
        assertEquals(color("&2Emeralds&7: &f1"), staff.messages.get(1));
        assertEquals(color("&8Coal&7: &f0"), staff.messages.get(7));
    }

    @Test
    public void clicksAreCancelledOnlyInTheCheckInventory() throws Exception {
        Server server = start();
        Player staff = server.join("Staff", true);
        server.join("Bob", false);
        // With no check open, a click is not cancelled, and after a check a click on the head is.
        // An inventory titled Xray Check but without the gold colour code is not cancelled either,
        // so the match is on the full coloured title.
        assertFalse(server.click("Staff", 0));
        server.command("Staff", "/xray check Bob");
        assertTrue(server.click("Staff", 13));
        staff.openInventory(Bukkit.createInventory(null, 9, "Xray Check"));
        assertFalse(server.click("Staff", 0));
    }

    @Test
    public void resetZeroesOnlinePlayersAndTellsThemWhoRanIt() throws Exception {
        Server server = start();
        Player staff = server.join("Staff", true);
        Player bob = server.join("Bob", false);
        server.breakBlock("Bob", Material.IRON_ORE);
        // Without permission, Bob's Iron count stays 1 and he gets the permission message without
        // the prefix.
        server.command("Bob", "/xray reset");
        assertEquals(1, count(bob, "Iron"));
        assertEquals(Collections.singletonList(color("&cYou do not have permission to perform this command!")), bob.messages);

        // Staff's reset zeroes Bob's count and tells each online player, Staff included, who ran
        // it; a reset from the console names CONSOLE instead.
        server.command("Staff", "/xray reset");
        assertEquals(0, count(bob, "Iron"));
        assertEquals(color("&cStaff &ahas reset the player data"), bob.messages.get(1));
        assertEquals(Collections.singletonList(color("&cStaff &ahas reset the player data")), staff.messages);

        server.breakBlock("Bob", Material.IRON_ORE);
        server.command("CONSOLE", "/xray reset");
        assertEquals(0, count(bob, "Iron"));
        assertEquals(color("&cCONSOLE &ahas reset the player data"), bob.messages.get(2));
    }

    @Test
    public void reloadReadsEditedFilesAgain() throws Exception {
        Server server = start();
        Player staff = server.join("Staff", true);
        Player bob = server.join("Bob", false);
        // Bob is refused; a bare reload from Staff gets the usage line.
        server.command("Bob", "/xray reload all");
        server.command("Staff", "/xray reload");
        assertEquals(Collections.singletonList(color("&cYou do not have permission to perform this command!")), bob.messages);
        assertEquals(Collections.singletonList(PREFIX + color("&cUsage: /xray reload <All | Config | Messages>")), staff.messages);

        // The reply to reload messages must be the edited Reloads.Messages text, which shows it is
        // read after reloading.
        edit("messages.yml", "Reloads.Messages", "Fresh");
        server.command("Staff", "/xray reload messages");
        assertEquals(PREFIX + "Fresh", staff.messages.get(1));

        // After reload config, Staff's messages hold the reload reply at index 2, and the check
        // now sends text lines starting at index 3.
        edit("config.yml", "Check Command.GUI", false);
        server.command("Staff", "/xray reload config");
        server.command("Staff", "/xray check Bob");
        assertEquals(PREFIX + color("&aConfig has been reloaded!"), staff.messages.get(2));
        assertEquals(color("&fQuartz&7: &f0"), staff.messages.get(3));

        // Index 11 is the reply to reload all. Indexes 0 to 2 hold the usage, Fresh and config
        // replies, and 3 to 10 the eight check lines. The check after it opens the inventory again
        // because GUI was set back to true.
        edit("messages.yml", "Reloads.All", "Everything");
        edit("config.yml", "Check Command.GUI", true);
        server.command("Staff", "/xray reload all");
        server.command("Staff", "/xray check Bob");
        assertEquals(PREFIX + "Everything", staff.messages.get(11));
        assertEquals(ChatColor.GOLD + "Xray Check", staff.getOpenInventory().getTitle());
    }

    @Test
    public void versionGoesToHoldersOfItsPermission() throws Exception {
        Server server = start();
        Player staff = server.join("Staff", true);
        Player bob = server.join("Bob", false);
        // Only the op gets the version line; Bob, without the permission, gets nothing.
        server.command("Staff", "/xray version");
        server.command("Bob", "/xray version");

        assertEquals(Collections.singletonList(PREFIX + color("&aVersion: 2.2")), staff.messages);
        assertTrue(bob.messages.isEmpty());
    }

    @Test
    public void autoResetRunsEveryIntervalAndNotifiesStaff() throws Exception {
        // One minute is 1200 ticks at 20 ticks a second. After 1199 ticks Bob's Lapis is still 1,
        // and the 1200th tick resets it and notifies only the op.
        write("config.yml", "Auto Reset:\n  Time In Minutes: 1\n");
        Server server = start();
        Player staff = server.join("Staff", true);
        Player bob = server.join("Bob", false);
        server.breakBlock("Bob", Material.LAPIS_ORE);
        server.tick(1199);
        assertEquals(1, count(bob, "Lapis"));
        server.tick(1);
        assertEquals(0, count(bob, "Lapis"));
        assertEquals(Collections.singletonList(PREFIX + color("&a1 minutes have passed, resetting the player data.")), staff.messages);
        assertTrue(bob.messages.isEmpty());
        // The reset repeats: a new Lapis break is zeroed again when the next 1200 ticks end, at
        // tick 2400.
        server.breakBlock("Bob", Material.LAPIS_ORE);
        server.tick(1200);
        assertEquals(0, count(bob, "Lapis"));
    }

    @Test
    public void disabledAutoResetSchedulesNothing() throws Exception {
        // With Enabled false, 5000 ticks, which is more than four one-minute intervals, leave
        // Bob's count at 1 and send no messages.
        write("config.yml", "Auto Reset:\n  Enabled: false\n  Time In Minutes: 1\n");
        Server server = start();
        Player staff = server.join("Staff", true);
        Player bob = server.join("Bob", false);
        server.breakBlock("Bob", Material.LAPIS_ORE);
        server.tick(5000);
        assertEquals(1, count(bob, "Lapis"));
        assertTrue(staff.messages.isEmpty());
    }
}
