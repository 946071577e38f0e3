package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/**
 * Stand-in (stubs/) for a goal as its selector holds it: the goal, its priority and whether it
 * runs. It is itself a Goal, as in the game.
 */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal getGoal() { return goal; }
    public int getPriority() { return priority; }
    public boolean isRunning() { return running; }

    @Override public boolean canUse() { return goal.canUse(); }
    @Override public boolean canContinueToUse() { return goal.canContinueToUse(); }
    @Override public void tick() { goal.tick(); }
    @Override public EnumSet<Flag> getFlags() { return goal.getFlags(); }

    @Override
    public void start() {
        running = true;
        goal.start();
    }

    @Override
    public void stop() {
        running = false;
        goal.stop();
    }
}
