package net.minecraft.world;

/**
 * Stand-in (stubs/) for the outcome of a use or interaction.
 */
public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    public static InteractionResult sidedSuccess(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
