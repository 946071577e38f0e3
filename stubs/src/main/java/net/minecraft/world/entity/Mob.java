package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/**
 * Stand-in (stubs/) for a mob: while its AI is on, each tick runs its goals and its navigation.
 */
public class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private boolean noAi;
    private boolean persistenceRequired;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public PathNavigation getNavigation() { return navigation; }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }

    public void setPersistenceRequired() { persistenceRequired = true; }

    @Override
    public void tick() {
        super.tick();
        // The game runs these from aiStep on the server, alongside target goals, sensing and move
        // control.
        if (!noAi) {
            goalSelector.tick();
            navigation.tick();
        }
    }
}
