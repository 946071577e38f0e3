package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in (stubs/) for a Minecraft block. AIR and STONE are the flat world's own.
 */
public class Block extends BlockBehaviour implements ItemLike {
    public static final Block AIR = new Block(Properties.of());
    public static final Block STONE = new Block(Properties.of());

    private final BlockState defaultState = new BlockState(this);

    /**
     * The properties are passed on and dropped, so strength, sound and the like have no effect
     * here, unlike in Minecraft.
     */
    public Block(Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() { return defaultState; }

    /** Air when no block item was registered for it. */
    @Override
    public Item asItem() { return BlockItem.BY_BLOCK.getOrDefault(this, Items.AIR); }

    public String getDescriptionId() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block.minecraft.unknown" : "block." + id.getNamespace() + "." + id.getPath();
    }

    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }
}
