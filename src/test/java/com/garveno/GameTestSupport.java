/*
 * Before each test, builds a new server and overworld, joins an operator player, and captures
 * System.out so tests can read what the game prints. chat() finds chat lines by their "[chat] "
 * prefix in the captured text, and printedText() returns all of it, sounds included. Other helpers
 * place blocks, right-click them, spawn villagers, give items, and tick the server and client
 * together. screen(), render() and click() act on whatever screen the client currently holds. The
 * mod loads once per test class, before any world is built.
 */
package com.garveno;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/**
 * The mod loaded as the game loads it, a new world per test with one operator player at
 * 0.5, 64, 0.5, and what that player is told (the stand-in prints chat and sounds).
 */
public abstract class GameTestSupport {
    /**
     * newWorld() sets these again before each test; a subclass may replace them, as PhoneDealTest
     * does for a second world.
     */
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;
    /**
     * Holds everything printed during one test; JUnit makes a new instance per test by default, so
     * each test starts with an empty buffer.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream originalOut;

    @BeforeAll
    static void loadMod() {
        ModLoader.load();
    }

    @BeforeEach
    void newWorld() {
        originalOut = System.out;
        // Autoflush is on, so each printed line reaches the buffer before chat() reads it.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        server = new MinecraftServer();
        level = server.overworld();
        player = join("Dev", true);
    }

    @AfterEach
    void restoreOut() {
        System.setOut(originalOut);
        // Restores the console first and then replays the captured text to it, so the test log
        // still shows the output.
        originalOut.print(printed.toString(StandardCharsets.UTF_8));
    }

    protected ServerPlayer join(String name, boolean operator) {
        // Each join gets a random UUID, so two players with the same name are still different
        // players.
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name));
        p.setPos(0.5, 64, 0.5);
        // Operator status is granted before the player is placed in the player list.
        if (operator) server.getPlayerList().op(p.getGameProfile());
        server.getPlayerList().placeNewPlayer(p);
        return p;
    }

    /** Server tick then client tick, n times. */
    protected void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            Minecraft.getInstance().tick();
        }
    }

    protected boolean tickUntil(BooleanSupplier done, int maxTicks) {
        // The condition is checked before each tick, so a condition that already holds costs no
        // ticks; the final check reports whether it held within maxTicks ticks.
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) tick(1);
        return done.getAsBoolean();
    }

    /** Chat lines printed so far, without the "[chat] " mark. */
    protected List<String> chat() {
        // Splits on any line break and removes the seven-character "[chat] " prefix.
        return Arrays.stream(printed.toString(StandardCharsets.UTF_8).split("\\R"))
            .filter(l -> l.startsWith("[chat] ")).map(l -> l.substring(7)).toList();
    }

    protected String printedText() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    protected static Item item(String id) {
        // Parses a namespace:path id; ResourceLocation.parse throws on a malformed id.
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    protected void give(Item item, int count) {
        // Gives the items as one stack of that count; BoothSellScreenTest expects its 8 items to
        // land in slot 0.
        player.getInventory().placeItemBackInInventory(new ItemStack(item, count));
    }

    protected BlockPos place(Block block, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlock(pos, block.defaultBlockState(), 3);
        return pos;
    }

    /** Right-click on a block with an empty hand. */
    protected void rightClick(BlockPos pos) {
        // Hits the top face at the block's centre, with nothing in hand.
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    protected Villager spawnVillager(double x, double y, double z) {
        Villager villager = new Villager(EntityType.VILLAGER, level);
        villager.moveTo(x, y, z, 0, 0);
        level.addFreshEntity(villager);
        return villager;
    }

    protected static Screen screen() {
        return Minecraft.getInstance().screen;
    }

    /** The strings the open screen draws. */
    protected static List<String> render() {
        GuiGraphics graphics = new GuiGraphics();
        // Renders with the mouse at 0, 0 and a partial tick of 0; the graphics object collects the
        // strings drawn.
        screen().render(graphics, 0, 0, 0);
        return graphics.strings;
    }

    /** Clicks the open screen's widget whose message is the label. */
    protected static void click(String label) {
        // The label must match the widget's message exactly; the first match in children order is
        // clicked.
        AbstractWidget widget = screen().children().stream()
            .filter(w -> w instanceof AbstractWidget a && a.getMessage().getString().equals(label))
            .map(w -> (AbstractWidget) w).findFirst()
            .orElseThrow(() -> new AssertionError("No widget '" + label + "' on " + screen()));
        // Clicks one pixel inside the widget's top-left corner with mouse button 0.
        screen().mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
    }
}
