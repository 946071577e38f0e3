package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in (stubs/) for the drawing context. Nothing is drawn; the strings drawn are kept, in
 * order, so a run or a test can read the screen.
 */
public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void renderOutline(int x, int y, int width, int height, int color) {}

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {}

    public void renderFakeItem(ItemStack stack, int x, int y) {}

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }
}
