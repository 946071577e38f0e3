/*
 * Holds a booth's state: the range for request amounts, a queue of villager UUIDs, and the single
 * villager claiming the booth with its requested item, amount and time. VillagerBoothGoal claims
 * it with setCurrentRequest, fills in the request on arrival and releases it with
 * clearCurrentRequest; onVillagerServed also drops the queue head. Every change calls setChanged,
 * and state is saved to NBT, with the claim written only while a villager holds it and the amount
 * range clamped again on load.
 */
package com.garveno.blockentity;

import com.garveno.ModBlockEntities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BoothBlockEntity extends BlockEntity {

    /**
     * The setters and load keep 1 <= minAmount <= maxAmount <= 64.
     */
    private int minAmount = 5;
    private int maxAmount = 20;

    /**
     * Kept in arrival order, without duplicates, and capped at the number of QUEUE_OFFSETS entries
     * (6).
     */
    private final List<UUID> villagerQueue = new ArrayList<>();
    /**
     * The claim is tracked apart from the queue; VillagerBoothGoal reads and writes only this
     * field.
     */
    private UUID currentVillager = null;
    private int currentRequestAmount = 0;
    private String currentRequestItem = "";
    /**
     * Game time of the last setCurrentRequest, or 0 when the booth had no level yet.
     */
    private long lastRequestTime = 0;

    /**
     * Pairs of x and z offsets from the booth, one per queue index.
     */
    private static final int[][] QUEUE_OFFSETS = {
            {0, 0},   // index 0 = current buyer (at booth)
            {0, -2},  // index 1 = first in queue (2 blocks behind)
            {0, -3},
            {0, -4},
            {0, -5},
            {0, -6},
    };

    public BoothBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BOOTH.get(), pos, state);
    }

    public int getMinAmount() { return minAmount; }
    public int getMaxAmount() { return maxAmount; }

    public void setMinAmount(int min) {
        // Clamped between 1 and the current max: with max 20, setting 30 gives 20 and setting 0
        // gives 1.
        this.minAmount = Math.max(1, Math.min(min, maxAmount));
        setChanged();
    }

    public void setMaxAmount(int max) {
        // Clamped between the current min and 64: with min 5, setting 2 gives 5 and setting 100
        // gives 64.
        this.maxAmount = Math.max(minAmount, Math.min(max, 64));
        setChanged();
    }

    public List<UUID> getVillagerQueue() {
        return Collections.unmodifiableList(villagerQueue);
    }

    public int getQueueIndex(UUID villagerId) {
        // Returns -1 for a villager not in the queue.
        return villagerQueue.indexOf(villagerId);
    }

    public BlockPos getQueuePosition(int index) {
        // An index outside the table, such as -1 from getQueueIndex, falls back to the booth's own
        // position.
        if (index < 0 || index >= QUEUE_OFFSETS.length) {
            return worldPosition;
        }
        int[] off = QUEUE_OFFSETS[index];
        // Keeps the booth's height; index 2 is three blocks toward negative z.
        return worldPosition.offset(off[0], 0, off[1]);
    }

    public BlockPos getServicePosition() {
        // First in queue (index 0) stands directly in front of booth for service
        return worldPosition.offset(0, 0, -1);
    }

    public boolean isAtServicePosition(UUID villagerId) {
        // Checks the head of the queue, not the claim held in currentVillager.
        return !villagerQueue.isEmpty() && villagerQueue.get(0).equals(villagerId);
    }

    public void addVillagerToQueue(UUID villagerId) {
        // A duplicate, or a seventh villager, is ignored without notice.
        if (!villagerQueue.contains(villagerId) && villagerQueue.size() < QUEUE_OFFSETS.length) {
            villagerQueue.add(villagerId);
            setChanged();
        }
    }

    public void removeVillagerFromQueue(UUID villagerId) {
        villagerQueue.remove(villagerId);
        // Removing the claim holder also drops the claim, but leaves the item and amount fields as
        // they were.
        if (villagerId.equals(currentVillager)) {
            currentVillager = null;
        }
        setChanged();
    }

    public boolean isQueueEmpty() {
        return villagerQueue.isEmpty();
    }

    public boolean isQueueFull() {
        return villagerQueue.size() >= QUEUE_OFFSETS.length;
    }

    public UUID getCurrentVillager() { return currentVillager; }

    public void setCurrentRequest(UUID villagerId, String itemId, int amount) {
        this.currentVillager = villagerId;
        this.currentRequestAmount = amount;
        this.currentRequestItem = itemId;
        this.lastRequestTime = this.level != null ? this.level.getGameTime() : 0;
        setChanged();
    }

    public String getCurrentRequestItem() { return currentRequestItem; }
    public int getCurrentRequestAmount() { return currentRequestAmount; }
    public long getLastRequestTime() { return lastRequestTime; }

    public void clearCurrentRequest() {
        this.currentVillager = null;
        this.currentRequestAmount = 0;
        this.currentRequestItem = "";
        // lastRequestTime is left as it was.
        setChanged();
    }

    public void onVillagerServed() {
        if (!villagerQueue.isEmpty()) {
            // Removes whoever heads the queue, then releases the claim.
            villagerQueue.remove(0);
        }
        clearCurrentRequest();
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("MinAmount", minAmount);
        tag.putInt("MaxAmount", maxAmount);

        ListTag queueTag = new ListTag();
        for (UUID uuid : villagerQueue) {
            queueTag.add(StringTag.valueOf(uuid.toString()));
        }
        tag.put("VillagerQueue", queueTag);

        // With no claim, the request fields are not written; load then resets them.
        if (currentVillager != null) {
            tag.putString("CurrentVillager", currentVillager.toString());
            tag.putInt("CurrentRequestAmount", currentRequestAmount);
            tag.putString("CurrentRequestItem", currentRequestItem);
            tag.putLong("LastRequestTime", lastRequestTime);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getInt gives 0 for a missing key, so a tag without these keys loads as min 1 and max 1
        // after the clamps below.
        minAmount = tag.getInt("MinAmount");
        maxAmount = tag.getInt("MaxAmount");
        if (minAmount < 1) minAmount = 1;
        if (minAmount > 64) minAmount = 64;
        if (maxAmount < minAmount) maxAmount = minAmount;
        if (maxAmount > 64) maxAmount = 64;

        villagerQueue.clear();
        ListTag queueTag = tag.getList("VillagerQueue", Tag.TAG_STRING);
        for (int i = 0; i < queueTag.size(); i++) {
            try {
                // Entries that are not valid UUID strings are skipped, so the rest of the queue
                // still loads.
                villagerQueue.add(UUID.fromString(queueTag.getString(i)));
            } catch (IllegalArgumentException ignored) {
            }
        }

        if (tag.contains("CurrentVillager")) {
            try {
                currentVillager = UUID.fromString(tag.getString("CurrentVillager"));
            } catch (IllegalArgumentException e) {
                // An unreadable UUID leaves the booth unclaimed, while the request fields are
                // still read.
                currentVillager = null;
            }
            currentRequestAmount = tag.getInt("CurrentRequestAmount");
            currentRequestItem = tag.getString("CurrentRequestItem");
            lastRequestTime = tag.getLong("LastRequestTime");
        } else {
            currentVillager = null;
            currentRequestAmount = 0;
            currentRequestItem = "";
            lastRequestTime = 0;
        }
    }
}
