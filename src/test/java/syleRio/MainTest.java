/*
 * Runs the syleRio plug-in end to end. Each test gets a fresh folder and a Server that reads
 * plugin.yml and enables the plug-in there, plus two players: an admin holding sylerio.notify and
 * sylerio.reload, and Steve with no permission. A test fills Steve's inventory and fires Bukkit
 * events or commands through the server. It then checks which slots were emptied, whether the
 * event was cancelled, and the follow-up: a message to Steve, a notice to the admin and a kick run
 * from the console. The default limit is level 5, so sword(5) passes and sword(6) does not.
 */
package syleRio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in through the stand-in server from plugin.yml, as a server does. */
class MainTest {
    /**
     * The texts the plug-in sends in English; the §a in front is what ChatColor.GREEN prints, and
     * the admin notice has no colour.
     */
    private static final String BLOCKED = "§aYour item was removed: its enchantment level is above the limit.";
    private static final String ADMIN = "Steve had an item with an enchantment level above the limit; it was removed.";
    private static final String RELOADED = "§aThe configuration was reloaded.";
    private static final String NO_PERMISSION = "§aYou do not have permission to do that.";

    /**
     * JUnit gives each test its own empty folder, so start() always meets a folder without plug-in
     * files and the plug-in writes its defaults afresh.
     */
    @TempDir
    Path dir;
    private Path data;
    private Server server;
    private Player admin;
    private Player steve;
    private PlayerInventory inventory;
    /**
     * A plain Entity, not a Player: it holds no permission and drops every message, so it serves
     * as the other party in damage events.
     */
    private final Entity zombie = new Entity();
    private final ItemStack shield = new ItemStack("SHIELD", 1);
    private final ItemStack helmet = new ItemStack("IRON_HELMET", 1);

    @BeforeEach
    void start() throws Exception {
        // The new Server also becomes the one that Bukkit's static calls reach, replacing any
        // earlier one.
        server = new Server(dir.toFile());
        server.load();
        // Must equal the folder load() hands the plug-in, plugins/ plus the name in plugin.yml,
        // since config.yml and lang/ are checked here.
        data = dir.resolve("plugins/syleRio");
        // Admin receives the over-limit notices and may reload; Steve holds no permission, so
        // every check applies to him.
        admin = server.addPlayer("Admin", "sylerio.notify", "sylerio.reload");
        steve = server.addPlayer("Steve");
        inventory = steve.getInventory();
    }

    /**
     * addUnsafeEnchantment allows any level; equal levels give equal stacks, which the
     * assertEquals calls on slots rely on.
     */
    private static ItemStack sword(int level) {
        ItemStack sword = new ItemStack("DIAMOND_SWORD", 1);
        sword.addUnsafeEnchantment(new Enchantment("sharpness"), level);
        return sword;
    }

    /** An over-limit sword in the hand, one within the limit beside it, a shield and a helmet. */
    private void dress() {
        inventory.setItem(0, sword(6));
        inventory.setItem(1, sword(3));
        inventory.setItemInOffHand(shield);
        // Armor runs boots, leggings, chestplate, helmet, so index 3 is the helmet.
        inventory.setArmorContents(new ItemStack[] {null, null, null, helmet});
    }

    private void assertOffhandAndArmorCleared() {
        // Slot 40 is the offhand. The shield and helmet carry no enchantment, yet the events under
        // test empty offhand and armor anyway.
        assertNull(inventory.getItem(40));
        assertArrayEquals(new ItemStack[4], inventory.getArmorContents());
    }

    private void assertOnlyTheSwordWithinTheLimitLeft() {
        // Removal is per slot: the over-limit sword in slot 0 goes while sword(3) in slot 1 stays.
        assertNull(inventory.getItem(0));
        assertEquals(sword(3), inventory.getItem(1));
        assertOffhandAndArmorCleared();
        assertFollowUp();
    }

    private void assertFollowUp() {
        // Exactly one message each, however many slots were emptied; the kick shows as a console
        // line because the Server logs commands that plugin.yml does not declare instead of
        // running them.
        assertEquals(List.of(BLOCKED), steve.messages);
        assertEquals(List.of(ADMIN), admin.messages);
        assertTrue(server.console.contains("Console ran: kick Steve"));
    }

    private void assertNobodyTold() {
        assertEquals(List.of(), steve.messages);
        assertEquals(List.of(), admin.messages);
        assertTrue(server.console.stream().noneMatch(line -> line.startsWith("Console ran")));
    }

    /** Sets keys of config.yml and reloads it from the console. */
    private void configure(String... keysAndValues) throws IOException {
        Path config = data.resolve("config.yml");
        String text = Files.readString(config);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // (?m) makes ^ and $ match per line, so each key replaces the whole line that starts
            // with it; a key missing from the file is not added, and an odd number of arguments
            // fails on keysAndValues[i + 1].
            text = text.replaceAll("(?m)^" + keysAndValues[i] + ":.*$", keysAndValues[i] + ": " + keysAndValues[i + 1]);
        }
        Files.writeString(config, text);
        // The console sender holds every permission, so this reload always succeeds, and its reply
        // goes to the console log, not to any player's messages.
        server.dispatchCommand(server.getConsoleSender(), "sfixenchantreload");
    }

    /**
     * Fires each event at a player whose hand, a storage slot, offhand and helmet hold the item,
     * and counts the events after which the inventory changed.
     */
    private int fireEveryEvent(Player player, ItemStack item) {
        // The events are built once and fired one by one; the death drops and the dropped Item
        // hold the very stack that is put in the slots.
        List<Object> events = List.of(new PlayerDropItemEvent(player, new Item(item)),
                new EntityDamageByEntityEvent(player, zombie),
                new PlayerDeathEvent(player, new ArrayList<>(List.of(item))),
                new PlayerInteractEvent(player, item),
                new InventoryClickEvent(player, player.getInventory(), item),
                new PlayerMoveEvent(player),
                new EntityDamageEvent(player));
        int changed = 0;
        for (Object event : events) {
            // Re-seeding before each event keeps every count independent; the tests expect 7 for
            // sword(6) and 0 for sword(5) or for a bypass holder.
            PlayerInventory items = player.getInventory();
            items.setItem(0, item);
            items.setItem(3, item);
            items.setItemInOffHand(item);
            items.setArmorContents(new ItemStack[] {null, null, null, item});
            // The comparison needs getContents to return a copy; otherwise before would change
            // along with the event and nothing would count.
            ItemStack[] before = items.getContents();
            server.callEvent(event);
            if (!Arrays.equals(before, items.getContents())) {
                changed++;
            }
        }
        return changed;
    }

    @Test
    void startWritesItsFilesAndLogsTheBanner() {
        // The plug-in writes config.yml and both language files on enable; the banner comes
        // through its logger, which the Server prefixes with the plug-in name.
        assertTrue(Files.isRegularFile(data.resolve("config.yml")));
        assertTrue(Files.isRegularFile(data.resolve("lang/messages_en.yml")));
        assertTrue(Files.isRegularFile(data.resolve("lang/messages_ru.yml")));
        assertTrue(server.console.contains("[syleRio] §6Thanks for using my plugin!"));
    }

    @Test
    void stopLogsTheBanner() {
        server.shutdown();
        assertTrue(server.console.contains("[syleRio] §cDisabled!"));
    }

    @Test
    void reloadReadsTheConfigAgainOnlyWithPermission() throws IOException {
        // Raises the limit on disk only; the text must match the default config exactly, or
        // replace finds nothing and the test proves nothing.
        Files.writeString(data.resolve("config.yml"),
                Files.readString(data.resolve("config.yml")).replace("max-enchantment-level: 5", "max-enchantment-level: 10"));
        // Steve lacks sylerio.reload, so he is refused; the admin's reload then rereads the file,
        // and a level-10 sword, at the new limit, stays in the world.
        server.dispatchCommand(steve, "sfixenchantreload");
        assertEquals(List.of(NO_PERMISSION), steve.messages);
        server.dispatchCommand(admin, "sfixenchantreload");
        assertEquals(List.of(RELOADED), admin.messages);

        Item drop = new Item(sword(10));
        server.callEvent(new PlayerDropItemEvent(steve, drop));
        assertTrue(drop.isValid());
    }

    @Test
    void dropRemovesTheItemFromTheWorldAndTheInventory() {
        // The stack in slot 5 and the dropped one are separate but equal objects, and both are
        // removed.
        inventory.setItem(5, sword(6));
        Item drop = new Item(sword(6));
        server.callEvent(new PlayerDropItemEvent(steve, drop));
        assertFalse(drop.isValid());
        assertNull(inventory.getItem(5));
        assertFollowUp();
    }

    @Test
    void hitClearsHandOffhandAndArmorAndIsCancelled() {
        dress();
        // Steve is the damager here, with the over-limit sword in slot 0; cancelling the hit means
        // it deals no damage.
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(steve, zombie);
        server.callEvent(hit);
        assertTrue(hit.isCancelled());
        assertOnlyTheSwordWithinTheLimitLeft();
    }

    @Test
    void deathTakesOverLimitItemsOutOfTheInventoryAndTheDrops() {
        dress();
        // The drops start as every non-empty slot of the dressed inventory; afterwards only the
        // over-limit sword is gone from them, while the helmet and shield stay in the drops though
        // their slots were emptied.
        List<ItemStack> drops = new ArrayList<>(Arrays.stream(inventory.getContents()).filter(Objects::nonNull).toList());
        server.callEvent(new PlayerDeathEvent(steve, drops));
        assertEquals(List.of(sword(3), helmet, shield), drops);
        assertOnlyTheSwordWithinTheLimitLeft();
    }

    @Test
    void interactEmptiesEverySlotWithAnOverLimitItem() {
        // The interaction uses sword(1), within the limit, yet every slot is scanned: levels 6 and
        // 9 go, levels 1 and 5 stay, and the follow-up still comes once.
        inventory.setItem(0, sword(1));
        inventory.setItem(2, sword(6));
        inventory.setItem(7, sword(5));
        inventory.setItem(20, sword(9));
        server.callEvent(new PlayerInteractEvent(steve, sword(1)));
        assertNull(inventory.getItem(2));
        assertNull(inventory.getItem(20));
        assertEquals(sword(1), inventory.getItem(0));
        assertEquals(sword(5), inventory.getItem(7));
        assertFollowUp();
    }

    @Test
    void clickRemovesTheClickedItemAndIsCancelled() {
        dress();
        // The clicked item is the over-limit sword and the clicked inventory is Steve's own; a
        // click in a chest, tested last, is left alone.
        InventoryClickEvent click = new InventoryClickEvent(steve, inventory, sword(6));
        server.callEvent(click);
        assertTrue(click.isCancelled());
        assertOnlyTheSwordWithinTheLimitLeft();
    }

    @Test
    void moveRemovesOverLimitItemsOffhandAndArmor() {
        dress();
        server.callEvent(new PlayerMoveEvent(steve));
        assertOnlyTheSwordWithinTheLimitLeft();
    }

    @Test
    void damageWithOverLimitArmorClearsArmorAndOffhandOnly() {
        // Protection 6 puts only this helmet over the limit; the iron helmet moved to index 0 is
        // plain.
        ItemStack armor = new ItemStack("DIAMOND_HELMET", 1);
        armor.addUnsafeEnchantment(new Enchantment("protection"), 6);
        dress();
        inventory.setArmorContents(new ItemStack[] {helmet, null, null, armor});
        EntityDamageEvent damage = new EntityDamageEvent(steve);
        server.callEvent(damage);
        // Plain damage is not cancelled and the hand sword(6) in slot 0 stays: this event clears
        // only armor and offhand, yet the follow-up still runs.
        assertFalse(damage.isCancelled());
        assertEquals(sword(6), inventory.getItem(0));
        assertOffhandAndArmorCleared();
        assertFollowUp();
    }

    @Test
    void anItemAtTheLimitAndABypassHolderKeepEverything() {
        // sylerio.bypass exempts Vip even from sword(6), while sword(5) shows that a level equal
        // to the limit is kept.
        Player vip = server.addPlayer("Vip", "sylerio.bypass");
        assertEquals(0, fireEveryEvent(steve, sword(5)));
        assertEquals(0, fireEveryEvent(vip, sword(6)));
        assertEquals(List.of(), vip.messages);
        assertNobodyTold();
    }

    @Test
    void eachSwitchSilencesItsOwnPart() throws IOException {
        // disable-message mutes only Steve's notice; the admin notice and the kick still happen.
        configure("disable-message", "true");
        server.callEvent(new PlayerDropItemEvent(steve, new Item(sword(6))));
        assertEquals(List.of(), steve.messages);
        assertEquals(List.of(ADMIN), admin.messages);
        assertTrue(server.console.contains("Console ran: kick Steve"));

        // Steve's message is back on while the admin notice and the kick are off, so the admin
        // list keeps only the first notice; the console is cleared first because the earlier kick
        // line would still match.
        configure("disable-message", "false", "disable-message-admin", "true", "enabled-commands", "false");
        server.console.clear();
        server.callEvent(new PlayerDropItemEvent(steve, new Item(sword(6))));
        assertEquals(List.of(BLOCKED), steve.messages);
        assertEquals(List.of(ADMIN), admin.messages);
        assertFalse(server.console.contains("Console ran: kick Steve"));

        // With every switch off, all seven events still change the inventory, since the switches
        // silence notices, not removal; older messages are cleared so assertNobodyTold sees only
        // this round.
        configure("disable-message", "true");
        steve.messages.clear();
        admin.messages.clear();
        assertEquals(7, fireEveryEvent(steve, sword(6)));
        assertNobodyTold();
    }

    @Test
    void russianGivesTheRussianTexts() throws IOException {
        // configure reloads from the console first, so both players' replies are already in
        // Russian; each list holds the reload reply, then the drop notice.
        configure("language", "ru");
        server.dispatchCommand(admin, "sfixenchantreload");
        server.dispatchCommand(steve, "sfixenchantreload");
        server.callEvent(new PlayerDropItemEvent(steve, new Item(sword(6))));
        assertEquals(List.of("§aКонфигурация перезагружена.",
                "У игрока Steve был предмет с уровнем зачарования выше допустимого, он удалён."), admin.messages);
        assertEquals(List.of("§aУ вас нет прав на это.", "§aВаш предмет удалён: его уровень зачарования выше допустимого."),
                steve.messages);
    }

    @Test
    void reloadPermissionIsConfiguredAndFallsBackWhenEmpty() throws IOException {
        // Holds custom.reload but not sylerio.reload, unlike Admin.
        Player custom = server.addPlayer("Custom", "custom.reload");
        // Once reload-permission is set, only that permission counts: Admin is refused and Custom
        // allowed.
        configure("reload-permission", "custom.reload");
        server.dispatchCommand(admin, "sfixenchantreload");
        server.dispatchCommand(custom, "sfixenchantreload");
        // '' writes a YAML empty string, and an empty setting falls back to sylerio.reload, which
        // reverses both outcomes.
        configure("reload-permission", "''");
        server.dispatchCommand(admin, "sfixenchantreload");
        server.dispatchCommand(custom, "sfixenchantreload");
        assertEquals(List.of(NO_PERMISSION, RELOADED), admin.messages);
        assertEquals(List.of(RELOADED, NO_PERMISSION), custom.messages);
    }

    @Test
    void editedFilesAreKeptAtStartAndDeletedOnesRecreatedByReload() throws Exception {
        // Shortened files must survive a second start-up over the same folder; only deleted files
        // are written again, and that happens on reload.
        Files.writeString(data.resolve("config.yml"), "max-enchantment-level: 10\n");
        Files.writeString(data.resolve("lang/messages_en.yml"), "message-blocked: edited\n");
        // A second Server loads a second plug-in instance over the same folder; the reload below
        // still goes through the first server's plug-in.
        new Server(dir.toFile()).load();
        assertEquals("max-enchantment-level: 10\n", Files.readString(data.resolve("config.yml")));
        assertEquals("message-blocked: edited\n", Files.readString(data.resolve("lang/messages_en.yml")));

        Files.delete(data.resolve("config.yml"));
        Files.delete(data.resolve("lang/messages_en.yml"));
        Files.delete(data.resolve("lang/messages_ru.yml"));
        // Reload recreates all three deleted files, config.yml with the default limit of 5.
        server.dispatchCommand(admin, "sfixenchantreload");
        assertEquals(List.of(RELOADED), admin.messages);
        assertTrue(Files.isRegularFile(data.resolve("lang/messages_ru.yml")));
        assertTrue(Files.readString(data.resolve("config.yml")).contains("max-enchantment-level: 5"));
    }

    @Test
    void otherDamagersEmptyHandsOtherInventoriesAndPlainItemsChangeNothing() {
        // The over-limit sword sits in slot 3, not in the hand at slot 0, so a hit by Steve finds
        // nothing to act on.
        inventory.setItem(3, sword(6));
        Inventory chest = new Inventory(27);
        chest.setItem(0, sword(6));
        // The zombie is the damager, so Steve is only the victim of this hit.
        EntityDamageByEntityEvent byZombie = new EntityDamageByEntityEvent(zombie, steve);
        EntityDamageByEntityEvent emptyHand = new EntityDamageByEntityEvent(steve, zombie);
        // The clicked inventory is a chest, not Steve's, so even an over-limit item in it is left
        // alone.
        InventoryClickEvent inChest = new InventoryClickEvent(steve, chest, sword(6));
        server.callEvent(byZombie);
        server.callEvent(emptyHand);
        server.callEvent(inChest);
        // A stick carries no enchantment; unlike the interaction with sword(1), it leaves slot 3's
        // sword(6) in place.
        server.callEvent(new PlayerInteractEvent(steve, new ItemStack("STICK", 1)));
        assertFalse(byZombie.isCancelled() || emptyHand.isCancelled() || inChest.isCancelled());
        assertEquals(sword(6), inventory.getItem(3));
        assertEquals(sword(6), chest.getItem(0));
        assertNobodyTold();
    }
}
