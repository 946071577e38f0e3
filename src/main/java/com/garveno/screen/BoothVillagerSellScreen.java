/*
 * Shows a client-side panel for selling a booth buyer's request. The per-item price is read from
 * the config each time the screen is laid out, and the total shown is that price times the fixed
 * amount. Sell sends only the item's registry id and the amount, then closes the screen.
 */
package com.garveno.screen;

import com.garveno.config.GarveNoConfig;
import com.garveno.network.BoothSellPacket;
import com.garveno.util.ScreenUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Sell screen for a booth buyer's request: the item and amount come from the server, the price
 * shown from the client-side config. Sell sends the item id and amount.
 */
public class BoothVillagerSellScreen extends Screen {
    /**
     * Panel size in pixels. Both init and render centre the panel with (width - PANEL_W) / 2 and
     * (height - PANEL_H) / 2.
     */
    private static final int PANEL_W = 176;
    private static final int PANEL_H = 130;

    private final Item item;
    private final int amount;
    /**
     * Filled in init, so it stays 0 until the screen is first laid out.
     */
    private int sellPrice = 0;

    public BoothVillagerSellScreen(Item item, int amount) {
        super(Component.translatable("gui.garveno.selling_title"));
        this.item = item;
        this.amount = amount;
    }

    @Override
    protected void init() {
        int leftPos = (this.width - PANEL_W) / 2;
        int topPos = (this.height - PANEL_H) / 2;
        // Read again on every init, including a window resize.
        sellPrice = GarveNoConfig.getSellPrice(new ItemStack(item));

        addRenderableWidget(Button.builder(Component.translatable("gui.garveno.sell"), b -> {
            // The item goes as its registry key in text, such as addictives:cocaine. The price on
            // screen is not sent.
            PacketDistributor.sendToServer(new BoothSellPacket(BuiltInRegistries.ITEM.getKey(item).toString(), amount));
            onClose();
        }).bounds(leftPos + 50, topPos + 75, 76, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("gui.garveno.cancel"), b -> onClose())
                .bounds(leftPos + 50, topPos + 100, 76, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mx, int my, float delta) {
        int x = (this.width - PANEL_W) / 2;
        int y = (this.height - PANEL_H) / 2;
        // Dark fill with 0xCC alpha, so the world stays faintly visible behind the panel.
        graphics.fill(x, y, x + PANEL_W, y + PANEL_H, 0xCC1A1A2E);
        ScreenUtils.drawBorder(graphics, x, y, PANEL_W, PANEL_H);

        graphics.drawString(font, title, x + 8, y + 6, 0xFFFFFF, false);
        graphics.renderFakeItem(new ItemStack(item), x + 8, y + 34);
        graphics.drawString(font, item.getDescription(), x + 28, y + 36, 0xFFFFFF, false);
        graphics.drawString(font, Component.literal("$" + sellPrice + " each"), x + 28, y + 48, 0x55FF55, false);
        // For example, a price of 80 and an amount of 4 shows Total: $320. This is int
        // multiplication, so very large values would wrap.
        graphics.drawString(font, Component.literal("Total: $" + (sellPrice * amount)), x + 28, y + 58, 0x55FF55, false);
        graphics.drawString(font, Component.literal("Selling: " + amount), x + 28, y + 68, 0xAAAAAA, false);

        // The widgets are drawn last, so the buttons sit on top of the panel.
        super.render(graphics, mx, my, delta);
    }

    /**
     * The game keeps running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
