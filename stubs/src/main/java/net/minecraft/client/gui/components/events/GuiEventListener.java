package net.minecraft.client.gui.components.events;

/**
 * Stand-in (stubs/): something a screen passes mouse and key input to.
 */
public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    default boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean charTyped(char c, int modifiers) { return false; }

    default void setFocused(boolean focused) {}
}
