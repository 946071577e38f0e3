/*
 * Keeps each player's phone deals in memory and drives them from the server tick. Each post-tick
 * it expires deals whose time is up, discards their frozen buyer villager and tells the player. At
 * a configured interval it adds one generated deal per online player below the cap and announces
 * it by chat, sound and a packet. Other code reads the lists through getPlayerDeals, flags or
 * removes deals, and calls spawnDealVillager, whose recorded villager UUID is what expiry later
 * uses to find the villager. init must run first so the tick handler is registered, and all timing
 * uses the overworld's game time.
 */
package com.garveno.data;

import com.garveno.config.GarveNoConfig;
import com.garveno.network.DealNotificationPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * All state is static, so deals are shared across the whole server and last only as long as the
 * running process.
 */
public class DealManager {

    // Map of player UUID -> their deals
    private static final Map<UUID, List<Deal>> playerDeals = new ConcurrentHashMap<>();

    // Game tick of the last deal generation round
    private static long lastDealTick = 0;

    /**
     * Runs after every server tick, but does nothing while the phone feature is off or before the
     * server and overworld exist.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (!GarveNoConfig.isPhoneEnabled()) return;

        var server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        var level = server.getLevel(Level.OVERWORLD);
        if (level == null) return;

        long currentTick = level.getGameTime();

        // Check deal expiration and despawn
        for (var entry : playerDeals.entrySet()) {
            var deals = entry.getValue();
            // The lists are Collections.synchronizedList, whose iterators are not locked on their
            // own, so the list is held manually while iterating and removing.
            synchronized (deals) {
                var it = deals.iterator();
                while (it.hasNext()) {
                    var deal = it.next();
                    // The isExpired check makes expiry fire once per deal, so the villager removal
                    // and the red message are never repeated for the same deal.
                    if (deal.isTimeUp(currentTick) && !deal.isExpired()) {
                        deal.setExpired(true);
                        despawnDealVillager(level, deal);
                        var player = level.getServer().getPlayerList()
                                .getPlayer(entry.getKey());
                        if (player != null) {
                            player.sendSystemMessage(Component.literal("[Phone] Deal expired! "
                                    + deal.getDrug().getDescription().getString() + " deal timed out.")
                                    .withStyle(ChatFormatting.RED));
                        }
                        // Expired deals leave the list as soon as they are marked, so
                        // getPlayerDeals callers stop seeing them from that tick on.
                        it.remove();
                    }
                }
            }
        }

        // A world whose time is below the last round's (another world opened since) counts its
        // rounds afresh, as a new session does.
        if (currentTick < lastDealTick) lastDealTick = 0;

        // Generate deals for each online player at interval
        if (currentTick - lastDealTick >= GarveNoConfig.getPhoneDealInterval()) {
            // Rounds are spaced by game time: with an interval of 6000 and lastDealTick 0, rounds
            // run at tick 6000, then 12000, and so on, one deal per player per round at most.
            lastDealTick = currentTick;

            for (var player : level.getServer().getPlayerList().getPlayers()) {
                // A player's list is created on the first round they are online for, and it is the
                // same list object that getPlayerDeals later returns.
                var deals = playerDeals.computeIfAbsent(player.getUUID(), k -> Collections.synchronizedList(new ArrayList<>()));

                // Remove expired deals
                synchronized (deals) {
                    // Drops deals flagged expired elsewhere before the size check, so they do not
                    // count against the maximum.
                    var dit = deals.iterator();
                    while (dit.hasNext()) {
                        if (dit.next().isExpired()) {
                            dit.remove();
                        }
                    }
                }

                // Only generate if under max deals
                if (deals.size() < GarveNoConfig.getPhoneMaxDeals()) {
                    // A null deal (no drug configured) skips the chat, sound and packet for that
                    // player this round.
                    Deal newDeal = generateDeal(player);
                    if (newDeal != null) {
                        deals.add(newDeal);

                        // Notify player with chat message and sound
                        player.sendSystemMessage(Component.literal("[Phone] ")
                                .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD)
                                .append(Component.literal("New deal! " +
                                        newDeal.getDrug().getDescription().getString() +
                                        " x" + newDeal.getMinAmount() + "-" + newDeal.getMaxAmount())
                                        .withStyle(ChatFormatting.YELLOW)));
                        player.playSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 1.0F, 1.0F);

                        // Also send custom notification packet
                        PacketDistributor.sendToPlayer(player, new DealNotificationPacket(newDeal));
                    }
                }
            }
        }
    }

    /**
     * Returns null only when the config yields no drug; otherwise the deal starts at the player's
     * current game time with the configured duration.
     */
    private static Deal generateDeal(ServerPlayer player) {
        var random = player.getRandom();

        var drug = GarveNoConfig.getRandomPhoneDrug(random);
        if (drug == null) return null;

        // Random price around base price
        int basePrice = GarveNoConfig.getSellPrice(new ItemStack(drug));
        // The price is base plus 0..base/2−1, minus base/4, never below 1: base 20 gives
        // 20+(0..9)−5, so 15..24; base 0 gives 1.
        int price = Math.max(1, basePrice + random.nextInt(Math.max(1, basePrice / 2)) - basePrice / 4);

        // Random amounts
        int minAmount = GarveNoConfig.getPhoneDealMinAmount() + random.nextInt(GarveNoConfig.getPhoneDealMaxAmountOffset() + 1);
        // Both draws use the same offset, so maxAmount is never below minAmount: a minimum of 4
        // with an offset of 3 gives a min of 4..7 and a max of min..min+3.
        int maxAmount = minAmount + random.nextInt(GarveNoConfig.getPhoneDealMaxAmountOffset() + 1);

        // Find random village coordinates near player
        BlockPos coords = findVillageSpawnPosition(player);

        return new Deal(drug, minAmount, maxAmount, price, coords, GarveNoConfig.getPhoneDealDuration(), player.level().getGameTime());
    }

    /**
     * Prefers a spot near a random villager within the search radius, falling back to a spot near
     * the player when none is found or every try fails.
     */
    private static BlockPos findVillageSpawnPosition(ServerPlayer player) {
        var level = player.level();
        var random = player.getRandom();

        // Find villagers within search radius of the player
        List<LivingEntity> nearbyVillagers = level.getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(GarveNoConfig.getPhoneVillagerSearchRadius()),
                e -> e.getType() == EntityType.VILLAGER);

        if (!nearbyVillagers.isEmpty()) {
            // Pick a random villager position near the player
            var target = nearbyVillagers.get(random.nextInt(nearbyVillagers.size()));
            BlockPos center = target.blockPosition();

            // Find a safe air block near that villager (not inside blocks)
            for (int attempts = 0; attempts < 20; attempts++) {
                // Offsets are −10..10 blocks on each horizontal axis around the chosen villager.
                int x = center.getX() + random.nextInt(21) - 10;
                int z = center.getZ() + random.nextInt(21) - 10;
                // The MOTION_BLOCKING heightmap gives the first position above the highest solid
                // or fluid block, so candidates sit on the surface.
                int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                BlockPos candidate = new BlockPos(x, y, z);

                // Two empty blocks are required so a villager two blocks tall fits; up to 20 tries
                // are made before falling back.
                if (level.isEmptyBlock(candidate) && level.isEmptyBlock(candidate.above())) {
                    return candidate;
                }
            }
        }

        // Fallback: a random surface position near the player
        int x = player.getBlockX() + random.nextInt(61) - 30;
        // The fallback spreads −30..30 blocks around the player and returns the surface point
        // without checking for room.
        int z = player.getBlockZ() + random.nextInt(61) - 30;
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
        return new BlockPos(x, y, z);
    }

    /**
     * Returns the live shared list, or an immutable empty list for players with no entry, so
     * callers must not add to the result.
     */
    public static List<Deal> getPlayerDeals(UUID playerId) {
        return playerDeals.getOrDefault(playerId, Collections.emptyList());
    }

    /**
     * Only sets the flag on the deal object; the player's list is left as it is.
     */
    public static void acceptDeal(UUID playerId, Deal deal) {
        deal.setAccepted(true);
    }

    public static void removeDeal(UUID playerId, Deal deal) {
        var deals = playerDeals.get(playerId);
        if (deals != null) {
            deals.remove(deal);
        }
    }

    public static void clearPlayerDeals(UUID playerId) {
        playerDeals.remove(playerId);
    }

    /**
     * The stored coordinates are re-read against the current surface, since blocks may have
     * changed since the deal was made.
     */
    public static void spawnDealVillager(Level level, Deal deal, ServerPlayer player) {
        BlockPos pos = deal.getCoordinates();

        // Surface height at the deal coordinates
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
        BlockPos spawnPos = new BlockPos(pos.getX(), y, pos.getZ());

        // Make sure spawn position is safe (not inside blocks)
        if (!level.isEmptyBlock(spawnPos) || !level.isEmptyBlock(spawnPos.above())) {
            // Fallback to player position
            int py = level.getHeight(Heightmap.Types.MOTION_BLOCKING, player.getBlockX(), player.getBlockZ());
            // When the deal spot is blocked, the villager spawns on the surface column at the
            // player's position instead.
            spawnPos = new BlockPos(player.getBlockX(), py, player.getBlockZ());
        }

        // Spawn a villager at the deal coordinates
        var villager = new Villager(EntityType.VILLAGER, level);
        // Adding 0.5 centres the villager in the block rather than on its corner.
        villager.moveTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, 0, 0);
        // Persistence stops natural despawning, so the villager stays until expiry discards it.
        villager.setPersistenceRequired();

        // Frozen, silent and named so the player knows what it is
        villager.setNoAi(true);
        villager.setSilent(true);
        villager.setCustomName(Component.literal("[Deal] " + deal.getDrug().getDescription().getString() + " Buyer")
                .withStyle(ChatFormatting.GOLD));
        villager.setCustomNameVisible(true);

        // The UUID is recorded only after the entity is added, which is the value
        // despawnDealVillager matches against.
        level.addFreshEntity(villager);

        // Track the spawned villager so it can be despawned later
        deal.setSpawnedVillagerId(villager.getUUID());
    }

    /**
     * Scans every loaded entity and discards only a villager whose UUID matches and whose AI is
     * off, so a different or since-changed villager is not removed.
     */
    private static void despawnDealVillager(Level level, Deal deal) {
        var villagerId = deal.getSpawnedVillagerId();
        if (villagerId == null) return;

        if (level instanceof ServerLevel serverLevel) {
            for (Entity entity : serverLevel.getAllEntities()) {
                if (entity instanceof Villager villager
                        && villager.getUUID().equals(villagerId)
                        && villager.isNoAi()) {
                    villager.discard();
                    break;
                }
            }
        }
    }

    public static void init() {
        NeoForge.EVENT_BUS.register(DealManager.class);
    }
}
