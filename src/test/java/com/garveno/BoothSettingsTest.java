/*
 * Drives a booth's settings screen, which opens when a placed booth is right-clicked. The tests
 * fill its text boxes and click its buttons, then check what Save writes to the block entity and
 * to the config. Whenever a save is refused, the entity still reads min 5 and max 20. Widgets are
 * found by their message text, and drug rows by their width, so changing a label or a row size in
 * the screen breaks these tests. A save is confirmed both on the entity and by the chat line it
 * prints.
 */
package com.garveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.garveno.blockentity.BoothBlockEntity;
import com.garveno.config.GarveNoConfig;
import com.garveno.screen.BoothSettingsScreen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;

/**
 * Booth settings, from the right-click on a Booth to the amounts and drug filter stored.
 */
class BoothSettingsTest extends GameTestSupport {

    /**
     * Placed at 2, 64, 0, within eight blocks of the player at 0.5, 64, 0.5.
     */
    private BlockPos openBooth() {
        BlockPos pos = place(ModBlocks.BOOTH.get(), 2, 64, 0);
        rightClick(pos);
        assertInstanceOf(BoothSettingsScreen.class, screen());
        return pos;
    }

    /** Clicks into the box, clears it with backspace and types the text. */
    private static void type(String box, String text) {
        click(box);
        // Presses the key until keyPressed reports that it did nothing, so earlier text of any
        // length is gone before typing starts.
        while (screen().keyPressed(259, 0, 0)) { }
        // Each character goes through charTyped, the way keyboard input reaches the screen.
        for (char c : text.toCharArray()) screen().charTyped(c, 0);
    }

    private BoothBlockEntity booth(BlockPos pos) {
        return (BoothBlockEntity) level.getBlockEntity(pos);
    }

    private boolean savedMessage() {
        return chat().stream().anyMatch(l -> l.startsWith("Booth settings updated!"));
    }

    @Test
    void operatorSetsAmountsAndOneDrug() {
        BlockPos pos = openBooth();
        type("Min", "30");
        type("Max", "40");
        click("Clear All");
        // The first button 78 wide is taken to be the first drug row; clicking it after Clear All
        // leaves exactly one drug selected.
        Button first = screen().children().stream()
            .filter(w -> w instanceof Button b && b.getWidth() == 78).map(w -> (Button) w).findFirst().orElseThrow();
        // The first sellable item is expected to be the drug behind that first row.
        Item drug = GarveNoConfig.getSellableItems().get(0);
        screen().mouseClicked(first.getX() + 1, first.getY() + 1, 0);
        // The counter shows the number selected over the total sellable count; with the eleven
        // default drugs it reads 1/11.
        assertTrue(render().contains("1/" + GarveNoConfig.getSellableItems().size() + " selected"));
        click("Save");

        assertNull(screen());
        assertEquals(30, booth(pos).getMinAmount());
        assertEquals(40, booth(pos).getMaxAmount());
        assertEquals(List.of(drug), GarveNoConfig.getBoothDrugs());
        assertTrue(chat().contains("Booth settings updated! Min: 30 Max: 40"), chat().toString());
    }

    /** Each rebuild takes the old arrows away, so none is left at the end of the list. */
    @Test
    void scrollingToTheEndLeavesNoDownArrow() {
        openBooth();
        // A single click on the down arrow is expected to reach the end of the list.
        click("\u25BC");
        assertFalse(screen().children().stream().anyMatch(w -> w instanceof Button b && b.getMessage().getString().equals("\u25BC")));
        // At the end of the list, three fewer drug rows are shown than there are sellable items.
        assertEquals(GarveNoConfig.getSellableItems().size() - 3,
            screen().children().stream().filter(w -> w instanceof Button b && b.getWidth() == 78).count());
    }

    @Test
    void saveShowsEachCheckAndSendsNothing() {
        BlockPos pos = openBooth();
        // Each row holds the min text, the max text and the message Save must draw. The rows cover
        // an empty field, each bound below 1 and above 64, and min greater than max.
        String[][] cases = {
            {"", "40", "Fill in both fields"},
            {"0", "40", "Min must be 1-64"},
            {"65", "40", "Min must be 1-64"},
            {"30", "0", "Max must be 1-64"},
            {"30", "70", "Max must be 1-64"},
            {"30", "20", "Min must be <= Max"},
        };
        for (String[] c : cases) {
            type("Min", c[0]);
            type("Max", c[1]);
            click("Save");
            assertTrue(render().contains(c[2]), c[0] + "/" + c[1] + " -> " + render());
        }
        // After every refused save the screen stays open, and the entity keeps 5 and 20.
        assertInstanceOf(BoothSettingsScreen.class, screen());
        assertEquals(5, booth(pos).getMinAmount());
        assertEquals(20, booth(pos).getMaxAmount());
        assertFalse(savedMessage());
    }

    @Test
    void onlyOperatorsSwitchTheBooth() {
        openBooth();
        // For an operator, the ON button turns the booth off and its label becomes OFF; clicking
        // that turns the booth back on.
        click("ON");
        assertFalse(GarveNoConfig.isBoothEnabled());
        click("OFF");
        assertTrue(GarveNoConfig.isBoothEnabled());

        // After the operator status is removed, clicking ON leaves the booth enabled.
        server.getPlayerList().deop(player.getGameProfile());
        click("ON");
        assertTrue(GarveNoConfig.isBoothEnabled());
    }

    @Test
    void playerFartherThanEightBlocksChangesNothing() {
        BlockPos pos = openBooth();
        List<Item> drugsBefore = GarveNoConfig.getBoothDrugs();
        // At x 11 the player is more than eight blocks from the booth at x 2.
        player.setPos(11, 64, 0.5);
        type("Min", "30");
        type("Max", "40");
        click("Clear All");
        click("Save");

        assertEquals(5, booth(pos).getMinAmount());
        assertEquals(20, booth(pos).getMaxAmount());
        // The filter is compared with the list read before the move, since a successful Clear All
        // would have emptied it.
        assertEquals(drugsBefore, GarveNoConfig.getBoothDrugs());
        assertFalse(savedMessage());
    }
}
