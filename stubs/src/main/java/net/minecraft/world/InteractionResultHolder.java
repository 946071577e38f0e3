package net.minecraft.world;

/**
 * Stand-in (stubs/) for an outcome with the resulting object (the used stack).
 */
public record InteractionResultHolder<T>(InteractionResult result, T object) {
    /**
     * There are no fail or consume factories here, unlike the game's class.
     */
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }
    public static <T> InteractionResultHolder<T> success(T object) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, object); }
    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.sidedSuccess(clientSide), object);
    }

    public InteractionResult getResult() { return result; }
    public T getObject() { return object; }
}
