/*
 * Declares the block entity types for the computer, booth and ATM blocks in a deferred register
 * under the garveno namespace. Each type is built lazily in its supplier and ties one block entity
 * constructor to one block looked up from ModBlocks.
 */
package com.garveno;

import com.garveno.blockentity.ATMBlockEntity;
import com.garveno.blockentity.BoothBlockEntity;
import com.garveno.blockentity.ComputerBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "garveno");

    /**
     * The block is resolved only when the supplier runs, during registration. Passing null to
     * build means no data fixer type is attached, so saved data for this block entity gets no
     * version upgrades.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ComputerBlockEntity>> COMPUTER =
        BLOCK_ENTITIES.register("computer", () -> BlockEntityType.Builder.of(
            ComputerBlockEntity::new, ModBlocks.COMPUTER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BoothBlockEntity>> BOOTH =
        BLOCK_ENTITIES.register("booth", () -> BlockEntityType.Builder.of(
            BoothBlockEntity::new, ModBlocks.BOOTH.get()).build(null));

    /**
     * As with the other two types, the ATM block entity is valid only on the ModBlocks.ATM block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ATMBlockEntity>> ATM =
        BLOCK_ENTITIES.register("atm", () -> BlockEntityType.Builder.of(
            ATMBlockEntity::new, ModBlocks.ATM.get()).build(null));
}
