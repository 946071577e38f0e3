/*
 * Client-side panel for selling the item in the player's hand. On open it copies the main-hand
 * stack, or the off-hand stack if the main hand is empty, and looks up its unit price in the
 * config. The three amount buttons set sellAmount against that copy. The sell button sends only
 * the menu's container id and the amount to the server, then closes. render draws the backdrop,
 * the panel, the labels and the widgets itself, so labels are placed in screen coordinates rather
 * than relative to the panel.
 */
package com.garveno.screen;

import com.garveno.config.GarveNoConfig;
import com.garveno.menu.SellingMenu;
import com.garveno.network.SellPacket;
import com.garveno.util.ScreenUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class SellingScreen extends AbstractContainerScreen<SellingMenu> {
    /**
     * A copy taken in init, so later changes to the real hand stack do not change what this screen
     * shows or the counts its buttons use.
     */
    private ItemStack heldItem = ItemStack.EMPTY;
    private int sellPrice = 0;
    private int sellAmount = 1;

    public SellingScreen(SellingMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        imageWidth = 176;
        imageHeight = 130;
    }

    @Override
    protected void init() {
        super.init();
        // Without a client player there is no held item to read, so the screen keeps its empty
        // defaults, adds no buttons and renders only the no-item message.
        if (minecraft == null || minecraft.player == null) return;

        heldItem = minecraft.player.getMainHandItem().copy();
        if (heldItem.isEmpty()) heldItem = minecraft.player.getOffhandItem().copy();

        sellPrice = GarveNoConfig.getSellPrice(heldItem);
        // Reset whenever init runs, so the chosen amount starts at one.
        sellAmount = 1;

        addRenderableWidget(Button.builder(Component.literal("1"), b -> {
            sellAmount = 1;
        }).bounds(leftPos + 50, topPos + 55, 20, 14).build());

        addRenderableWidget(Button.builder(Component.literal("16"), b -> {
            // Capped at the stack size: with 5 held this sets 5, and with 64 held it sets 16.
            sellAmount = Math.min(16, heldItem.getCount());
        }).bounds(leftPos + 75, topPos + 55, 25, 14).build());

        addRenderableWidget(Button.builder(Component.literal("All"), b -> {
            sellAmount = heldItem.getCount();
        }).bounds(leftPos + 105, topPos + 55, 30, 14).build());

        addRenderableWidget(Button.builder(Component.translatable("gui.garveno.sell"), b -> {
            // Nothing is sent for an empty hand, an item without a positive price, or a zero
            // amount; "All" on an empty stack sets the amount to zero.
            if (!heldItem.isEmpty() && sellPrice > 0 && sellAmount > 0) {
                PacketDistributor.sendToServer(new SellPacket(menu.containerId, sellAmount));
                onClose();
            }
        }).bounds(leftPos + 50, topPos + 75, 76, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("gui.garveno.cancel"), b -> onClose())
                .bounds(leftPos + 50, topPos + 100, 76, 20).build());
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float delta, int mx, int my) {
        int x = leftPos, y = topPos;
        graphics.fill(x, y, x + imageWidth, y + imageHeight, 0xCC1A1A2E); // 80% opaque
        ScreenUtils.drawBorder(graphics, x, y, imageWidth, imageHeight);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mx, int my) {
        // render() calls this without moving to the panel, so the panel's corner is added here.
        int x = leftPos, y = topPos;
        graphics.drawString(font, Component.translatable("gui.garveno.selling_title"), x + 8, y + 6, 0xFFFFFF, false);

        if (!heldItem.isEmpty()) {
            // Draw the item
            graphics.renderFakeItem(heldItem, x + 8, y + 34);
            graphics.drawString(font, heldItem.getHoverName(), x + 28, y + 36, 0xFFFFFF, false);
            graphics.drawString(font, Component.literal("$" + sellPrice + " each"), x + 28, y + 48, 0x55FF55, false);
            // The total is recomputed every frame from price and amount: for example, $12 each
            // with 16 selected shows Total: $192.
            graphics.drawString(font, Component.literal("Total: $" + (sellPrice * sellAmount)), x + 28, y + 58, 0x55FF55, false);
            graphics.drawString(font, Component.literal("Selling: " + sellAmount + "/" + heldItem.getCount()), x + 28, y + 68, 0xAAAAAA, false);
        } else {
            graphics.drawString(font, Component.translatable("gui.garveno.no_item"), x + 8, y + 38, 0xFF5555, false);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mx, int my, float delta) {
        // super.render is not called, so container slots and tooltips are not drawn; the layers go
        // world backdrop, panel fill and border, text, then buttons on top.
        renderBackground(graphics, mx, my, delta);
        renderBg(graphics, delta, mx, my);
        renderLabels(graphics, mx, my);
        renderables.forEach(w -> w.render(graphics, mx, my, delta));
    }
}
