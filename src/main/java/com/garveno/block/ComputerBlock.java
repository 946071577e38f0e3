/*
 * Makes the computer a block with a block entity, and a right-click opens the slotless computer
 * menu on the server. Unlike the ATM, no position is sent with the menu, so the menu does not know
 * which computer was clicked.
 */
package com.garveno.block;

import com.garveno.blockentity.ComputerBlockEntity;
import com.garveno.menu.ComputerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Right-click opens the computer menu. BuyPacket looks for this block near the buyer.
 */
public class ComputerBlock extends Block implements EntityBlock {

    public ComputerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ComputerBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            // ComputerMenu inherits stillValid returning true, so walking away from the block does
            // not close it.
            player.openMenu(new SimpleMenuProvider(
                (id, inventory, p) -> new ComputerMenu(id, inventory),
                Component.translatable("container.garveno.computer")));
        }
        // Returns SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
