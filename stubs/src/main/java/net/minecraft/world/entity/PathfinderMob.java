package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Stand-in (stubs/) for a mob that finds paths (here: walks straight).
 */
public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
