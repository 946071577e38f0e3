/*
 * Describes one offer to sell between a minimum and a maximum amount of an item, at a set price
 * per unit and a block position, timed in game ticks from its creation. The first constructor
 * starts a new deal with a random id. The second, used by decode, rebuilds a deal with the id and
 * state that were sent over the network. encode and decode write and read the fields in one fixed
 * order, and the timing checks take the current game time from the caller.
 */
package com.garveno.data;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Deal {
    private final UUID id;
    private final Item drug;
    private final int minAmount;
    private final int maxAmount;
    private final int pricePerUnit;
    private final BlockPos coordinates;
    private final long createdAtGameTime;
    private final long durationTicks;
    /**
     * encode does not write this field, so a deal rebuilt by decode has no villager id until one
     * is set.
     */
    private UUID spawnedVillagerId;  // Track which villager was spawned for this deal
    private boolean accepted;        // Track if deal has been accepted
    private boolean expired;         // Track if deal has expired

    public Deal(Item drug, int minAmount, int maxAmount, int pricePerUnit, BlockPos coordinates, long durationTicks, long currentGameTime) {
        // A fresh random id for each new deal; ClientDealCache keys deals by it.
        this.id = UUID.randomUUID();
        this.drug = drug;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.pricePerUnit = pricePerUnit;
        this.coordinates = coordinates;
        this.createdAtGameTime = currentGameTime;
        this.durationTicks = durationTicks;
        this.accepted = false;
        this.expired = false;
    }
    
    // Constructor for network deserialization with all fields
    public Deal(UUID id, Item drug, int minAmount, int maxAmount, int pricePerUnit, BlockPos coordinates, long createdAtGameTime, long durationTicks, boolean accepted, boolean expired) {
        this.id = id;
        this.drug = drug;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.pricePerUnit = pricePerUnit;
        this.coordinates = coordinates;
        this.createdAtGameTime = createdAtGameTime;
        this.durationTicks = durationTicks;
        this.accepted = accepted;
        this.expired = expired;
    }

    public UUID getId() {
        return id;
    }

    public Item getDrug() {
        return drug;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getPricePerUnit() {
        return pricePerUnit;
    }

    public BlockPos getCoordinates() {
        return coordinates;
    }

    public long getCreatedAtGameTime() {
        return createdAtGameTime;
    }

    public long getDurationTicks() {
        return durationTicks;
    }
    
    public boolean isAccepted() {
        return accepted;
    }
    
    public boolean isExpired() {
        return expired;
    }
    
    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }
    
    public void setExpired(boolean expired) {
        this.expired = expired;
    }
    
    public UUID getSpawnedVillagerId() {
        return spawnedVillagerId;
    }
    
    public void setSpawnedVillagerId(UUID spawnedVillagerId) {
        this.spawnedVillagerId = spawnedVillagerId;
    }

    /**
     * Get the number of seconds remaining until this deal expires
     */
    public int getSecondsRemaining(long currentGameTime) {
        // Example: a deal created at 1000 with 1200 ticks gives, at time 1600, 600 elapsed and 600
        // remaining, so 600*50/1000 = 30 seconds. Once past the end, remaining goes negative and
        // the result is clamped to 0.
        long elapsed = currentGameTime - createdAtGameTime;
        long remaining = durationTicks - elapsed;
        // Convert ticks to seconds (20 ticks = 1 second)
        return (int) Math.max(0, remaining * 50 / 1000);
    }

    /**
     * Check if the deal time has expired
     */
    public boolean isTimeUp(long currentGameTime) {
        // Uses >=, so the deal is up on the exact tick where elapsed time equals the duration; a
        // zero duration is up at once.
        return (currentGameTime - createdAtGameTime) >= durationTicks;
    }

    public ResourceLocation getDrugId() {
        return BuiltInRegistries.ITEM.getKey(drug);
    }

    /**
     * Field order here must match decode exactly, because the buffer carries no field names; the
     * item is sent as its registry id.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeUUID(id);
        buf.writeResourceLocation(getDrugId());
        buf.writeInt(minAmount);
        buf.writeInt(maxAmount);
        buf.writeInt(pricePerUnit);
        buf.writeBlockPos(coordinates);
        buf.writeLong(createdAtGameTime);
        buf.writeLong(durationTicks);
        buf.writeBoolean(accepted);
        buf.writeBoolean(expired);
    }

    public static Deal decode(FriendlyByteBuf buf) {
        UUID id = buf.readUUID();
        ResourceLocation drugId = buf.readResourceLocation();
        int minAmount = buf.readInt();
        int maxAmount = buf.readInt();
        int pricePerUnit = buf.readInt();
        BlockPos coordinates = buf.readBlockPos();
        long createdAtGameTime = buf.readLong();
        long durationTicks = buf.readLong();
        boolean accepted = buf.readBoolean();
        boolean expired = buf.readBoolean();
        
        // Turns the received registry id back into an Item through the built-in item registry.
        Item drug = BuiltInRegistries.ITEM.get(drugId);
        return new Deal(id, drug, minAmount, maxAmount, pricePerUnit, coordinates, createdAtGameTime, durationTicks, accepted, expired);
    }
}
