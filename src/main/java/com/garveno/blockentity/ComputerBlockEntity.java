package com.garveno.blockentity;

import com.garveno.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no state of its own. It only ties the computer block entity type to a position.
 */
public class ComputerBlockEntity extends BlockEntity {

    public ComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COMPUTER.get(), pos, state);
    }
}
