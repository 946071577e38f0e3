/*
 * Static drawing helpers shared by screens. They draw a one-pixel panel border with a title
 * divider, and fixed 50 by 50 tiles either with a sprite icon or with text alone. A hit test uses
 * the same tile size. Both tile helpers fill a background, outline the tile when hovered and
 * centre the label horizontally; their short overloads draw the unhovered form. Pass isInTile the
 * same corner given to the draw call so clicks line up with what is drawn.
 */
package com.garveno.util;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Shared rendering helpers for screens: borders, tiles and hit detection.
 */
public final class ScreenUtils {

    /**
     * No instances; every member is static.
     */
    private ScreenUtils() {}

    // Standard tile dimensions
    public static final int TILE_W = 50;
    /**
     * Shared by the tile drawing and isInTile, but the icon and label offsets inside drawAppTile
     * are fixed numbers and do not follow these values.
     */
    public static final int TILE_H = 50;
    public static final int GRID_GAP = 8;
    public static final int ICON_SIZE = 32;

    // ── Border & Panel ──

    public static void drawBorder(GuiGraphics g, int x, int y, int w, int h) {
        // Each edge is a one-pixel fill inside the rectangle, so the border takes no space outside
        // it. The title divider always sits 28 pixels down and 5 pixels in from each side,
        // whatever the panel height.
        int color = 0xFF555555;
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y, x + 1, y + h, color);
        g.fill(x + w - 1, y, x + w, y + h, color);
        // Separator line below the title
        g.fill(x + 5, y + 28, x + w - 5, y + 29, color);
    }

    // ── App Tile (sprite icon + label) ──

    public static void drawAppTile(GuiGraphics g, Font font, ResourceLocation icon,
                                    Component label, int tileX, int tileY, boolean hovered) {
        int bg = hovered ? 0xFF3A3A5A : 0xFF2A2A3A;
        // The icon is 32 pixels wide at offset 9, leaving 9 pixels on each side of a 50-pixel
        // tile, and the label sits 12 pixels above the bottom edge.
        g.fill(tileX, tileY, tileX + TILE_W, tileY + TILE_H, bg);
        if (hovered) {
            g.fill(tileX, tileY, tileX + TILE_W, tileY + 1, 0xFF6688FF);
            g.fill(tileX, tileY + TILE_H - 1, tileX + TILE_W, tileY + TILE_H, 0xFF6688FF);
            g.fill(tileX, tileY, tileX + 1, tileY + TILE_H, 0xFF6688FF);
            g.fill(tileX + TILE_W - 1, tileY, tileX + TILE_W, tileY + TILE_H, 0xFF6688FF);
        }

        // Icon sprite, 32x32
        g.blitSprite(icon, tileX + 9, tileY + 4, ICON_SIZE, ICON_SIZE);

        // Label centered below icon, just above bottom border
        int labelWidth = font.width(label);
        // Centring uses integer division: a 30-pixel label starts (50 - 30) / 2 = 10 pixels in,
        // and a label wider than the tile gets a negative offset.
        g.drawString(font, label, tileX + (TILE_W - labelWidth) / 2, tileY + TILE_H - 12,
                hovered ? 0xFFFFFF : 0xCCCCCC, false);
    }

    public static void drawAppTile(GuiGraphics g, Font font, ResourceLocation icon,
                                    Component label, int tileX, int tileY) {
        // Draws the unhovered colours with no outline.
        drawAppTile(g, font, icon, label, tileX, tileY, false);
    }

    // ── Simple Text Tile (no icon) ──

    public static void drawTextTile(GuiGraphics g, Font font, Component label,
                                     int tileX, int tileY, boolean hovered) {
        int bg = hovered ? 0xFF3A3A5A : 0xFF2A2A3A;
        g.fill(tileX, tileY, tileX + TILE_W, tileY + TILE_H, bg);
        if (hovered) {
            g.fill(tileX, tileY, tileX + TILE_W, tileY + 1, 0xFF6688FF); // top
            g.fill(tileX, tileY + TILE_H - 1, tileX + TILE_W, tileY + TILE_H, 0xFF6688FF); // bottom
            g.fill(tileX, tileY, tileX + 1, tileY + TILE_H, 0xFF6688FF); // left
            g.fill(tileX + TILE_W - 1, tileY, tileX + TILE_W, tileY + TILE_H, 0xFF6688FF); // right
        }

        int labelWidth = font.width(label);
        // TILE_H / 2 - 4 puts the text 21 pixels down in a 50-pixel tile, near the vertical
        // middle.
        g.drawString(font, label, tileX + (TILE_W - labelWidth) / 2, tileY + TILE_H / 2 - 4,
                hovered ? 0xFFFFFF : 0xCCCCCC, false);
    }

    public static void drawTextTile(GuiGraphics g, Font font, Component label, int tileX, int tileY) {
        drawTextTile(g, font, label, tileX, tileY, false);
    }

    // ── Hit Detection ──

    public static boolean isInTile(double mx, double my, int tileX, int tileY) {
        // The bounds are half-open: a point at tileX + 50 or tileY + 50 is outside, so tiles
        // placed exactly 50 apart never both claim one point.
        return mx >= tileX && mx < tileX + TILE_W && my >= tileY && my < tileY + TILE_H;
    }

    // ── Shared utilities ──

    public static int countItem(Player player, Item item) {
        // Sums the counts of matching stacks across every inventory slot, giving 0 when there are
        // none.
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(item)) count += stack.getCount();
        }
        return count;
    }
}
