/*
 * Settings screen for a booth at one block position: an on/off switch, a minimum and maximum deal
 * amount, and a multi-select list of sellable items. The switch sends a ToggleFeaturePacket as
 * soon as it is clicked. The amounts and the item selection go together in one BoothConfigPacket,
 * and only when Save passes validation. init seeds the selection from the client config and builds
 * the fixed widgets. rebuildDrugButtons replaces just the item buttons and scroll arrows whenever
 * the selection or scroll position changes, and render draws the panel and labels under the
 * widgets.
 */
package com.garveno.screen;

import com.garveno.config.GarveNoConfig;
import com.garveno.network.BoothConfigPacket;
import com.garveno.network.ToggleFeaturePacket;
import com.garveno.util.ScreenUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;

public class BoothSettingsScreen extends Screen {

    /**
     * Panel size in pixels; every position comes from the centered corner (width - 256) / 2,
     * (height - 250) / 2, which init, rebuildDrugButtons and render each recompute.
     */
    private static final int PANEL_W = 256;
    private static final int PANEL_H = 250;

    private final BlockPos boothPos;
    private EditBox minBox;
    private EditBox maxBox;
    private String validationMessage = "";
    /**
     * Starts from the client config and is flipped locally on each click, so the button label and
     * the sent packet agree without waiting for a reply.
     */
    private boolean boothEnabledLocal;
    /**
     * Insertion order is kept, and it is the order items are written to the filter string on Save.
     * drugFilterScroll is the index of the first visible item and moves in steps of three.
     */
    private Set<Item> selectedBoothDrugs = new LinkedHashSet<>();
    private List<Item> availableDrugs = List.of();
    private int drugFilterScroll = 0;

    public BoothSettingsScreen(BlockPos boothPos) {
        super(Component.translatable("gui.garveno.booth_settings_title"));
        this.boothPos = boothPos;
        this.boothEnabledLocal = GarveNoConfig.isBoothEnabled();
    }

    @Override
    protected void init() {
        int leftPos = (this.width  - PANEL_W) / 2;
        int topPos  = (this.height - PANEL_H) / 2;

        // Booth enabled toggle
        Button toggleBtn = Button.builder(
                Component.translatable(boothEnabledLocal ? "gui.garveno.on" : "gui.garveno.off"),
                b -> {
                    // The click sound needs a player, but the toggle and packet go ahead either
                    // way.
                    if (this.minecraft != null && this.minecraft.player != null) {
                        this.minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 1.0F);
                    }
                    boothEnabledLocal = !boothEnabledLocal;
                    b.setMessage(Component.translatable(boothEnabledLocal ? "gui.garveno.on" : "gui.garveno.off"));
                    // Sent immediately, so Cancel does not undo it.
                    PacketDistributor.sendToServer(new ToggleFeaturePacket("booth", boothEnabledLocal));
                }).bounds(leftPos + PANEL_W - 60, topPos + 36, 40, 14).build();
        this.addRenderableWidget(toggleBtn);

        // Min input
        minBox = new EditBox(this.font, leftPos + 80, topPos + 60, 100, 14, Component.literal("Min"));
        // Both boxes start at 5 and 20 on every init, not the booth's current values. The filter
        // accepts only empty text or one or two digits, so 0 to 99 can be typed, and Save narrows
        // this to 1-64.
        minBox.setValue("5");
        minBox.setFilter(s -> s.isEmpty() || s.matches("\\d{1,2}"));
        this.addRenderableWidget(minBox);

        // Max input
        maxBox = new EditBox(this.font, leftPos + 80, topPos + 80, 100, 14, Component.literal("Max"));
        maxBox.setValue("20");
        maxBox.setFilter(s -> s.isEmpty() || s.matches("\\d{1,2}"));
        this.addRenderableWidget(maxBox);

        // Drug filter
        selectedBoothDrugs.clear();
        // The selection is rebuilt from the config on every init, so unsaved toggles are lost if
        // init runs again. A null item list is treated as empty.
        availableDrugs = GarveNoConfig.getSellableItems();
        if (availableDrugs == null) availableDrugs = List.of();
        
        List<? extends String> currentFilter = GarveNoConfig.getRawBoothDrugFilter();
        // An empty filter means every available item starts selected.
        if (currentFilter.isEmpty()) {
            // Empty filter: select all by default
            selectedBoothDrugs.addAll(availableDrugs);
        } else {
            // Each entry is trimmed and parsed as a registry id; entries that fail to parse, or
            // name items outside the available list, are skipped, so the selection only holds
            // available items.
            for (String id : currentFilter) {
                try {
                    ResourceLocation rl = ResourceLocation.parse(id.trim());
                    Item item = BuiltInRegistries.ITEM.get(rl);
                    if (item != null && availableDrugs.contains(item)) {
                        selectedBoothDrugs.add(item);
                    }
                } catch (Exception ignored) {}
            }
        }

        // Select All / Clear All buttons
        this.addRenderableWidget(Button.builder(Component.translatable("gui.garveno.select_all"), b -> {
            // Both buttons are 60 wide, so rebuildDrugButtons leaves them in place.
            selectedBoothDrugs.addAll(availableDrugs);
            rebuildDrugButtons();
        }).bounds(leftPos + 8, topPos + 105, 60, 12).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.garveno.clear_all"), b -> {
            selectedBoothDrugs.clear();
            rebuildDrugButtons();
        }).bounds(leftPos + 72, topPos + 105, 60, 12).build());

        rebuildDrugButtons();

        // Save button, below the drug buttons
        int saveY = topPos + 170;
        this.addRenderableWidget(Button.builder(
                Component.translatable("gui.garveno.save"), b -> {
                    try {
                        String minStr = minBox.getValue();
                        String maxStr = maxBox.getValue();

                        // Checks run in order and stop at the first failure, leaving a message for
                        // render: both boxes filled, each in 1-64, then min <= max. For example,
                        // min 30 and max 12 passes the first checks and fails only the last.
                        if (minStr.isEmpty() || maxStr.isEmpty()) {
                            validationMessage = "Fill in both fields";
                            return;
                        }

                        int min = Integer.parseInt(minStr);
                        int max = Integer.parseInt(maxStr);

                        if (min < 1 || min > 64) { validationMessage = "Min must be 1-64"; return; }
                        if (max < 1 || max > 64) { validationMessage = "Max must be 1-64"; return; }
                        if (min > max) { validationMessage = "Min must be <= Max"; return; }

                        validationMessage = "";
                        if (this.minecraft != null && this.minecraft.player != null) {
                            this.minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 1.0F);
                        }
                        // Serialize selected drugs
                        String filterStr = selectedBoothDrugs.stream()
                                .map(item -> BuiltInRegistries.ITEM.getKey(item).toString())
                                .collect(Collectors.joining(","));
                        
                        // The filter is the registry ids of the selected items joined by commas
                        // without spaces, or an empty string with nothing selected. The screen
                        // closes only after this send.
                        PacketDistributor.sendToServer(new BoothConfigPacket(boothPos, min, max, filterStr));
                        onClose();
                    } catch (NumberFormatException e) {
                        // Reached only if a box holds text that does not parse; the screen stays
                        // open.
                        validationMessage = "Invalid number";
                    }
                }).bounds(leftPos + 80, saveY, 100, 20).build());

        // Cancel closes without sending anything further.
        this.addRenderableWidget(Button.builder(
                Component.translatable("gui.garveno.cancel"), b -> onClose())
                .bounds(leftPos + 80, saveY + 25, 100, 20).build());
    }

    /**
     * Old widgets are found by width: item buttons are 78 wide and arrows 18, widths no other
     * button here uses (the rest are 40, 60 and 100). It then adds up to nine item buttons in
     * three rows of three, starting at drugFilterScroll, and an arrow only where there is more to
     * scroll to.
     */
    private void rebuildDrugButtons() {
        // Remove old drug buttons (78 wide) and scroll arrows (18 wide), identified by their width
        List<Renderable> oldButtons = this.renderables.stream()
                .filter(w -> w instanceof Button b && (b.getWidth() == 78 || b.getWidth() == 18)).toList();
        oldButtons.forEach(w -> this.removeWidget((Button) w));

        int cols = 3;
        int btnW = 78, btnH = 14, gap = 2;
        int startY = (this.height - PANEL_H) / 2 + 120;
        int maxVisible = 3; // 3 rows of 3 = 9 items
        // endIdx is clipped to the list size: 10 items with scroll 0 give endIdx 9 and a down
        // arrow, while scroll 3 gives endIdx 10 and shows items 3 to 9.
        int endIdx = Math.min(drugFilterScroll + maxVisible * cols, availableDrugs.size());

        for (int i = drugFilterScroll; i < endIdx; i++) {
            Item item = availableDrugs.get(i);
            int relIdx = i - drugFilterScroll;
            int col = relIdx % cols;
            int row = relIdx / cols;
            boolean selected = selectedBoothDrugs.contains(item);
            // Buttons are 80 pixels apart across and 16 down, so the item at scroll + 4 lands in
            // column 1, row 1.
            int bx = (this.width - PANEL_W) / 2 + 8 + col * (btnW + gap);
            int by = startY + row * (btnH + gap);
            String name = item.getDescription().getString();
            // Shorten long names
            if (name.length() > 10) name = name.substring(0, 9) + "..";
            String label = (selected ? "\u2714 " : "") + name;

            this.addRenderableWidget(Button.builder(Component.literal(label), b -> {
                // Clicking toggles membership and rebuilds, so the check mark and the count shown
                // by render update at once.
                if (selectedBoothDrugs.contains(item)) selectedBoothDrugs.remove(item);
                else selectedBoothDrugs.add(item);
                rebuildDrugButtons();
            }).bounds(bx, by, btnW, btnH).build());
        }

        // Scroll buttons
        if (drugFilterScroll > 0) {
            this.addRenderableWidget(Button.builder(Component.literal("\u25B2"), b -> {
                // Up moves back one row and stops at 0.
                drugFilterScroll = Math.max(0, drugFilterScroll - cols);
                rebuildDrugButtons();
            }).bounds((this.width - PANEL_W) / 2 + PANEL_W - 22, startY, 18, 12).build());
        }
        if (endIdx < availableDrugs.size()) {
            this.addRenderableWidget(Button.builder(Component.literal("\u25BC"), b -> {
                // Down moves forward one row but never past size - 3; with 11 items, scroll 0 goes
                // to 3, which shows items 3 to 10 and removes the down arrow.
                drugFilterScroll = Math.min(availableDrugs.size() - cols, drugFilterScroll + cols);
                rebuildDrugButtons();
            }).bounds((this.width - PANEL_W) / 2 + PANEL_W - 22, startY + maxVisible * (btnH + gap), 18, 12).build());
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mx, int my, float delta) {
        int x = (this.width  - PANEL_W) / 2;
        int y = (this.height - PANEL_H) / 2;

        // Panel and text are drawn before super.render, so the widgets appear on top of them.
        graphics.fill(x, y, x + PANEL_W, y + PANEL_H, 0xCC1A1A2E);
        ScreenUtils.drawBorder(graphics, x, y, PANEL_W, PANEL_H);

        graphics.drawString(font, Component.translatable("gui.garveno.booth_settings_title"),
                x + 8, y + 6, 0xFFFFFF, false);
        graphics.drawString(font, Component.translatable("gui.garveno.booth_deals"),
                x + 8, y + 38, 0xAAAAAA, false);
        graphics.drawString(font, Component.translatable("gui.garveno.min_amount"),
                x + 8, y + 63, 0xAAAAAA, false);
        graphics.drawString(font, Component.translatable("gui.garveno.max_amount"),
                x + 8, y + 83, 0xAAAAAA, false);
        graphics.drawString(font, Component.translatable("gui.garveno.drug_filter"),
                x + 8, y + 100, 0xAAAAAA, false);
        // Counts the selected available items, e.g. "4/11 selected".
        graphics.drawString(font, selectedBoothDrugs.size() + "/" + availableDrugs.size() + " selected",
                x + 135, y + 100, 0x888888, false);

        if (!validationMessage.isEmpty())
            graphics.drawString(font, validationMessage, x + 8, y + 230, 0xFF5555, false);

        super.render(graphics, mx, my, delta);
    }

    /**
     * The game keeps running in single player while this screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
