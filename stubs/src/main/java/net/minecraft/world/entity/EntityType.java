package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

/**
 * Stand-in (stubs/) for an entity type: its name and its box size.
 */
public final class EntityType<T extends Entity> {
    /**
     * Only these two types exist here, unregistered; the game registers every type.
     */
    public static final EntityType<net.minecraft.world.entity.npc.Villager> VILLAGER = new EntityType<>("villager", 0.6f, 1.95f);
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = new EntityType<>("player", 0.6f, 1.8f);

    private final String name;
    private final float width;
    private final float height;

    private EntityType(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public Component getDescription() { return Component.translatable("entity.minecraft." + name); }
}
