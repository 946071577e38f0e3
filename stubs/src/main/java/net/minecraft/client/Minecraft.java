package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Stand-in (stubs/) for the game client: its player (the server's own player object, as in
 * single-player), level, screen and font. A GUI-scaled window of 480 x 270.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public Level level;
    public Screen screen;
    public final Font font = new Font();
    private final int guiWidth = 480;
    private final int guiHeight = 270;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen next) {
        if (screen != null && screen != next) screen.removed();
        screen = next;
        if (next != null) next.init(this, guiWidth, guiHeight);
    }

    /** A new world: no player, level or screen yet. */
    public void reset() {
        player = null;
        level = null;
        screen = null;
    }

    /**
     * One client tick: the open container screen's menu gets the server menu's slots (the
     * player's own inventory slots are the same object and need no copy), then the screen ticks.
     */
    public void tick() {
        if (screen instanceof AbstractContainerScreen<?> containerScreen && player != null
                && containerScreen.getMenu().containerId == player.containerMenu.containerId) {
            var clientSlots = containerScreen.getMenu().slots;
            var serverSlots = player.containerMenu.slots;
            for (int i = 0; i < Math.min(clientSlots.size(), serverSlots.size()); i++) {
                if (clientSlots.get(i).container != serverSlots.get(i).container) {
                    clientSlots.get(i).set(serverSlots.get(i).getItem().copy());
                }
            }
        }
        if (screen != null) screen.tick();
    }
}
