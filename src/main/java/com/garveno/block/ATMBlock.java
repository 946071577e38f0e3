/*
 * Makes the ATM a block with its own block entity, and a right-click opens an ATM menu on the
 * server. The menu is built around the clicked position, and the same position is written into the
 * open-menu data so the client can build its matching menu for that block.
 */
package com.garveno.block;

import com.garveno.blockentity.ATMBlockEntity;
import com.garveno.menu.ATMMenu;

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
 * Right-click opens the ATM menu for this position; the position also goes to the client's menu.
 */
public class ATMBlock extends Block implements EntityBlock {

    public ATMBlock(Properties properties) {
        super(properties);
    }

    /**
     * The game calls this when the block is placed, so each ATM gets its own block entity.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ATMBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server opens the menu; the client side just reports success.
        if (!level.isClientSide) {
            player.openMenu(new SimpleMenuProvider(
                (id, inventory, p) -> new ATMMenu(id, inventory, pos),
                Component.translatable("container.garveno.atm")), pos);
        }
        // Returns SUCCESS on the client and CONSUME on the server, so neither side passes the
        // click on.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
