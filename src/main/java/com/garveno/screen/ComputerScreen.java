/*
 * Client-side container screen that draws a small computer panel with three views: a home grid of
 * two app tiles, a shop list and a stats page. A click on a home tile sets currentView and calls
 * setupView, which clears the widgets and, for the shop, builds category filter buttons and scroll
 * arrows. renderBg dispatches drawing on currentView. The shop list comes from GarveNoConfig,
 * filtered by selectedCategory and windowed by scrollOffset and categoryScrollOffset. Clicking an
 * affordable row sends a BuyPacket carrying the row's index in the filtered list, the container id
 * and the selected category.
 */
package com.garveno.screen;

import com.garveno.config.GarveNoConfig;
import com.garveno.menu.ComputerMenu;
import com.garveno.network.BuyPacket;
import com.garveno.util.MoneyUtil;
import com.garveno.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class ComputerScreen extends AbstractContainerScreen<ComputerMenu> {

    private static final ResourceLocation SHOP_ICON = ResourceLocation.fromNamespaceAndPath("garveno", "shop_icon");
    private static final ResourceLocation STATS_ICON = ResourceLocation.fromNamespaceAndPath("garveno", "stats_icon");

    /**
     * The view decides both which widgets setupView creates and which render method renderBg
     * calls.
     */
    private enum View { HOME, SHOP, STATS }
    private View currentView = View.HOME;
    /**
     * Index of the first shown entry in the filtered list; the down arrow caps it at size minus
     * visible rows, and a category change resets it to 0.
     */
    private int scrollOffset = 0;
    /**
     * Cached in render because renderHome takes no mouse coordinates but needs them for tile
     * hover.
     */
    private int lastMouseX = 0, lastMouseY = 0;
    /**
     * "all" means no filter in getFilteredEntries; the value also travels in BuyPacket.
     */
    private String selectedCategory = "all";
    /**
     * Empty until init fills it with "all" at index 0 followed by the configured categories.
     */
    private List<String> categories = List.of();
    private int categoryScrollOffset = 0; // index of first visible category button
    private static final int MAX_VISIBLE_CATEGORIES = 9;
    /**
     * Tracks only the category buttons so rebuildCategoryButtons can remove them without touching
     * the scroll arrows.
     */
    private final List<Button> categoryButtons = new ArrayList<>();

    public ComputerScreen(ComputerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Fixed 256x200 panel; every layout offset below is relative to this size.
        this.imageWidth = 256;
        this.imageHeight = 200;
    }

    @Override
    protected void init() {
        super.init();
        // Centers the panel in the window.
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;
        // Rebuild categories list first
        categories = new ArrayList<>();
        categories.add("all");
        categories.addAll(GarveNoConfig.getShopCategories());
        // Must run after categories is filled, because rebuildCategoryButtons indexes into it.
        setupView();
    }

    private List<GarveNoConfig.ShopEntry> getFilteredEntries() {
        // "all" returns the config list as is; otherwise entries must match the category string
        // exactly. BuyPacket indices refer to this filtered list.
        if (selectedCategory.equals("all")) return GarveNoConfig.getShopEntries();
        return GarveNoConfig.getShopEntries().stream()
                .filter(e -> e.category().equals(selectedCategory))
                .toList();
    }

    private void setupView() {
        // Only SHOP has a case, so HOME and STATS end up with no widgets; their clicks are handled
        // in mouseClicked.
        clearWidgets();

        switch (currentView) {
            case SHOP -> {
                // Category buttons
                rebuildCategoryButtons();

                // Scroll buttons for item list
                addRenderableWidget(Button.builder(Component.literal("▲"), b -> {
                    if (scrollOffset > 0) scrollOffset--;
                }).bounds(leftPos + imageWidth - 22, topPos + 36, 18, 12).build());

                addRenderableWidget(Button.builder(Component.literal("▼"), b -> {
                    List<GarveNoConfig.ShopEntry> entries = getFilteredEntries();
                    // With the 4 visible rows from getMaxVisibleItems and 10 entries, the offset
                    // stops at 6, showing entries 6 to 9.
                    if (scrollOffset < Math.max(0, entries.size() - getMaxVisibleItems())) scrollOffset++;
                }).bounds(leftPos + imageWidth - 22, topPos + imageHeight - 36, 18, 12).build());

                // Category scroll arrows (only if overflow)
                if (categories.size() > MAX_VISIBLE_CATEGORIES) {
                    addRenderableWidget(Button.builder(Component.literal("◀"), b -> {
                        if (categoryScrollOffset > 0) categoryScrollOffset--;
                        rebuildCategoryButtons();
                    }).bounds(leftPos + imageWidth - 22, topPos + 24, 12, 10).build());

                    addRenderableWidget(Button.builder(Component.literal("▶"), b -> {
                        // Upper bound keeps categories.get in range: with 12 categories the offset
                        // runs 0 to 3, and the last window shows indices 3 to 11.
                        if (categoryScrollOffset < categories.size() - MAX_VISIBLE_CATEGORIES)
                            categoryScrollOffset++;
                        rebuildCategoryButtons();
                    }).bounds(leftPos + imageWidth - 10, topPos + 24, 12, 10).build());
                }
            }
        }
    }

    private int getMaxVisibleItems() {
        int listTop = topPos + 38;
        int listBottom = topPos + imageHeight - 38;
        // The list spans 124 px (200 minus 38 at each end); at 26 px per row (24 row plus 2 gap)
        // that gives 4 rows, never fewer than 1.
        return Math.max(1, (listBottom - listTop) / 26);
    }

    private void rebuildCategoryButtons() {
        // Remove old category buttons
        categoryButtons.forEach(this::removeWidget);
        categoryButtons.clear();
        List<Button> catButtons = new ArrayList<>();
        // 228 px remain; 9 categories give 25 px buttons, 3 give 76 px. Since "all" is always
        // present after init, visCount is at least 1.
        int availableWidth = imageWidth - 28; // reserve space for scroll arrows
        int visCount = Math.min(categories.size(), MAX_VISIBLE_CATEGORIES);
        int btnWidth = availableWidth / visCount;
        int startX = leftPos + 3;

        for (int i = 0; i < visCount; i++) {
            int catIdx = i + categoryScrollOffset;
            String cat = categories.get(catIdx);
            Button btn = Button.builder(
                    Component.translatable("gui.garveno.category." + cat),
                    b -> {
                        selectedCategory = cat;
                        // Resetting the list scroll keeps the offset from pointing past the end of
                        // a shorter filtered list.
                        scrollOffset = 0;
                        rebuildCategoryButtons();
                    }
            ).bounds(startX + i * btnWidth, topPos + 24, btnWidth - 1, 10).build();
            catButtons.add(btn);
        }

        // Add new category buttons to renderables
        for (Button b : catButtons) {
            addRenderableWidget(b);
        }
        categoryButtons.addAll(catButtons);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float delta, int mx, int my) {
        int x = leftPos, y = topPos;

        // Dark micro LCD background
        graphics.fill(x, y, x + imageWidth, y + imageHeight, 0xCC1A1A2E);
        ScreenUtils.drawBorder(graphics, x, y, imageWidth, imageHeight);

        switch (currentView) {
            case HOME -> renderHome(graphics);
            case SHOP -> renderShop(graphics);
            case STATS -> renderStats(graphics);
        }
    }

    private void renderHome(GuiGraphics graphics) {
        int x = leftPos, y = topPos;

        // Title
        graphics.drawString(font, Component.translatable("gui.garveno.computer"), x + 8, y + 5, 0xFFFFFF, false);

        // App grid (2 apps) — centered
        int gridWidth = 2 * ScreenUtils.TILE_W + ScreenUtils.GRID_GAP; // total width of the 2 tiles + gap
        int gridStartX = x + (imageWidth - gridWidth) / 2;
        int gridStartY = y + (imageHeight - ScreenUtils.TILE_H) / 2;

        boolean shopHover = ScreenUtils.isInTile(lastMouseX, lastMouseY, gridStartX, gridStartY);
        boolean statsHover = ScreenUtils.isInTile(lastMouseX, lastMouseY, gridStartX + ScreenUtils.TILE_W + ScreenUtils.GRID_GAP, gridStartY);

        ScreenUtils.drawAppTile(graphics, font, SHOP_ICON, Component.translatable("gui.garveno.shop"), gridStartX, gridStartY, shopHover);
        ScreenUtils.drawAppTile(graphics, font, STATS_ICON, Component.translatable("gui.garveno.stats"), gridStartX + ScreenUtils.TILE_W + ScreenUtils.GRID_GAP, gridStartY, statsHover);
    }

    private void renderShop(GuiGraphics graphics) {
        int x = leftPos, y = topPos;

        // Title + balance
        graphics.drawString(font, Component.translatable("gui.garveno.shop"), x + 8, y + 5, 0xFFFFFF, false);

        // Without a player, only the title is drawn and the balance and list are skipped.
        if (minecraft == null || minecraft.player == null) return;

        int money = MoneyUtil.getTotalMoney(minecraft.player);
        graphics.drawString(font, Component.translatable("gui.garveno.balance", money), x + 8, y + 14, 0x55FF55, false);

        // Category buttons — dynamically sized to fill available width
        int availableWidth = imageWidth - 28;
        int visCount = Math.min(categories.size(), MAX_VISIBLE_CATEGORIES);
        int catW = availableWidth / visCount;
        int catStartX = x + 3;
        for (int i = 0; i < visCount; i++) {
            int catIdx = i + categoryScrollOffset;
            String cat = categories.get(catIdx);
            boolean selected = cat.equals(selectedCategory);
            int bx = catStartX + i * catW;
            int bg = selected ? 0xFF5555AA : 0xFF3A3A4A;
            int border = selected ? 0xFF7777CC : 0xFF555555;
            graphics.fill(bx, y + 24, bx + catW - 1, y + 33, bg);
            graphics.renderOutline(bx, y + 24, catW - 1, 9, border);
            Component label = Component.translatable("gui.garveno.category." + cat);
            int textW = font.width(label);
            // Centres the label inside the catW - 1 wide box.
            graphics.drawString(font, label, bx + (catW - 1 - textW) / 2, y + 25, 0xFFFFFF, false);
        }

        // Item list
        List<GarveNoConfig.ShopEntry> entries = getFilteredEntries();
        int listY = y + 38;
        int maxVisible = getMaxVisibleItems();
        int listRight = x + imageWidth - 24;

        // Rows shown are the fewer of the remaining entries and the visible capacity; the loop
        // also checks size.
        int vis = Math.min(entries.size() - scrollOffset, maxVisible);
        for (int i = scrollOffset; i < scrollOffset + vis && i < entries.size(); i++) {
            GarveNoConfig.ShopEntry e = entries.get(i);
            // Unaffordable rows are coloured red; mouseClicked applies the same comparison before
            // buying.
            boolean canAfford = money >= e.price();
            // Row k on screen sits at listY + 26k, matching the hit test in mouseClicked.
            int ey = listY + (i - scrollOffset) * 26;

            // Row background
            graphics.fill(x + 3, ey, listRight, ey + 24, 0xFF3A3A4A);

            // Item icon + name + price
            graphics.renderFakeItem(e.itemStack(), x + 6, ey + 3);
            graphics.drawString(font, e.itemStack().getHoverName(), x + 24, ey + 4, canAfford ? 0xFFFFFF : 0xFF5555, false);
            graphics.drawString(font, "$" + e.price(), x + 24, ey + 14, canAfford ? 0x55FF55 : 0xFF5555, false);
        }

        // Empty message
        if (entries.isEmpty()) {
            graphics.drawString(font, Component.translatable("gui.garveno.no_items_available"), x + 8, y + 50, 0xFF5555, false);
        }
    }

    private void renderStats(GuiGraphics graphics) {
        int x = leftPos, y = topPos;
        graphics.drawString(font, Component.translatable("gui.garveno.stats"), x + 8, y + 5, 0xFFFFFF, false);
        if (minecraft == null || minecraft.player == null) return;
        int money = MoneyUtil.getTotalMoney(minecraft.player);
        graphics.drawString(font, Component.translatable("gui.garveno.balance", money), x + 8, y + 30, 0x55FF55, false);
        graphics.drawString(font, Component.translatable("gui.garveno.items_purchased"), x + 8, y + 45, 0xAAAAAA, false);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mx, int my) {}

    @Override
    public void render(GuiGraphics graphics, int mx, int my, float delta) {
        lastMouseX = mx;
        lastMouseY = my;
        // Draws the backdrop, then the panel, then every widget; super.render is not called, so
        // only these layers appear.
        renderBackground(graphics, mx, my, delta);
        renderBg(graphics, delta, mx, my);
        renderables.forEach(w -> w.render(graphics, mx, my, delta));
    }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        if (btn == 0) {
            if (currentView == View.HOME) {
                // Same tile geometry as renderHome, so click areas match the drawn tiles.
                int gridWidth = 2 * ScreenUtils.TILE_W + ScreenUtils.GRID_GAP;
                int gridStartX = leftPos + (imageWidth - gridWidth) / 2;
                int gridStartY = topPos + (imageHeight - ScreenUtils.TILE_H) / 2;

                if (ScreenUtils.isInTile(mx, my, gridStartX, gridStartY)) {
                    // Switching to SHOP goes through setupView so the category and scroll buttons
                    // get created.
                    currentView = View.SHOP;
                    setupView();
                    return true;
                }
                if (ScreenUtils.isInTile(mx, my, gridStartX + ScreenUtils.TILE_W + ScreenUtils.GRID_GAP, gridStartY)) {
                    currentView = View.STATS;
                    setupView();
                    return true;
                }
            }

            if (currentView == View.SHOP) {
                // Hit box per row is x from leftPos+3 to listRight and y from ey to ey+24
                // inclusive, as renderShop draws it.
                int listX = leftPos + 3;
                int listY = topPos + 38;
                int listRight = leftPos + imageWidth - 24;
                int maxVisible = getMaxVisibleItems();
                List<GarveNoConfig.ShopEntry> entries = getFilteredEntries();

                // Only rows currently on screen are tested, from scrollOffset up to the visible
                // capacity or the list end.
                for (int i = scrollOffset; i < Math.min(scrollOffset + maxVisible, entries.size()); i++) {
                    int ey = listY + (i - scrollOffset) * 26;
                    if (mx >= listX && mx <= listRight && my >= ey && my <= ey + 24) {
                        if (minecraft != null && minecraft.player != null) {
                            int totalMoney = MoneyUtil.getTotalMoney(minecraft.player);
                            if (totalMoney >= entries.get(i).price()) {
                                // i is the position in the filtered list, not in the full config
                                // list, which is why selectedCategory is sent with it.
                                PacketDistributor.sendToServer(
                                        new BuyPacket(i, this.menu.containerId, selectedCategory));
                            }
                        }
                        // A click on a row is consumed even when the player can't afford it, so no
                        // purchase and no fall-through happen.
                        return true;
                    }
                }
            }
        }
        // Other mouse buttons and clicks outside tiles and rows go to the superclass, which routes
        // them to widgets such as the arrows.
        return super.mouseClicked(mx, my, btn);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
