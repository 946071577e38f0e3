package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;

/**
 * Stand-in (stubs/) for a goal that walks a mob to the nearest block, within its search range,
 * for which isValidTarget holds. Only positions that hold a placed block are scanned, and only
 * after a random wait, as in the game.
 */
public abstract class MoveToBlockGoal extends Goal {
    protected final PathfinderMob mob;
    public final double speedModifier;
    private final int searchRange;
    protected int tryTicks;
    private int nextStartTick;
    protected BlockPos blockPos = BlockPos.ZERO;

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.searchRange = searchRange;
        setFlags(java.util.EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    protected abstract boolean isValidTarget(LevelReader level, BlockPos pos);

    /** Looks for a target only once its wait is over; each look starts a new wait of 200 to 399 ticks. */
    @Override
    public boolean canUse() {
        if (nextStartTick > 0) {
            nextStartTick--;
            return false;
        }
        nextStartTick = 200 + mob.getRandom().nextInt(200);
        return findNearestBlock();
    }

    @Override
    public boolean canContinueToUse() {
        return tryTicks <= 1200 && isValidTarget(mob.level(), blockPos);
    }

    @Override
    public void start() {
        moveMobToBlock();
        tryTicks = 0;
    }

    protected void moveMobToBlock() {
        mob.getNavigation().moveTo(blockPos.getX() + 0.5, blockPos.getY() + 1, blockPos.getZ() + 0.5, speedModifier);
    }

    @Override
    public void tick() {
        tryTicks++;
    }

    protected boolean findNearestBlock() {
        BlockPos origin = mob.blockPosition();
        var found = mob.level().placedBlockPositions().stream()
            .filter(p -> Math.abs(p.getX() - origin.getX()) <= searchRange && Math.abs(p.getZ() - origin.getZ()) <= searchRange
                && Math.abs(p.getY() - origin.getY()) <= searchRange)
            .filter(p -> isValidTarget(mob.level(), p))
            .min(Comparator.comparingDouble(p -> p.distSqr(origin)));
        found.ifPresent(p -> blockPos = p);
        return found.isPresent();
    }
}
