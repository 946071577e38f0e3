/*
 * Exercises the booth buyer flow. A booth is placed and configured with a BoothConfigPacket, and a
 * villager's VillagerBoothGoal should walk it over, claim the booth, rename it as a buyer and
 * announce a request. The tests then check a full sale and what follows it, a short sale being
 * refused, the buyer giving up after the wait, a disabled booth, a second villager kept off a
 * claimed booth, and the booth's save and load. Request state is read from the AI goal and claim
 * state from the block entity.
 */
package com.garveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.garveno.ai.VillagerBoothGoal;
import com.garveno.blockentity.BoothBlockEntity;
import com.garveno.config.GarveNoConfig;
import com.garveno.network.BoothConfigPacket;
import com.garveno.util.MoneyUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Booth buyers walk to a Booth, announce a request and buy it when right-clicked.
 */
class BoothBuyerTest extends GameTestSupport {

    /**
     * Takes the first VillagerBoothGoal among the villager's goals and throws if there is none, so
     * a test fails at once when the goal is missing.
     */
    private static VillagerBoothGoal goal(Villager v) {
        return v.goalSelector.getAvailableGoals().stream().map(WrappedGoal::getGoal)
            .filter(VillagerBoothGoal.class::isInstance).map(VillagerBoothGoal.class::cast).findFirst().orElseThrow();
    }

    /** A booth at 2,64,3 set by the player to ask for 4 cocaine, and a villager 6 blocks off that reaches it. */
    private Villager buyerAtBooth(BlockPos booth) {
        // Arguments are position, minimum amount, maximum amount and item id. A minimum and
        // maximum of 4 fix the request at exactly 4.
        PacketDistributor.sendToServer(new BoothConfigPacket(booth, 4, 4, "addictives:cocaine"));
        // Spawned about six blocks from the booth, so the villager has to walk before it can ask.
        Villager v = spawnVillager(8.5, 64, 8.5);
        // Allows up to 200 ticks for the walk and the request.
        assertTrue(tickUntil(() -> goal(v).getRequestedDrug() != null, 200), "no request announced");
        return v;
    }

    @Test
    void buyerWalksToTheBoothAnnouncesAndBuysTheWholeRequest() {
        BlockPos pos = place(ModBlocks.BOOTH.get(), 2, 64, 3);
        BoothBlockEntity booth = (BoothBlockEntity) level.getBlockEntity(pos);
        Villager v = buyerAtBooth(pos);
        Item drug = goal(v).getRequestedDrug();
        String name = drug.getDescription().getString();

        assertEquals(item("addictives:cocaine"), drug);
        assertEquals(4, goal(v).getRequestedAmount());
        // The buyer stands within 2 blocks of the spot half a block toward negative z from the
        // booth's centre; the squared distance is compared with 4.
        assertTrue(v.distanceToSqr(pos.getX() + 0.5, 64, pos.getZ() - 0.5) < 4.0);
        // It waits in place with its AI on.
        double x = v.getX(), z = v.getZ();
        // Twenty ticks with no change in x or z show that the buyer holds still.
        tick(20);
        assertEquals(x, v.getX());
        assertEquals(z, v.getZ());
        assertFalse(v.isNoAi());
        // The name shows the request, for example [Buyer] 4x followed by the item's name.
        assertEquals("[Buyer] 4x " + name, v.getCustomName().getString());
        // The booth records both the claiming villager and the requested item id.
        assertEquals(v.getUUID(), booth.getCurrentVillager());
        assertEquals("addictives:cocaine", booth.getCurrentRequestItem());
        assertTrue(chat().stream().anyMatch(l -> l.startsWith("[Villager] [Buyer] 4x " + name + ": ") && l.contains("4 " + name)), chat().toString());

        // Exactly the requested amount, so the sale can go through.
        give(drug, 4);
        player.interactOn(v, InteractionHand.MAIN_HAND);

        assertEquals(0, MoneyUtil.countItem(player, drug));
        // At 80 each, 4 items pay 320 in cash.
        assertEquals(80 * 4, MoneyUtil.getTotalMoney(player));
        assertTrue(chat().contains("Sold 4x " + name + " for $320!"), chat().toString());
        // After the sale the buyer gets a speed effect and loses both its buyer name and its claim
        // on the booth.
        assertTrue(v.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertNull(booth.getCurrentVillager());
        assertNull(v.getCustomName());
        assertFalse(v.isNoAi());

        // The visit has ended: the buyer neither claims the booth again nor asks again.
        tick(40);
        assertNull(booth.getCurrentVillager());
        assertNull(goal(v).getRequestedDrug());
        // Only the one announcement made before the sale is in chat, even after 40 more ticks.
        assertEquals(1, chat().stream().filter(l -> l.startsWith("[Villager]")).count(), chat().toString());
    }

    @Test
    void withoutTheWholeRequestTheBuyerRepeatsItAndNoTradeOpens() {
        BlockPos pos = place(ModBlocks.BOOTH.get(), 2, 64, 3);
        Villager v = buyerAtBooth(pos);
        Item drug = goal(v).getRequestedDrug();
        // One short of the 4 asked for.
        give(drug, 3);

        // With too few items the buyer only repeats its request. No items or money move, no screen
        // opens, and the claim stays.
        player.interactOn(v, InteractionHand.MAIN_HAND);

        assertTrue(chat().contains("[Buyer] I need 4x " + drug.getDescription().getString() + "!"), chat().toString());
        assertEquals(3, MoneyUtil.countItem(player, drug));
        assertEquals(0, MoneyUtil.getTotalMoney(player));
        assertNull(screen());
        assertEquals(v.getUUID(), ((BoothBlockEntity) level.getBlockEntity(pos)).getCurrentVillager());
    }

    @Test
    void aNamedBuyerNobodyServesGivesUpAndHasItsOwnNameBack() {
        BlockPos pos = place(ModBlocks.BOOTH.get(), 2, 64, 3);
        BoothBlockEntity booth = (BoothBlockEntity) level.getBlockEntity(pos);
        Villager v = spawnVillager(8.5, 64, 8.5);
        // A custom name set before the walk should be put back when the buyer leaves.
        v.setCustomName(Component.literal("Bob"));
        assertTrue(tickUntil(() -> goal(v).getRequestedDrug() != null, 200));
        assertTrue(v.getCustomName().getString().startsWith("[Buyer] "));

        // The wait runs out about 6000 ticks after the walk began.
        assertTrue(tickUntil(() -> booth.getCurrentVillager() == null, 6100), "the buyer never gave up");
        assertNull(goal(v).getRequestedDrug());
        assertEquals("Bob", v.getCustomName().getString());
        assertFalse(v.isNoAi());
    }

    @Test
    void disabledBoothDrawsNoVillager() {
        // The config is global, so the finally block turns it back on for the tests that follow.
        GarveNoConfig.setBoothEnabled(false);
        try {
            BlockPos pos = place(ModBlocks.BOOTH.get(), 2, 64, 3);
            Villager v = spawnVillager(8.5, 64, 8.5);
            tick(200);
            // Still at its spawn coordinates after 200 ticks, so the villager never walked.
            assertEquals(8.5, v.getX());
            assertEquals(8.5, v.getZ());
            assertNull(((BoothBlockEntity) level.getBlockEntity(pos)).getCurrentVillager());
            assertTrue(chat().stream().noneMatch(l -> l.startsWith("[Villager]")), chat().toString());
        } finally {
            GarveNoConfig.setBoothEnabled(true);
        }
    }

    @Test
    void secondVillagerDoesNotTakeAClaimedBooth() {
        BlockPos pos = place(ModBlocks.BOOTH.get(), 2, 64, 3);
        BoothBlockEntity booth = (BoothBlockEntity) level.getBlockEntity(pos);
        Villager first = spawnVillager(8.5, 64, 8.5);
        // The first villager claims the booth within 20 ticks, before the second one exists.
        assertTrue(tickUntil(() -> booth.getCurrentVillager() != null, 20));
        // Spawned closer to the booth than the first villager, yet it must neither move nor take
        // the buyer role.
        Villager second = spawnVillager(4.5, 64, 1.5);

        assertTrue(tickUntil(() -> goal(first).getRequestedDrug() != null, 200));
        tick(20);

        assertEquals(first.getUUID(), booth.getCurrentVillager());
        assertEquals(4.5, second.getX());
        assertEquals(1.5, second.getZ());
        assertNull(second.getCustomName());
        assertFalse(second.isNoAi());
    }

    @Test
    void savedBoothLoadsItsAmountsClaimAndRequest() {
        BlockPos pos = place(ModBlocks.BOOTH.get(), 2, 64, 3);
        BoothBlockEntity booth = (BoothBlockEntity) level.getBlockEntity(pos);
        // Amounts of 7 to 12 and an empty item id.
        PacketDistributor.sendToServer(new BoothConfigPacket(pos, 7, 12, ""));
        Villager v = spawnVillager(8.5, 64, 8.5);
        assertTrue(tickUntil(() -> goal(v).getRequestedDrug() != null, 200));

        // Saved without metadata, then loaded into a fresh block entity at the same position to
        // round-trip every field.
        CompoundTag saved = booth.saveWithoutMetadata(level.registryAccess());
        BoothBlockEntity loaded = new BoothBlockEntity(pos, booth.getBlockState());
        loaded.loadWithComponents(saved, level.registryAccess());

        assertEquals(7, loaded.getMinAmount());
        assertEquals(12, loaded.getMaxAmount());
        assertEquals(v.getUUID(), loaded.getCurrentVillager());
        assertEquals(booth.getCurrentRequestItem(), loaded.getCurrentRequestItem());
        // The amount held by the goal and the amount saved by the booth must agree.
        assertEquals(goal(v).getRequestedAmount(), loaded.getCurrentRequestAmount());
        assertEquals(booth.getLastRequestTime(), loaded.getLastRequestTime());

        // An empty tag: amounts clamp to 1 and 1, no claim, no request.
        loaded.loadWithComponents(new CompoundTag(), level.registryAccess());
        assertEquals(1, loaded.getMinAmount());
        assertEquals(1, loaded.getMaxAmount());
        assertNull(loaded.getCurrentVillager());
        assertEquals("", loaded.getCurrentRequestItem());
        assertEquals(0, loaded.getCurrentRequestAmount());
    }
}
