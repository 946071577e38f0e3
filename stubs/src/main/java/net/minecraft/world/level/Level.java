package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Stand-in (stubs/) for a level: a flat world, solid stone below y=64 and air above but for the
 * blocks placed; its block entities, entities (players among them) and game time.
 */
public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD =
        ResourceKey.create(ResourceLocation.withDefaultNamespace("dimension"), ResourceLocation.withDefaultNamespace("overworld"));
    public static final int GROUND_Y = 64;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }

    public long getGameTime() { return gameTime; }

    /**
     * Always null here, even on a server-side level; in Minecraft only client levels give null.
     */
    public MinecraftServer getServer() { return null; }

    /**
     * Always the empty lookup, so no registry can be reached through this level, unlike in
     * Minecraft.
     */
    public HolderLookup.Provider registryAccess() { return HolderLookup.Provider.EMPTY; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (pos.getY() < GROUND_Y) return Block.STONE.defaultBlockState();
        return placed.getOrDefault(pos, Block.AIR.defaultBlockState());
    }

    /** Places (or with air, removes) a block and, for an entity block, makes its block entity. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, and true is returned even when the state does not change; Minecraft
        // uses the flags for updates and returns false then.
        blockEntities.remove(pos);
        if (state.isAir()) {
            placed.remove(pos);
            return true;
        }
        placed.put(pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity be = entityBlock.newBlockEntity(pos, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
            }
        }
        return true;
    }

    /** Positions above the ground that hold a placed block. */
    public Set<BlockPos> placedBlockPositions() { return placed.keySet(); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /** The first y above the column's top block. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored; Minecraft answers each type by its own rule.
        int top = GROUND_Y;
        for (BlockPos p : placed.keySet()) {
            if (p.getX() == x && p.getZ() == z) top = Math.max(top, p.getY() + 1);
        }
        return top;
    }

    public List<? extends Player> players() {
        return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList();
    }

    /** Adds the entity and posts EntityJoinLevelEvent, unless a listener cancels it. */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(e -> !e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box))
            .map(type::cast).filter(filter).toList();
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Prints a line instead of playing or sending the sound.
        System.out.println("[sound] " + sound.getLocation() + " at " + pos.getX() + "," + pos.getY() + "," + pos.getZ());
    }
}
