package net.minecraft.world.entity.ai.goal;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in (stubs/) for a mob's goal selector. Each tick, by priority: stop the running goals
 * that can't continue, start those that can be used and share no flag with a running one, then
 * tick the running ones.
 */
public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    public Set<WrappedGoal> getAvailableGoals() { return Collections.unmodifiableSet(goals); }

    public void tick() {
        var ordered = goals.stream().sorted(Comparator.comparingInt(WrappedGoal::getPriority)).toList();
        for (WrappedGoal g : ordered) {
            if (g.isRunning() && !g.canContinueToUse()) g.stop();
        }
        for (WrappedGoal g : ordered) {
            if (!g.isRunning() && noRunningGoalShares(g) && g.canUse()) g.start();
        }
        for (WrappedGoal g : ordered) {
            if (g.isRunning()) g.tick();
        }
    }

    private boolean noRunningGoalShares(WrappedGoal candidate) {
        return goals.stream().filter(WrappedGoal::isRunning)
            .noneMatch(r -> r.getFlags().stream().anyMatch(candidate.getFlags()::contains));
    }
}
