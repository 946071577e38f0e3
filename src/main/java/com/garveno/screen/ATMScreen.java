/*
 * Client-side ATM screen that guides a card holder through three states: no card in the slot, a
 * six-digit PIN pad, and a banking panel with preset and typed withdrawals, a deposit and logout.
 * Each button only sends a packet to the server with the ATM's position, and nothing here changes
 * a balance itself. Results come back through the static receiveBalance, which stores them in
 * shared fields. containerTick checks those fields each tick against the inserted card's id and
 * PIN, then switches to the banking panel and shows the balance. rebuild clears and recreates the
 * buttons whenever the state changes, and renderBg draws the text for the current state.
 */
package com.garveno.screen;

import com.garveno.ModDataComponents;
import com.garveno.menu.ATMMenu;
import com.garveno.network.ATMLoginPacket;
import com.garveno.network.ATMOperationPacket;
import com.garveno.util.ScreenUtils;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

public class ATMScreen extends AbstractContainerScreen<ATMMenu> {

    /**
     * Fixed panel size in pixels; the constructor copies it into imageWidth and imageHeight so
     * centering and rendering use it.
     */
    private static final int PANEL_W = 176;
    private static final int PANEL_H = 180;

    /**
     * NO_CARD shows no buttons, PIN_REQUIRED the number pad and AUTHENTICATED the banking buttons;
     * rebuild and containerTick move between them based on the card slot.
     */
    private enum AuthState { NO_CARD, PIN_REQUIRED, AUTHENTICATED }
    private AuthState authState = AuthState.NO_CARD;

    /**
     * pinInput holds up to six digits from the pad; withdrawAmount holds digits typed on the
     * keyboard while authenticated, with no length limit; balance is only what the last matching
     * reply set.
     */
    private String pinInput = "";
    private int balance = 0;
    private String withdrawAmount = "";

    // Static fields populated by receiveBalance()
    private static volatile UUID    lastCardId  = null;
    private static volatile String  lastPin     = null;
    private static volatile UUID    lastOwnerId = null;
    private static volatile int     lastBalance = 0;

    public ATMScreen(ATMMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth  = PANEL_W;
        this.imageHeight = PANEL_H;
    }

    /**
     * Only stores its arguments; the open screen applies them on its next containerTick if the
     * card id and PIN match its inserted card. The fields are static and volatile, so a value
     * written here is seen by whichever ATMScreen instance ticks next, and a reply stays pending
     * until a matching card consumes it.
     */
    public static void receiveBalance(int balance, UUID cardId, String pin, UUID ownerId) {
        lastBalance = balance;
        lastCardId  = cardId;
        lastPin     = pin;
        lastOwnerId = ownerId;
    }

    @Override
    protected void init() {
        super.init();
        // Centers the panel from the 176 by 180 size set in the constructor, before rebuild places
        // buttons relative to leftPos and topPos.
        this.leftPos = (this.width  - this.imageWidth)  / 2;
        this.topPos  = (this.height - this.imageHeight) / 2;
        rebuild();
    }

    /**
     * Removes every widget and adds the set for the current state. An empty slot resets to NO_CARD
     * and clears both inputs; with a card present, AUTHENTICATED is kept and any other state
     * becomes PIN_REQUIRED, so a fresh screen with a card inserted opens on the PIN pad.
     */
    private void rebuild() {
        this.clearWidgets();

        ItemStack cardStack = menu.getCardInSlot();
        boolean hasCard = !cardStack.isEmpty();

        if (!hasCard) {
            authState = AuthState.NO_CARD;
            pinInput = "";
            withdrawAmount = "";
        } else if (authState != AuthState.AUTHENTICATED) {
            authState = AuthState.PIN_REQUIRED;
        }

        switch (authState) {
            case PIN_REQUIRED -> setupPinPad();
            case AUTHENTICATED -> setupBanking();
            default -> {}
        }
    }

    // ── PIN Pad ──────────────────────────────────────────────────────────────

    private void setupPinPad() {
        // Buttons are 26 by 18 with a 2 pixel gap, so columns are 28 pixels apart and rows 20; key
        // i goes to row i / 3 and column i % 3, e.g. key 5 (i = 4) sits at numpadX + 28, numpadY +
        // 20.
        int numpadX = leftPos + 36;
        int numpadY = topPos  + 36;
        int bw = 26, bh = 18, gap = 2;

        String[] keys = {"1","2","3","4","5","6","7","8","9"};
        for (int i = 0; i < 9; i++) {
            int row = i / 3, col = i % 3;
            final String key = keys[i];
            addRenderableWidget(Button.builder(Component.literal(key), b -> {
                // Digits beyond the sixth are ignored.
                if (pinInput.length() < 6) pinInput += key;
            }).bounds(numpadX + col * (bw + gap), numpadY + row * (bh + gap), bw, bh).build());
        }

        // 0 and backspace row, then the login button below
        addRenderableWidget(Button.builder(Component.literal("0"), b -> {
            // Zero sits in the middle column of the fourth row, under 8, with the same six-digit
            // cap.
            if (pinInput.length() < 6) pinInput += "0";
        }).bounds(numpadX + 1 * (bw + gap), numpadY + 3 * (bh + gap), bw, bh).build());

        // Backspace drops the last digit and does nothing on an empty PIN.
        addRenderableWidget(Button.builder(Component.literal("\u232b"), b -> {
            if (!pinInput.isEmpty()) pinInput = pinInput.substring(0, pinInput.length() - 1);
        }).bounds(numpadX + 2 * (bw + gap), numpadY + 3 * (bh + gap), bw, bh).build());

        addRenderableWidget(Button.builder(
                Component.translatable("gui.garveno.atm_login"), b -> {
                    // Login is sent only with exactly six digits, and the screen stays on the PIN
                    // pad until a matching reply arrives through receiveBalance. The button spans
                    // all three columns: 28 * 3 - 2 = 82 pixels wide.
                    if (pinInput.length() == 6) {
                        PacketDistributor.sendToServer(
                                new ATMLoginPacket(menu.getAtmPos(), pinInput));
                    }
                }).bounds(numpadX, numpadY + 4 * (bh + gap), (bw + gap) * 3 - gap, bh).build());
    }

    // ── Banking ──────────────────────────────────────────────────────────────

    private void setupBanking() {
        // Six presets fill two rows of three 40 by 16 buttons, 42 pixels apart across and 18 down,
        // so $10 to $100 sit at y + 40 and $500 to $5,000 at y + 58; each click sends a withdraw
        // of that amount directly.
        int x = leftPos, y = topPos;
        int[] presets = {10, 50, 100, 500, 1_000, 5_000};
        int bw = 40, bh = 16;

        for (int i = 0; i < presets.length; i++) {
            int p = presets[i];
            int col = i % 3, row = i / 3;
            addRenderableWidget(Button.builder(
                    Component.literal("$" + p), b ->
                            PacketDistributor.sendToServer(
                                    new ATMOperationPacket(menu.getAtmPos(), "withdraw", p)))
                    .bounds(x + 8 + col * (bw + 2), y + 40 + row * (bh + 2), bw, bh).build());
        }

        // Deposit sends the fixed amount 999_999 regardless of any typed amount.
        addRenderableWidget(Button.builder(
                Component.translatable("gui.garveno.atm_deposit"), b ->
                        PacketDistributor.sendToServer(
                                new ATMOperationPacket(menu.getAtmPos(), "deposit", 999_999)))
                .bounds(x + 8, y + 76, 60, 18).build());

        addRenderableWidget(Button.builder(
                Component.translatable("gui.garveno.atm_withdraw"), b -> {
                    // Uses the keyboard-typed amount. An empty string or zero sends nothing and
                    // leaves the text as is; a positive amount is sent and then cleared, e.g.
                    // typing 2, 5, 0 sends a withdraw of 250.
                    if (!withdrawAmount.isEmpty()) {
                        try {
                            int amt = Integer.parseInt(withdrawAmount);
                            if (amt > 0) {
                                PacketDistributor.sendToServer(
                                        new ATMOperationPacket(menu.getAtmPos(), "withdraw", amt));
                                withdrawAmount = "";
                            }
                        } catch (NumberFormatException e) {
                            // More digits than an amount can hold: the typed amount is cleared.
                            withdrawAmount = "";
                        }
                    }
                }).bounds(x + 72, y + 76, 60, 18).build());

        addRenderableWidget(Button.builder(
                Component.translatable("gui.garveno.atm_logout"), b -> {
                    // Logging out keeps the card in and returns to an empty PIN pad; balance stays
                    // until the next matching reply replaces it.
                    authState = AuthState.PIN_REQUIRED;
                    pinInput = "";
                    rebuild();
                }).bounds(x + 136, y + 76, 34, 18).build());
    }

    // ── Rendering ────────────────────────────────────────────────────────────

    @Override
    protected void renderBg(GuiGraphics graphics, float delta, int mx, int my) {
        int x = leftPos, y = topPos;

        graphics.fill(x, y, x + imageWidth, y + imageHeight, 0xCC1A1A2E);
        ScreenUtils.drawBorder(graphics, x, y, imageWidth, imageHeight);

        ItemStack cardStack = menu.getCardInSlot();
        boolean hasCard = !cardStack.isEmpty();
        // An 18 by 18 square at the top middle of the panel marks the card slot, green-tinted when
        // a card is present.
        graphics.fill(x + 79, y + 7, x + 97, y + 25, hasCard ? 0xFF335533 : 0xFF333333);

        if (!hasCard) {
            authState = AuthState.NO_CARD;
            graphics.drawString(font,
                    Component.translatable("gui.garveno.atm_insert_card"),
                    x + 8, y + 40, 0xFF8844, false);
        }

        if (authState == AuthState.PIN_REQUIRED) {
            graphics.drawString(font,
                    Component.translatable("gui.garveno.atm_enter_pin"),
                    x + 8, y + 34, 0xFFFFFF, false);
            // One asterisk per digit plus an underscore cursor until six are entered, e.g. three
            // digits give "PIN: ***_".
            String display = "PIN: " + "*".repeat(pinInput.length())
                    + (pinInput.length() < 6 ? "_" : "");
            graphics.drawString(font, display, x + 8, y + 36, 0xFFFF44, false);
        }

        if (authState == AuthState.AUTHENTICATED) {
            graphics.drawString(font,
                    Component.translatable("gui.garveno.atm_balance", balance),
                    x + 8, y + 28, 0x55FF55, false);
            graphics.drawString(font, "Amount: $" + withdrawAmount, x + 100, y + 28, 0xFFFF44, false);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mx, int my) {
        // Label coordinates are relative to the panel's top-left corner, so 8, 6 sits just inside
        // the border.
        graphics.drawString(font,
                Component.translatable("gui.garveno.atm_title"),
                8, 6, 0xFFFFFF, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mx, int my, float delta) {
        // Dimmed background first, then panel, slots and widgets via super.render, and tooltips
        // last so they appear on top.
        renderBackground(graphics, mx, my, delta);
        super.render(graphics, mx, my, delta);
        renderTooltip(graphics, mx, my);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        if (authState == AuthState.AUTHENTICATED) {
            // GLFW codes for the top-row digit keys equal the ASCII codes of '0' to '9', so the
            // cast appends the matching digit; keypad digits are not matched. Handled keys return
            // true so the container screen does not also act on them.
            if (key >= GLFW.GLFW_KEY_0 && key <= GLFW.GLFW_KEY_9) {
                withdrawAmount += (char) key; return true;
            } else if (key == GLFW.GLFW_KEY_BACKSPACE && !withdrawAmount.isEmpty()) {
                withdrawAmount = withdrawAmount.substring(0, withdrawAmount.length() - 1); return true;
            }
        }
        // All other keys, including Escape, and backspace on an empty amount go to the container
        // screen's usual handling.
        return super.keyPressed(key, scan, mods);
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Compares the slot with the state each tick: removing the card resets everything and
        // hides all buttons, inserting one moves to the PIN pad. rebuild runs only on a change, so
        // widgets are not recreated every tick.
        ItemStack cardStack = menu.getCardInSlot();
        boolean hasCard = !cardStack.isEmpty();

        if (!hasCard) {
            if (authState != AuthState.NO_CARD) {
                authState = AuthState.NO_CARD;
                pinInput = "";
                withdrawAmount = "";
                rebuild();
            }
        } else if (authState == AuthState.NO_CARD) {
            authState = AuthState.PIN_REQUIRED;
            rebuild();
        }

        // Check if the static fields were populated matching our card: a login, or a new
        // balance after a withdraw or deposit
        if (lastCardId != null && lastPin != null && authState != AuthState.NO_CARD && !cardStack.isEmpty()) {
            // Both the card id and the PIN stored on the inserted card must equal the reply; a
            // reply for another card stays pending. On a match, lastCardId and lastPin are cleared
            // so the same reply is applied once, and later replies after a withdraw or deposit
            // refresh the balance the same way.
            ModDataComponents.CardData cardData = cardStack.get(ModDataComponents.CARD_DATA.get());
            if (cardData != null && cardData.cardId().equals(lastCardId) && cardData.pin().equals(lastPin)) {
                balance = lastBalance;
                authState = AuthState.AUTHENTICATED;
                lastCardId = null;
                lastPin = null;
                rebuild();
            }
        }
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
