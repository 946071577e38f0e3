/*
 * Declares the mod's four blocks in one deferred register under the garveno namespace. Each holder
 * is bound to its block only after the register has been attached to the mod bus and registration
 * has run, so nothing can use them before then.
 */
package com.garveno;

import com.garveno.block.ATMBlock;
import com.garveno.block.BoothBlock;
import com.garveno.block.ComputerBlock;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The names here are the ones ModItems registers block items under.
 */
public class ModBlocks {
    /**
     * Every entry below gets the id garveno:<name>, for example garveno:atm.
     */
    public static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create(BuiltInRegistries.BLOCK, "garveno");

    /**
     * Each block is built from Properties.of() with nothing added, so no hardness, sound or map
     * colour is set here.
     */
    public static final DeferredHolder<Block, ComputerBlock> COMPUTER =
        BLOCKS.register("computer", () -> new ComputerBlock(BlockBehaviour.Properties.of()));

    public static final DeferredHolder<Block, BoothBlock> BOOTH =
        BLOCKS.register("booth", () -> new BoothBlock(BlockBehaviour.Properties.of()));

    public static final DeferredHolder<Block, ATMBlock> ATM =
        BLOCKS.register("atm", () -> new ATMBlock(BlockBehaviour.Properties.of()));

    /**
     * A plain placeable block; it has no behaviour of its own.
     */
    public static final DeferredHolder<Block, Block> SELLING_TABLE =
        BLOCKS.register("selling_table", () -> new Block(BlockBehaviour.Properties.of()));
}
