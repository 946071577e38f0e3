/*
 * Text has no cursor, selection or length limit, unlike Minecraft's default maximum of 32
 * characters; key 259 is the GLFW backspace code.
 */
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Stand-in (stubs/) for a text field: it keeps only text that passes its filter. A click focuses
 * it; typed characters go to the end, backspace takes the last.
 */
public class EditBox extends AbstractWidget {
    private String value = "";
    private Predicate<String> filter = s -> true;
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }

    public void setValue(String text) {
        if (filter.test(text)) value = text;
    }

    public String getValue() { return value; }

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        focused = isMouseOver(mouseX, mouseY);
        return focused;
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!focused) return false;
        setValue(value + c);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != 259 || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) graphics.drawString(Minecraft.getInstance().font, value, getX(), getY(), 0xFFFFFF, false);
    }
}
