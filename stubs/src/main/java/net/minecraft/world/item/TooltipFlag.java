package net.minecraft.world.item;

/**
 * Stand-in (stubs/) for whether advanced tooltips are on.
 */
public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
