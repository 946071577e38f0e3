package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

/**
 * Stand-in (stubs/) for a mob's navigation: it walks the mob in a straight line over the flat
 * ground toward the target, speed x 0.25 blocks a tick.
 */
public class PathNavigation {
    private final Mob mob;
    private double targetX, targetZ, speed;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetX = x;
        this.targetZ = z;
        this.speed = speed;
        this.moving = true;
        return true;
    }

    public void stop() { moving = false; }

    public boolean isDone() { return !moving; }

    public void tick() {
        if (!moving) return;
        double dx = targetX - mob.getX(), dz = targetZ - mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = speed * 0.25;
        if (dist <= step) {
            mob.setPos(targetX, mob.getY(), targetZ);
            moving = false;
        } else {
            mob.setPos(mob.getX() + dx / dist * step, mob.getY(), mob.getZ() + dz / dist * step);
        }
    }
}
