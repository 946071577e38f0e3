/*
 * Drives one booth sale from start to finish. buyer() places a booth and sets it over the network
 * to ask for exactly 5 of one item, then spawns a villager and waits until its booth goal
 * announces a request. Each test then opens the sell screen with a server-to-client packet. The
 * first clicks Sell and checks inventory, money and chat, and that the goal, the villager and the
 * booth entity all let go of the buyer. The second sends a cancel and several rejected sell
 * packets, then checks that nothing changed. boothPos is set by buyer(), so buyer() must run
 * before any booth lookup.
 */
package com.garveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.garveno.ai.VillagerBoothGoal;
import com.garveno.blockentity.BoothBlockEntity;
import com.garveno.network.BoothConfigPacket;
import com.garveno.network.BoothSellPacket;
import com.garveno.network.OpenBoothSellScreenPacket;
import com.garveno.screen.BoothVillagerSellScreen;
import com.garveno.util.MoneyUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The booth sell screen, opened by the server for a buyer's request, sells that amount.
 */
class BoothSellScreenTest extends GameTestSupport {
    /**
     * Registry id of the item the booth asks for, parsed by item() and sent as text inside
     * packets.
     */
    private static final String COCAINE = "addictives:cocaine";

    private BlockPos boothPos;

    /**
     * Takes the first booth goal among the villager's registered goals; orElseThrow fails the test
     * if the villager has none.
     */
    private static VillagerBoothGoal goal(Villager v) {
        return v.goalSelector.getAvailableGoals().stream().map(WrappedGoal::getGoal)
            .filter(VillagerBoothGoal.class::isInstance).map(VillagerBoothGoal.class::cast).findFirst().orElseThrow();
    }

    /** A booth the player set to ask for 5 cocaine, and a villager that comes and asks for it. */
    private Villager buyer() {
        // The booth stands 2 and 3 blocks from the player at 0.5, 64, 0.5, so sell packets come
        // from within reach until a test moves the player.
        boothPos = place(ModBlocks.BOOTH.get(), 2, 64, 3);
        // Min and max are both 5, which fixes the request at exactly 5; the chat check and the
        // sale totals below depend on that.
        PacketDistributor.sendToServer(new BoothConfigPacket(boothPos, 5, 5, COCAINE));
        Villager v = spawnVillager(8.5, 64, 8.5);
        // Gives the villager at 8.5, 8.5 up to 200 ticks to reach the booth and choose a request.
        assertTrue(tickUntil(() -> goal(v).getRequestedDrug() != null, 200), "no request announced");
        assertTrue(chat().stream().anyMatch(l -> l.startsWith("[Villager] [Buyer] 5x ")), chat().toString());
        return v;
    }

    @Test
    void sellScreenSellsTheRequestFromOneStackAndReleasesTheBuyer() {
        Villager v = buyer();
        Item cocaine = item(COCAINE);
        String name = cocaine.getDescription().getString();
        give(cocaine, 8);

        // Asks for 5 while 8 are held, so one stack of 3 should remain.
        PacketDistributor.sendToPlayer(player, new OpenBoothSellScreenPacket(COCAINE, 5));
        assertInstanceOf(BoothVillagerSellScreen.class, screen());
        List<String> drawn = render();
        // $80 each times 5 gives the $400 total; the player starts with no money, so the balance
        // after the sale equals that total.
        assertTrue(drawn.containsAll(List.of(name, "$80 each", "Total: $400", "Selling: 5")), drawn.toString());

        click("Sell");

        assertNull(screen());
        // The 8 given went into slot 0, so 8 - 5 = 3 remain there.
        assertEquals(3, player.getInventory().getItem(0).getCount());
        assertEquals(400, MoneyUtil.getTotalMoney(player));
        assertTrue(chat().contains("Sold 5x " + name + " for $400!"), chat().toString());
        // The buyer is released in every respect: no request, no name tag, AI back on, and the
        // booth no longer holds its UUID.
        assertNull(goal(v).getRequestedDrug());
        assertNull(v.getCustomName());
        assertFalse(v.isNoAi());
        assertNull(((BoothBlockEntity) level.getBlockEntity(boothPos)).getCurrentVillager());
    }

    @Test
    void cancelAndBadSellRequestsSellNothing() {
        Villager v = buyer();
        Item cocaine = item(COCAINE);
        Item weed = item("addictives:weed");
        give(cocaine, 10);
        give(weed, 10);

        PacketDistributor.sendToPlayer(player, new OpenBoothSellScreenPacket(COCAINE, 5));
        click("Cancel");
        assertNull(screen());

        // This packet and the four below go straight to the server, not through the screen: a zero
        // amount, a negative amount, an unknown id, a priced item nobody asked for, and a sale
        // from out of reach.
        PacketDistributor.sendToServer(new BoothSellPacket(COCAINE, 0));
        PacketDistributor.sendToServer(new BoothSellPacket(COCAINE, -3));
        PacketDistributor.sendToServer(new BoothSellPacket("garveno:no_such_item", 5));
        // Priced, held, but no buyer asks for it.
        PacketDistributor.sendToServer(new BoothSellPacket("addictives:weed", 5));
        // The buyer's item, but the buyer is out of reach.
        player.setPos(40.5, 64, 40.5);
        // At 40.5, 40.5 the player is far from both the booth and the buyer.
        PacketDistributor.sendToServer(new BoothSellPacket(COCAINE, 5));

        assertEquals(10, MoneyUtil.countItem(player, cocaine));
        assertEquals(10, MoneyUtil.countItem(player, weed));
        assertEquals(0, MoneyUtil.getTotalMoney(player));
        assertTrue(chat().stream().noneMatch(l -> l.startsWith("Sold")), chat().toString());
        // The request and the booth's hold on the buyer both survive every rejected packet.
        assertEquals(cocaine, goal(v).getRequestedDrug());
        assertEquals(v.getUUID(), ((BoothBlockEntity) level.getBlockEntity(boothPos)).getCurrentVillager());
    }
}
