/*
 * Client-side container screen for an in-game phone that switches one panel between four views: a
 * home grid of app tiles, a list of open deals, a settings page and a stats page. The current view
 * decides both what renderBg draws and which widgets setupView builds, and every view change
 * clears and rebuilds the widgets, so state that must outlive a switch is kept in fields. Deals
 * are read from ClientDealCache and settings from GarveNoConfig; the toggle, the saved settings
 * and accepted deals are sent to the server as packets instead of being changed here. Home tiles
 * and deal rows are not widgets: renderBg draws them and mouseClicked hit-tests them with the same
 * geometry.
 */
package com.garveno.screen;

import com.garveno.config.GarveNoConfig;
import com.garveno.data.ClientDealCache;
import com.garveno.data.Deal;
import com.garveno.menu.PhoneMenu;
import com.garveno.network.PhoneAcceptDealPacket;
import com.garveno.network.PhoneConfigPacket;
import com.garveno.network.ToggleFeaturePacket;
import com.garveno.util.MoneyUtil;
import com.garveno.util.ScreenUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class PhoneScreen extends AbstractContainerScreen<PhoneMenu> {

    /**
     * Icon locations handed to ScreenUtils.drawAppTile for the dealer and stats tiles; the
     * settings tile is text-only.
     */
    private static final ResourceLocation DEALER_ICON = ResourceLocation.fromNamespaceAndPath("garveno", "dealer_icon");
    private static final ResourceLocation STATS_ICON = ResourceLocation.fromNamespaceAndPath("garveno", "stats_icon");

    private enum View { HOME, DEALER, SETTINGS, STATS }

    /**
     * Each new screen instance opens on the home view, since nothing restores the last view.
     */
    private View currentView = View.HOME;
    /**
     * Index of the first deal drawn in the dealer list; the arrow buttons keep it between 0 and
     * the deal count minus the visible rows.
     */
    private int scrollOffset = 0;
    /**
     * Cached by render so renderHome can pick hover highlights without being passed the mouse
     * position.
     */
    private int lastMouseX = 0;
    private int lastMouseY = 0;
    private List<Deal> currentDeals = List.of();
    private EditBox minAmountBox;
    private EditBox maxOffsetBox;
    /**
     * Empty means no message; renderSettings only draws it when non-empty, and a successful save
     * clears it.
     */
    private String validationMessage = "";

    // Drug filter
    private Set<Item> selectedPhoneDrugs = new LinkedHashSet<>();
    /**
     * Every item the drug toggles can show; selectedPhoneDrugs only ever gets members of this
     * list, so the "n/m selected" count cannot exceed it.
     */
    private List<Item> availableDrugs = List.of();
    private int drugFilterScroll = 0;

    // Home screen app tile layout
    private static final int TILE_W = 50;
    /**
     * Shared by renderHome and mouseClicked, which must compute the same grid or clicks would land
     * off the drawn tiles.
     */
    private static final int TILE_H = 50;
    private static final int TILE_GAP = 8;

    public PhoneScreen(PhoneMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The panel size drives every layout offset below, such as the deal row count and the
        // centred tile grid.
        this.imageWidth = 256;
        this.imageHeight = 200;
    }

    @Override
    protected void init() {
        super.init();
        // Centres the panel using the size set in the constructor, then builds the widgets for
        // whichever view is current.
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;
        setupView();
    }

    // Dynamic: calculate how many deals fit in the visible area
    private int getMaxVisibleDeals() {
        // With imageHeight 200 the usable span is 162 - 38 = 124 pixels, and 124 / 30 gives 4 rows
        // of 30 pixels; the Math.max keeps at least one row if the panel shrinks.
        int listTop = topPos + 38;
        int listBottom = topPos + imageHeight - 38;
        return Math.max(1, (listBottom - listTop) / 30);
    }

    private void setupView() {
        // Removing every widget first is what lets each view start from a blank panel; HOME and
        // STATS add nothing because their content is drawn, not built.
        clearWidgets();

        switch (currentView) {
            case DEALER -> {
                // Deals are re-filtered from the cache each time the dealer view opens, so the
                // list reflects the cache at that moment.
                refreshDeals();
                addRenderableWidget(Button.builder(Component.literal("▲"), b -> {
                    if (scrollOffset > 0) scrollOffset--;
                }).bounds(leftPos + imageWidth - 22, topPos + 36, 18, 12).build());
                addRenderableWidget(Button.builder(Component.literal("▼"), b -> {
                    // The offset may grow only while rows remain below the window; with 6 deals
                    // and 4 visible rows it stops at 2, showing deals 2 to 5.
                    if (scrollOffset < Math.max(0, currentDeals.size() - getMaxVisibleDeals())) scrollOffset++;
                }).bounds(leftPos + imageWidth - 22, topPos + imageHeight - 36, 18, 12).build());
            }
            case SETTINGS -> setupSettings();
            default -> {}
        }
    }

    private void setupSettings() {
        addRenderableWidget(Button.builder(
                Component.translatable(GarveNoConfig.isPhoneEnabled() ? "gui.garveno.on" : "gui.garveno.off"),
                b -> {
                    // The click sound is played by hand because the handler runs on the client.
                    if (minecraft != null && minecraft.player != null)
                        minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.0f, 1.0f);
                    boolean current = GarveNoConfig.isPhoneEnabled();
                    PacketDistributor.sendToServer(new ToggleFeaturePacket("phone", !current));
                    // Rebuilding re-reads the config for the button label and also resets both
                    // number boxes and the drug selection from the config, so unsaved edits on
                    // this page are discarded.
                    setupView();
                }
        ).bounds(leftPos + imageWidth - 60, topPos + 36, 40, 14).build());

        minAmountBox = new EditBox(font, leftPos + 100, topPos + 55, 50, 14, Component.literal("Min"));
        minAmountBox.setValue(String.valueOf(GarveNoConfig.getPhoneDealMinAmount()));
        // The filter rejects any keystroke that would leave more than two digits or a non-digit,
        // so the boxes hold 0 to 99 and the save handler narrows that further.
        minAmountBox.setFilter(s -> s.isEmpty() || s.matches("\\d{1,2}"));
        addRenderableWidget(minAmountBox);

        maxOffsetBox = new EditBox(font, leftPos + 100, topPos + 75, 50, 14, Component.literal("Max Offset"));
        maxOffsetBox.setValue(String.valueOf(GarveNoConfig.getPhoneDealMaxAmountOffset()));
        maxOffsetBox.setFilter(s -> s.isEmpty() || s.matches("\\d{1,2}"));
        addRenderableWidget(maxOffsetBox);

        // Drug filter multi-select toggles
        selectedPhoneDrugs.clear();
        // A null list from the config is treated as no sellable items, so the toggle grid and
        // counts stay usable.
        availableDrugs = GarveNoConfig.getSellableItems();
        if (availableDrugs == null) availableDrugs = List.of();
        List<? extends String> currentFilter = GarveNoConfig.getRawPhoneDrugFilter();
        // An empty stored filter means every sellable item is selected.
        if (currentFilter.isEmpty()) {
            selectedPhoneDrugs.addAll(availableDrugs);
        } else {
            for (String id : currentFilter) {
                try {
                    // Each stored id is trimmed and parsed; ids that fail to parse, or that
                    // resolve to an item outside availableDrugs, are silently skipped.
                    ResourceLocation rl = ResourceLocation.parse(id.trim());
                    var item = BuiltInRegistries.ITEM.get(rl);
                    if (item != null && availableDrugs.contains(item))
                        selectedPhoneDrugs.add(item);
                } catch (Exception ignored) {}
            }
        }

        // Select All & Clear All buttons
        addRenderableWidget(Button.builder(Component.translatable("gui.garveno.select_all"), b -> {
            // Both bulk buttons change only the in-memory selection; nothing reaches the server
            // until Save is pressed.
            selectedPhoneDrugs.addAll(availableDrugs);
            rebuildDrugButtons();
        }).bounds(leftPos + 8, topPos + 95, 60, 12).build());

        addRenderableWidget(Button.builder(Component.translatable("gui.garveno.clear_all"), b -> {
            selectedPhoneDrugs.clear();
            rebuildDrugButtons();
        }).bounds(leftPos + 72, topPos + 95, 60, 12).build());

        rebuildDrugButtons();

        // Save button
        int saveY = topPos + 170;
        // Save checks that both boxes are filled, then the ranges 1 to 64 for the minimum and 0 to
        // 64 for the offset; the first failure sets validationMessage and returns without sending
        // anything.
        addRenderableWidget(Button.builder(Component.translatable("gui.garveno.save"), b -> {
            try {
                String minStr = minAmountBox.getValue();
                String maxStr = maxOffsetBox.getValue();
                if (minStr.isEmpty() || maxStr.isEmpty()) { validationMessage = "Fill in both fields"; return; }
                int min = Integer.parseInt(minStr);
                int maxOff = Integer.parseInt(maxStr);
                if (min < 1 || min > 64) { validationMessage = "Min must be 1-64"; return; }
                if (maxOff < 0 || maxOff > 64) { validationMessage = "Offset must be 0-64"; return; }
                validationMessage = "";
                if (minecraft != null && minecraft.player != null)
                    minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.0f, 1.0f);

                // Items are joined by registry id in the set's insertion order, giving one
                // comma-separated string, the same form setupSettings splits when reading the
                // filter back.
                String filterStr = selectedPhoneDrugs.stream()
                        .map(item -> BuiltInRegistries.ITEM.getKey(item).toString())
                        .collect(Collectors.joining(","));
                PacketDistributor.sendToServer(new PhoneConfigPacket(min, maxOff, filterStr));
            } catch (NumberFormatException e) {
                validationMessage = "Invalid number";
            }
        }).bounds(leftPos + 80, saveY, 80, 18).build());
    }

    private void rebuildDrugButtons() {
        // Old drug toggles (78 wide) and scroll arrows (18 wide) are removed as widgets, found by
        // width. Select All, Clear All (60), Save (80) and the toggle (40) have other widths, so
        // they survive.
        renderables.stream().filter(w -> w instanceof Button b && (b.getWidth() == 78 || b.getWidth() == 18))
                .toList().forEach(w -> removeWidget((Button) w));

        // Three 78-pixel columns with 2-pixel gaps span 238 pixels from leftPos + 8, and four rows
        // make a page of twelve toggles starting at index drugFilterScroll.
        int cols = 3;
        int btnW = 78;
        int btnH = 14;
        int gap = 2;
        int startY = topPos + 110;
        int maxVisible = 4;

        // With 14 items and scroll 0 this is min(12, 14) = 12, so items 0 to 11 are shown and the
        // down arrow appears.
        int endIdx = Math.min(drugFilterScroll + maxVisible * cols, availableDrugs.size());
        for (int i = drugFilterScroll; i < endIdx; i++) {
            Item item = availableDrugs.get(i);
            int relIdx = i - drugFilterScroll;
            int col = relIdx % cols;
            int row = relIdx / cols;
            boolean selected = selectedPhoneDrugs.contains(item);
            int bx = leftPos + 8 + col * (btnW + gap);
            int by = startY + row * (btnH + gap);
            String name = item.getDescription().getString();
            // Long names are cut so they fit the button: a 12-character name keeps its first 9
            // characters plus "..", 11 in all.
            if (name.length() > 10) name = name.substring(0, 9) + "..";
            String itemName = name;
            addRenderableWidget(Button.builder(
                    Component.literal((selected ? "✔ " : "") + itemName),
                    b -> {
                        // Each toggle flips membership of its own item and rebuilds the grid so
                        // the check mark follows the new state.
                        if (selectedPhoneDrugs.contains(item)) selectedPhoneDrugs.remove(item);
                        else selectedPhoneDrugs.add(item);
                        rebuildDrugButtons();
                    }
            ).bounds(bx, by, btnW, btnH).build());
        }

        // drugFilterScroll is not reset by setupSettings, so the scrolled position carries over
        // when the page is rebuilt.
        if (drugFilterScroll > 0) {
            addRenderableWidget(Button.builder(Component.literal("▲"), b -> {
                // Scrolling moves one row of three; the floor of 0 stops it going above the first
                // item.
                drugFilterScroll = Math.max(0, drugFilterScroll - cols);
                rebuildDrugButtons();
            }).bounds(leftPos + imageWidth - 22, startY, 18, 12).build());
        }
        if (endIdx < availableDrugs.size()) {
            addRenderableWidget(Button.builder(Component.literal("▼"), b -> {
                // With 14 items and scroll 0 this is min(11, 3) = 3, showing items 3 to 13; endIdx
                // then equals the size, so the down arrow is no longer added.
                drugFilterScroll = Math.min(availableDrugs.size() - cols, drugFilterScroll + cols);
                rebuildDrugButtons();
            }).bounds(leftPos + imageWidth - 22, startY + maxVisible * (btnH + gap), 18, 12).build());
        }
    }

    private void refreshDeals() {
        // Without a player the previous list is kept unchanged.
        if (minecraft == null || minecraft.player == null) return;
        // Expired and already-accepted deals are dropped, so only deals that can still be taken
        // are listed and counted.
        currentDeals = ClientDealCache.getDeals().stream().filter(d -> !d.isExpired() && !d.isAccepted()).toList();
    }

    private int getDistanceInt(Deal deal) {
        if (minecraft == null || minecraft.player == null) return 0;
        // The squared block distance is rooted and truncated: offsets of 3 and 4 blocks on two
        // axes give 5.
        return (int) Math.sqrt(minecraft.player.blockPosition().distSqr(deal.getCoordinates()));
    }

    private String getDistance(Deal deal) {
        int dist = getDistanceInt(deal);
        // A truncated distance of 0 is shown as "< 1m" instead of "0m".
        return dist < 1 ? "< 1m" : dist + "m";
    }

    private int getDealProfit(Deal deal) {
        // Profit per unit is the configured sell price of one unit of the deal's item minus the
        // deal's price per unit, so a sell price of 12 against a price of 9 shows "+$3/ea".
        int sellPrice = GarveNoConfig.getSellPrice(new ItemStack(deal.getDrug()));
        return sellPrice - deal.getPricePerUnit();
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;
        // The whole panel is filled and bordered here because render calls this directly instead
        // of going through the parent's render.
        graphics.fill(x, y, x + imageWidth, y + imageHeight, 0xCC1a1a2e);
        ScreenUtils.drawBorder(graphics, x, y, imageWidth, imageHeight);

        switch (currentView) {
            case HOME -> renderHome(graphics);
            case DEALER -> renderDeals(graphics);
            case SETTINGS -> renderSettings(graphics);
            case STATS -> renderStats(graphics);
        }
    }

    private void renderHome(GuiGraphics graphics) {
        int x = leftPos, y = topPos;
        graphics.drawString(font, Component.translatable("gui.garveno.phone"), x + 8, y + 5, 0xFFFFFF, false);
        // Two 50-pixel tiles and an 8-pixel gap make a 108-pixel grid; centring it gives
        // gridStartX = x + 74 and gridStartY = y + 46, with dealer top-left, settings top-right
        // and stats bottom-left.
        int gridWidth = TILE_W * 2 + TILE_GAP;
        int gridStartX = x + (imageWidth - gridWidth) / 2;
        int gridStartY = y + (imageHeight - TILE_H * 2 - TILE_GAP) / 2;
        boolean dealerHover = ScreenUtils.isInTile(lastMouseX, lastMouseY, gridStartX, gridStartY);
        boolean settingsHover = ScreenUtils.isInTile(lastMouseX, lastMouseY, gridStartX + TILE_W + TILE_GAP, gridStartY);
        boolean statsHover = ScreenUtils.isInTile(lastMouseX, lastMouseY, gridStartX, gridStartY + TILE_H + TILE_GAP);
        ScreenUtils.drawAppTile(graphics, font, DEALER_ICON, Component.translatable("gui.garveno.dealer"), gridStartX, gridStartY, dealerHover);
        ScreenUtils.drawAppTile(graphics, font, STATS_ICON, Component.translatable("gui.garveno.stats"), gridStartX, gridStartY + TILE_H + TILE_GAP, statsHover);
        ScreenUtils.drawTextTile(graphics, font, Component.translatable("gui.garveno.settings"), gridStartX + TILE_W + TILE_GAP, gridStartY, settingsHover);
    }

    private void renderDeals(GuiGraphics graphics) {
        int x = leftPos, y = topPos;
        graphics.drawString(font, Component.translatable("gui.garveno.dealer"), x + 8, y + 5, 0xFFFFFF, false);
        // The header count uses the filtered list, so it matches the rows below.
        graphics.drawString(font, Component.translatable("gui.garveno.active_deals", currentDeals.size()), x + 8, y + 18, 0xAAAAAA, false);

        if (currentDeals.isEmpty()) {
            graphics.drawString(font, Component.translatable("gui.garveno.no_deals"), x + 8, y + 40, 0x888888, false);
            graphics.drawString(font, Component.translatable("gui.garveno.wait_for_deals"), x + 8, y + 52, 0x888888, false);
            return;
        }

        int maxVisible = getMaxVisibleDeals();
        // The row count is what remains after the scroll offset, capped by the visible rows; if it
        // goes negative the loop below draws nothing.
        int vis = Math.min(currentDeals.size() - scrollOffset, maxVisible);
        int listY = y + 34;
        int listRight = x + imageWidth - 24; // leave space for scroll buttons

        for (int i = scrollOffset; i < scrollOffset + vis && i < currentDeals.size(); i++) {
            Deal deal = currentDeals.get(i);
            int ey = listY + (i - scrollOffset) * 30;

            int profit = getDealProfit(deal);
            // Green marks a gain, red a loss and grey a break-even deal; the same colour is used
            // for the top bar and the profit text.
            int profitColor = profit > 0 ? 0x55FF55 : profit < 0 ? 0xFF5555 : 0xAAAAAA;

            // Background
            graphics.fill(x + 3, ey, listRight, ey + 28, 0xFF3a3a4a);
            // Profit color bar at top
            graphics.fill(x + 3, ey, listRight, ey + 1, profitColor);

            // Rows sit 30 pixels apart and are 28 tall, leaving a 2-pixel gap that the click test
            // in mouseClicked reproduces.
            graphics.drawString(font, deal.getDrug().getDescription().getString(), x + 6, ey + 2, 0xFFFFFF, false);
            graphics.drawString(font, "x" + deal.getMinAmount() + "-" + deal.getMaxAmount(), x + 6, ey + 12, 0xAAAAAA, false);
            graphics.drawString(font, profit > 0 ? "+$" + profit + "/ea" : "$" + profit + "/ea", x + 6, ey + 22, profitColor, false);

            // Without a loaded level the game time falls back to 0 for the remaining-time query.
            int secs = deal.getSecondsRemaining(minecraft != null && minecraft.level != null ? minecraft.level.getGameTime() : 0);
            int mins = secs / 60;
            // 125 seconds becomes mins 2 and secs 5, shown as "2:05".
            secs %= 60;
            graphics.drawString(font, mins + ":" + String.format("%02d", secs), x + 80, ey + 22, 0xFF5555, false);

            String distStr = getDistance(deal);
            int dist = getDistanceInt(deal);
            // Deals more than 100 blocks away get a different colour; only X and Z are printed
            // below because height is left out.
            graphics.drawString(font, distStr, x + 105, ey + 12, dist > 100 ? 0xFF8844 : 0x88BBFF, false);
            graphics.drawString(font, deal.getCoordinates().getX() + "," + deal.getCoordinates().getZ(), x + 105, ey + 22, 0x888888, false);
        }
    }

    private void renderSettings(GuiGraphics graphics) {
        int x = leftPos, y = topPos;
        graphics.drawString(font, Component.translatable("gui.garveno.settings"), x + 8, y + 5, 0xFFFFFF, false);
        boolean phoneEnabled = GarveNoConfig.isPhoneEnabled();
        graphics.drawString(font, Component.translatable("gui.garveno.phone_deals"), x + 8, y + 38, 0xAAAAAA, false);
        int toggleX = x + imageWidth - 60;
        // This fill sits behind the toggle button, which has the same bounds and is drawn
        // afterwards by render.
        graphics.fill(toggleX, y + 36, toggleX + 40, y + 50, phoneEnabled ? 0xFF55FF55 : 0xFF555555);
        Component toggleText = phoneEnabled ? Component.translatable("gui.garveno.on") : Component.translatable("gui.garveno.off");
        graphics.drawString(font, toggleText, toggleX + (40 - font.width(toggleText)) / 2, y + 39, 0xFFFFFF, false);

        // The duration is stored in ticks; at 1200 ticks per minute, 6000 ticks shows as 5, with
        // any remainder dropped by integer division.
        int durationMins = GarveNoConfig.getPhoneDealDuration() / 1200;
        // Min and max offset sit beside their boxes (y+55 and y+75); the duration, which has no box,
        // sits above the toggle's row.
        graphics.drawString(font, Component.translatable("gui.garveno.deal_duration", durationMins), x + 8, y + 22, 0xAAAAAA, false);
        // The label rows line up with the boxes built in setupSettings at y + 55 and y + 75, so
        // moving one means moving the other.
        graphics.drawString(font, Component.translatable("gui.garveno.min_amount"), x + 8, y + 58, 0xAAAAAA, false);
        graphics.drawString(font, Component.translatable("gui.garveno.max_offset"), x + 8, y + 78, 0xAAAAAA, false);
        graphics.drawString(font, Component.translatable("gui.garveno.drug_filter"), x + 8, y + 112, 0xAAAAAA, false);
        graphics.drawString(font, selectedPhoneDrugs.size() + "/" + availableDrugs.size() + " selected", x + 135, y + 112, 0x888888, false);

        // Drawn at y + 190, just below the save button, which ends at y + 188.
        if (!validationMessage.isEmpty())
            graphics.drawString(font, validationMessage, x + 8, y + 190, 0xFF5555, false);
    }

    private void renderStats(GuiGraphics graphics) {
        int x = leftPos, y = topPos;
        graphics.drawString(font, Component.translatable("gui.garveno.stats"), x + 8, y + 5, 0xFFFFFF, false);
        if (minecraft != null && minecraft.player != null) {
            // The balance is read from the player each frame, so it updates while the page is
            // open.
            int money = MoneyUtil.getTotalMoney(minecraft.player);
            graphics.drawString(font, Component.translatable("gui.garveno.balance", money), x + 8, y + 30, 0x55FF55, false);
            graphics.drawString(font, Component.translatable("gui.garveno.deals_completed"), x + 8, y + 45, 0xAAAAAA, false);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {}

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The mouse position is stored before drawing so renderHome's hover checks use this
        // frame's position.
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        renderBg(graphics, partialTick, mouseX, mouseY);
        // Widgets are drawn by hand after the panel; the parent's render is never called, so no
        // slots or tooltips from it appear.
        renderables.forEach(w -> w.render(graphics, mouseX, mouseY, partialTick));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button opens tiles or accepts deals; other buttons go straight to the
        // parent handler.
        if (button == 0) {
            if (currentView == View.HOME) {
                // This grid maths must match renderHome, or the clickable areas would drift from
                // the drawn tiles.
                int gridWidth = TILE_W * 2 + TILE_GAP;
                int gridStartX = leftPos + (imageWidth - gridWidth) / 2;
                int gridStartY = topPos + (imageHeight - TILE_H * 2 - TILE_GAP) / 2;
                if (ScreenUtils.isInTile(mouseX, mouseY, gridStartX, gridStartY)) { currentView = View.DEALER; setupView(); return true; }
                if (ScreenUtils.isInTile(mouseX, mouseY, gridStartX + TILE_W + TILE_GAP, gridStartY)) { currentView = View.SETTINGS; setupView(); return true; }
                if (ScreenUtils.isInTile(mouseX, mouseY, gridStartX, gridStartY + TILE_H + TILE_GAP)) { currentView = View.STATS; setupView(); return true; }
            }

            if (currentView == View.DEALER) {
                int listX = leftPos + 3;
                int listY = topPos + 34;
                // Rows end 24 pixels from the right edge, so clicks on the scroll arrows at
                // imageWidth - 22 fall through to the parent and reach the buttons.
                int listRight = leftPos + imageWidth - 24;
                int maxVisible = getMaxVisibleDeals();
                for (int i = scrollOffset; i < Math.min(scrollOffset + maxVisible, currentDeals.size()); i++) {
                    int ey = listY + (i - scrollOffset) * 30;
                    if (mouseX >= listX && mouseX <= listRight && mouseY >= ey && mouseY <= ey + 28) {
                        Deal deal = currentDeals.get(i);
                        PacketDistributor.sendToServer(new PhoneAcceptDealPacket(deal.getId()));
                        // The deal is removed from the local cache at once and the list is
                        // refreshed, so it disappears without waiting for the server.
                        ClientDealCache.removeDeal(deal.getId());
                        refreshDeals();
                        return true;
                    }
                }
            }
        }
        // Clicks not used above, including every widget click, are passed to the parent handler.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
