package net.minecraft.world.item;

/**
 * Stand-in (stubs/): air, the item of an empty stack. Other vanilla items are in the registry.
 */
public final class Items {
    public static final Item AIR = new Item(new Item.Properties());

    private Items() {}
}
