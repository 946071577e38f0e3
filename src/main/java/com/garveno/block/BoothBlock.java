/*
 * Makes the booth a block with its own block entity. When it is right-clicked on the server, a
 * packet carrying the position goes to the clicking player, so the settings open on the client
 * instead of through a server menu.
 */
package com.garveno.block;

import com.garveno.blockentity.BoothBlockEntity;
import com.garveno.network.OpenBoothSettingsPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Villagers walk to this block to buy. Right-click opens the booth settings on the client.
 */
public class BoothBlock extends Block implements EntityBlock {

    public BoothBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BoothBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The instanceof check yields the ServerPlayer that sendToPlayer needs. No menu is opened
        // on the server.
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            PacketDistributor.sendToPlayer(sp, new OpenBoothSettingsPacket(pos));
        }
        // Returns SUCCESS on the client and CONSUME on the server, so the click goes no further on
        // either side.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
