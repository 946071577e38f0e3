/*
 * Follows phone deals through arrival, completion, expiry, logout and the deal cap. awaitDeal()
 * ticks until the client cache holds a deal id it had not seen before, because that cache is
 * static and keeps deals from earlier tests. serverDeal() reads the server's list for the player,
 * which must hold exactly one deal. accept() gives the needed items, sends the accept packet, and
 * finds the spawned buyer by the UUID the deal records. The tests then interact with that buyer,
 * tick past expiry, or remove the player. The deal cap is changed through reflection and set back
 * in a finally block.
 */
package com.garveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.garveno.config.GarveNoConfig;
import com.garveno.data.ClientDealCache;
import com.garveno.data.Deal;
import com.garveno.data.DealManager;
import com.garveno.network.PhoneAcceptDealPacket;
import com.garveno.util.MoneyUtil;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Phone deals arrive each interval, expire, leave with the player, and are completed
 * at their buyer.
 */
class PhoneDealTest extends GameTestSupport {
    /**
     * Ticks between deals; awaitDeal waits up to six intervals, that is 36000 ticks.
     */
    private static final int INTERVAL = 6000;

    /** Ticks until a deal not seen before reaches the client cache (the cache outlives worlds). */
    private Deal awaitDeal() {
        Set<UUID> known = new HashSet<>();
        // Records the ids already cached, so only a deal that arrives during this wait counts.
        ClientDealCache.getDeals().forEach(d -> known.add(d.getId()));
        assertTrue(tickUntil(() -> ClientDealCache.getDeals().stream().anyMatch(d -> !known.contains(d.getId())), 6 * INTERVAL));
        return ClientDealCache.getDeals().stream().filter(d -> !known.contains(d.getId())).findFirst().orElseThrow();
    }

    private Deal serverDeal() {
        List<Deal> deals = DealManager.getPlayerDeals(player.getUUID());
        // These tests depend on the player holding exactly one deal at a time.
        assertEquals(1, deals.size());
        return deals.get(0);
    }

    /** Accepts the deal holding its minimum plus extra, as the phone's Dealer tile sends it. */
    private Villager accept(Deal deal, int extra) {
        // The items are given before the accept, since the buyer checks them when the player
        // interacts with it.
        give(deal.getDrug(), deal.getMinAmount() + extra);
        PacketDistributor.sendToServer(new PhoneAcceptDealPacket(deal.getId()));
        UUID buyerId = serverDeal().getSpawnedVillagerId();
        assertNotNull(buyerId);
        for (Entity e : level.getAllEntities()) {
            // Searches every entity in the level for the UUID of the spawned buyer.
            if (e instanceof Villager v && v.getUUID().equals(buyerId)) return v;
        }
        throw new AssertionError("no buyer spawned");
    }

    private int held(Deal deal) {
        return MoneyUtil.countItem(player, deal.getDrug());
    }

    @Test
    void dealArrivesIsAcceptedAndCompletedAtItsBuyer() {
        Deal deal = awaitDeal();
        String name = deal.getDrug().getDescription().getString();
        // The chat line gives the range as min-max.
        assertTrue(chat().contains("[Phone] New deal! " + name + " x" + deal.getMinAmount() + "-" + deal.getMaxAmount()), chat().toString());
        assertTrue(printedText().contains("[sound] minecraft:entity.experience_orb.pickup"));
        // The amounts must fall in these ranges: min from 10 to 50, and max from min up to min
        // plus 40.
        assertTrue(deal.getMinAmount() >= 10 && deal.getMinAmount() <= 50, "min " + deal.getMinAmount());
        assertTrue(deal.getMaxAmount() >= deal.getMinAmount() && deal.getMaxAmount() <= deal.getMinAmount() + 40);

        // Extra set to max - min + 3 leaves the player holding max + 3, so 3 should remain after
        // max are sold.
        Villager buyer = accept(deal, deal.getMaxAmount() - deal.getMinAmount() + 3);
        assertTrue(buyer.isNoAi());
        assertEquals("[Deal] " + name + " Buyer", buyer.getCustomName().getString());

        player.interactOn(buyer, InteractionHand.MAIN_HAND);
        // The payment is the single-item sell price times max; for example, a price of 20 and a
        // max of 30 give $600. The player holds more than max, but only max are sold.
        int paid = GarveNoConfig.getSellPrice(new ItemStack(deal.getDrug())) * deal.getMaxAmount();
        assertTrue(chat().contains("[Phone] Deal complete! Sold " + deal.getMaxAmount() + "x " + name + " for $" + paid), chat().toString());
        assertEquals(paid, MoneyUtil.getTotalMoney(player));
        assertEquals(3, held(deal));
        assertTrue(buyer.isRemoved());
        assertTrue(DealManager.getPlayerDeals(player.getUUID()).isEmpty());
    }

    @Test
    void expiredDealDespawnsItsBuyerAndIsDropped() {
        Deal deal = awaitDeal();
        Villager buyer = accept(deal, 0);
        // 12000 ticks, two intervals, are expected to run past the deal's lifetime.
        tick(12000);
        assertTrue(chat().contains("[Phone] Deal expired! " + deal.getDrug().getDescription().getString() + " deal timed out."), chat().toString());
        assertTrue(buyer.isRemoved());
        assertTrue(DealManager.getPlayerDeals(player.getUUID()).stream().noneMatch(d -> d.getId().equals(deal.getId())));
    }

    @Test
    void aNewWorldWithALowerGameTimeGetsItsFirstDealAtTheInterval() {
        awaitDeal();
        // A second server and world replace the first in the fields without rerunning newWorld();
        // the new world's game time is lower than the time the first deal arrived.
        server = new MinecraftServer();
        level = server.overworld();
        player = join("Dev", true);
        tick(INTERVAL);
        // One interval in the new world is enough for its first deal to arrive.
        assertEquals(1, DealManager.getPlayerDeals(player.getUUID()).size());
    }

    @Test
    void loggingOutDropsThePlayersDeals() {
        awaitDeal();
        // Removing the player from the list is enough to clear their deals on the server.
        server.getPlayerList().remove(player);
        assertTrue(DealManager.getPlayerDeals(player.getUUID()).isEmpty());
    }

    /** The config's maximum, which has no setter: reached as ConfigRulesTest reaches its lists. */
    private static ModConfigSpec.IntValue maxDeals() throws Exception {
        Field f = GarveNoConfig.class.getDeclaredField("PHONE_MAX_DEALS");
        f.setAccessible(true);
        return (ModConfigSpec.IntValue) f.get(null);
    }

    @Test
    void atTheMaximumNoNewDealComes() throws Exception {
        // Caps deals at 1; the finally block sets 5 back whatever happens, so later tests can
        // receive deals again.
        maxDeals().set(1);
        try {
            awaitDeal();
            tick(INTERVAL + 10);
            // Over the first deal and one more interval, only one arrival message appears.
            assertEquals(1, chat().stream().filter(l -> l.startsWith("[Phone] New deal!")).count());
            assertEquals(1, DealManager.getPlayerDeals(player.getUUID()).size());
        } finally {
            maxDeals().set(5);
        }
    }

    @Test
    void tooFewItemsCompletesNothing() {
        Deal deal = awaitDeal();
        Villager buyer = accept(deal, 0);
        // Walks the slots from 0 and removes one item from each slot that holds the drug, stopping
        // once the count drops below the minimum, which leaves min - 1.
        for (int i = 0; held(deal) == deal.getMinAmount(); i++) {
            if (player.getInventory().getItem(i).is(deal.getDrug())) player.getInventory().getItem(i).shrink(1);
        }

        // With min - 1 held, interacting with the buyer prints the shortage message with the count
        // held, and nothing is taken or paid.
        player.interactOn(buyer, InteractionHand.MAIN_HAND);
        assertTrue(chat().contains("[Phone] You need at least " + deal.getMinAmount() + " " + deal.getDrug().getDescription().getString()
            + " to complete this deal! (have " + (deal.getMinAmount() - 1) + ")"), chat().toString());
        assertEquals(deal.getMinAmount() - 1, held(deal));
        assertEquals(0, MoneyUtil.getTotalMoney(player));
        assertFalse(buyer.isRemoved());
        // The deal stays accepted and the buyer stays in the world, so the player can try again.
        assertTrue(serverDeal().isAccepted());
    }
}
