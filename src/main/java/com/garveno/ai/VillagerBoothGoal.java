/*
 * An AI goal that walks an adult villager to a booth, claims it, asks for a random configured item
 * in a random amount, and waits for a player to sell it. canUse checks config, server side, age
 * and life, then MoveToBlockGoal's search picks blockPos through isValidTarget. start claims the
 * booth at once; tick walks toward it and, on arrival, picks the request, records it on the booth,
 * shows a name tag and chats to nearby players. The visit ends through trySellToVillager,
 * onServed, a timeout in tick, or canContinueToUse failing, and stop releases the claim and
 * restores the name.
 */
package com.garveno.ai;

import com.garveno.blockentity.BoothBlockEntity;
import com.garveno.config.GarveNoConfig;
import com.garveno.util.MoneyUtil;
import com.garveno.util.VillagerDrugEffects;

import java.util.EnumSet;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;

public class VillagerBoothGoal extends MoveToBlockGoal {

    private final Villager villager;
    /**
     * Set once the request has been chosen and announced; canContinueToUse uses it to choose
     * between its two checks.
     */
    private boolean hasSpoken = false;
    /**
     * Counts every tick since start, walking and waiting alike, and is not reset on arrival, so
     * both time limits in tick measure the whole visit.
     */
    private int waitTicks = 0;
    private Item requestedDrug = null;
    private int requestedAmount = 0;
    // The villager's own name (a name tag's, or none), put back when the visit ends.
    private Component nameBeforeVisit = null;

    public VillagerBoothGoal(Villager villager) {
        // Walk speed 0.6; the search range is read from config once, when the goal is built.
        super(villager, 0.6, GarveNoConfig.getBoothScanRange());
        this.villager = villager;
        // Only MOVE is claimed, so goals using other flags can run alongside this one.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!GarveNoConfig.isBoothEnabled()) return false;
        if (villager.level().isClientSide) return false;
        if (villager.isBaby()) return false;
        if (!villager.isAlive()) return false;
        // MoveToBlockGoal's own check searches nearby blocks with isValidTarget and sets blockPos
        // when it finds one.
        return super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        if (blockPos == null) return false;
        BlockEntity be = villager.level().getBlockEntity(blockPos);
        if (!(be instanceof BoothBlockEntity booth)) return false;
        // A visit that has ended (sold, given up, no drug) left the booth's claim, so the goal ends.
        if (!villager.getUUID().equals(booth.getCurrentVillager())) return false;
        if (!hasSpoken) return tryTicks <= 1200;
        // After the request is made, the goal lasts only while it is held; trySellToVillager and
        // stop set it back to null.
        return requestedDrug != null;
    }

    @Override
    protected boolean isValidTarget(LevelReader level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof BoothBlockEntity booth) {
            // A booth is free when no villager claims it or this villager already does, so a
            // villager can return to its own claim.
            return booth.getCurrentVillager() == null || booth.getCurrentVillager().equals(villager.getUUID());
        }
        return false;
    }

    @Override
    public void start() {
        super.start();
        hasSpoken = false;
        waitTicks = 0;
        requestedDrug = null;
        requestedAmount = 0;
        // Saved before the "[Buyer]" tag overwrites it, so stop can put it back.
        nameBeforeVisit = villager.getCustomName();
        if (!villager.level().isClientSide && blockPos != null) {
            BlockEntity be = villager.level().getBlockEntity(blockPos);
            if (be instanceof BoothBlockEntity booth) {
                // Claims the booth straight away with an empty item and amount 0, so other
                // villagers' isValidTarget rejects it while this one is still walking.
                booth.setCurrentRequest(villager.getUUID(), "", 0);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void tick() {
        if (blockPos == null) return;
        Level level = villager.level();
        BlockEntity be = level.getBlockEntity(blockPos);
        if (!(be instanceof BoothBlockEntity booth)) return;

        // Check distance to service position (in front of booth)
        BlockPos servicePos = booth.getServicePosition();
        // Squared distance to the centre of the service block, one block in front of the booth;
        // below 4.0 means within 2 blocks.
        double dist = villager.distanceToSqr(servicePos.getX() + 0.5, servicePos.getY(), servicePos.getZ() + 0.5);

        if (dist < 4.0) {
            // Held in place by stopping its path each tick. Its AI stays on, so this goal keeps
            // ticking and the give-up below still counts.
            villager.getNavigation().stop();

            if (!hasSpoken) {
                RandomSource rand = villager.getRandom();
                Item drug = GarveNoConfig.getRandomBoothDrug(rand);
                if (drug == null) {
                    // With no configured item to ask for, the visit ends and stop releases the
                    // claim.
                    this.stop();
                    return;
                }
                // Uniform in min..max inclusive: with 5 and 20, nextInt(16) gives 0..15, so 5..20;
                // the booth's setters and load keep max at or above min, so the bound is at least
                // 1.
                int amount = booth.getMinAmount() + rand.nextInt(booth.getMaxAmount() - booth.getMinAmount() + 1);
                requestedDrug = drug;
                requestedAmount = amount;

                // Record request on the booth
                booth.setCurrentRequest(villager.getUUID(), BuiltInRegistries.ITEM.getKey(drug).toString(), amount);

                // Show persistent name tag
                villager.setCustomName(Component.literal("[Buyer] " + amount + "x " + drug.getDescription().getString()).withStyle(ChatFormatting.GOLD));
                villager.setCustomNameVisible(true);

                hasSpoken = true;

                // Chat message to nearby players
                String[] requests = {
                        "Hey! Give me %d %s!",
                        "I need %d %s, can you hook me up?",
                        "Yo, %d %s please!",
                        "Got %d %s for me?",
                        "I'll take %d %s, what do you say?",
                        "Been looking for %d %s, you got it?",
                        "Help me out with %d %s, will ya?"
                };
                // Every template takes %d then %s, matching the amount and item name passed to
                // format below.
                String msg = requests[rand.nextInt(requests.length)];
                String drugName = drug.getDescription().getString();
                for (Player player : level.players()) {
                    // 256 is 16 squared, so only players within 16 blocks see the line.
                    if (player.distanceToSqr(villager) < 256) {
                        player.sendSystemMessage(
                                Component.literal("[Villager] ").withStyle(ChatFormatting.YELLOW)
                                        .append(Component.literal(villager.getName().getString()).withStyle(ChatFormatting.WHITE))
                                        .append(Component.literal(": " + String.format(msg, amount, drugName)).withStyle(ChatFormatting.GREEN))
                        );
                    }
                }
            }

            // Give up after waiting too long
            waitTicks++;
            // 6000 ticks of the whole visit, five minutes at 20 game ticks per second, before a
            // waiting villager leaves.
            if (waitTicks > 6000) {
                leaveBooth(booth);
            }
        } else {
            // The path aims at the booth block itself, while arrival is judged against the service
            // position in front of it.
            villager.getNavigation().moveTo(blockPos.getX() + 0.5, blockPos.getY(), blockPos.getZ() + 0.5, 0.6);
            waitTicks++;
            // A villager that cannot get close gives up after 12000 ticks.
            if (waitTicks > 12000) {
                leaveBooth(booth);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void leaveBooth(BoothBlockEntity booth) {
        // stop also resets the goal's own fields and name tag.
        booth.clearCurrentRequest();
        this.stop();
    }

    @Override
    public void stop() {
        super.stop();
        hasSpoken = false;
        waitTicks = 0;
        requestedDrug = null;
        requestedAmount = 0;
        // The booth is only touched if it still exists at blockPos.
        if (!villager.level().isClientSide && blockPos != null) {
            BlockEntity be = villager.level().getBlockEntity(blockPos);
            if (be instanceof BoothBlockEntity booth) {
                booth.clearCurrentRequest();
            }
        }
        // Puts back the villager's own name in place of the "[Buyer]" tag on every exit path,
        // including giving up and failed setup.
        villager.setCustomName(nameBeforeVisit);
        villager.setCustomNameVisible(false);
    }

    public Item getRequestedDrug() {
        return requestedDrug;
    }

    public int getRequestedAmount() {
        return requestedAmount;
    }

    public BlockPos getBoothPos() {
        return blockPos;
    }

    /**
     * Called after a sale through the booth sell screen: the booth's queue and claim move on,
     * and the request and name tag end as after trySellToVillager.
     */
    public void onServed() {
        // The booth drops the head of its queue and releases the claim before the goal resets.
        if (blockPos != null && villager.level().getBlockEntity(blockPos) instanceof BoothBlockEntity booth) {
            booth.onVillagerServed();
        }
        this.stop();
    }

    public boolean trySellToVillager(Player player) {
        // Without an active request nothing is taken or paid.
        if (requestedDrug == null || requestedAmount <= 0) return false;

        // Price per single item; a zero or negative price makes the item unsellable here.
        int price = GarveNoConfig.getSellPrice(new ItemStack(requestedDrug));
        if (price <= 0) return false;

        int available = MoneyUtil.countItem(player, requestedDrug);
        // The full amount is checked up front so the removal loop below never takes a partial
        // amount.
        if (available < requestedAmount) return false;

        int remaining = requestedAmount;
        // Takes from slots in order until the amount is met; needing 10 with stacks of 4 and 8
        // takes 4, then 6, leaving 2.
        for (int i = 0; i < player.getInventory().getContainerSize() && remaining > 0; i++) {
            ItemStack invStack = player.getInventory().getItem(i);
            if (invStack.is(requestedDrug)) {
                int toTake = Math.min(invStack.getCount(), remaining);
                invStack.shrink(toTake);
                remaining -= toTake;
                if (invStack.isEmpty()) {
                    // A stack shrunk to nothing is replaced with the shared empty stack.
                    player.getInventory().setItem(i, ItemStack.EMPTY);
                }
            }
        }

        // Price per item times the amount, e.g. 3 per item for 20 items pays 60.
        int totalPrice = price * requestedAmount;
        MoneyUtil.giveMoney(player, totalPrice);

        player.sendSystemMessage(Component.literal("Sold " + requestedAmount + "x " + requestedDrug.getDescription().getString() + " for $" + totalPrice + "!").withStyle(ChatFormatting.GREEN));
        player.playSound(SoundEvents.VILLAGER_YES, 1.0f, 1.0f);

        // Apply temporary drug effect based on sold item
        if (player instanceof ServerPlayer sp) {
            // The effect is applied only for a server-side player.
            VillagerDrugEffects.applyAfterSale(sp, new ItemStack(requestedDrug));
        }

        // Clear booth data
        if (blockPos != null) {
            BlockEntity be = villager.level().getBlockEntity(blockPos);
            if (be instanceof BoothBlockEntity booth) {
                booth.clearCurrentRequest();
            }
        }
        requestedDrug = null;
        requestedAmount = 0;
        villager.setCustomName(null);
        villager.setCustomNameVisible(false);
        // stop() also puts back the villager's own name and repeats the booth clear.
        this.stop();
        return true;
    }
}
