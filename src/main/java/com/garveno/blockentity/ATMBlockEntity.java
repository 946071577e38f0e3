/*
 * A block entity with no state of its own, binding the ATM block to its registered block entity
 * type.
 */
package com.garveno.blockentity;

import com.garveno.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ATMBlockEntity extends BlockEntity {

    public ATMBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ATM.get(), pos, state);
    }
}
