/*
 * Holds a booth's block position for a container menu and keeps the menu open only while the
 * player stays near that block.
 */
package com.garveno.menu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class BoothMenu extends AbstractContainerMenu {
    private final BlockPos boothPos;

    public BoothMenu(int id, Inventory inv, BlockPos boothPos) {
        super(null, id);
        this.boothPos = boothPos;
    }

    public BoothMenu(int id, Inventory inv) {
        // Falls back to BlockPos.ZERO, so range is then measured from the block at the world
        // origin.
        this(id, inv, BlockPos.ZERO);
    }

    public BlockPos getBoothPos() {
        return boothPos;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slot) {
        // Returning EMPTY makes shift-clicks move nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Measures from the block center; 64 is 8 squared, so no square root is needed.
        return player.distanceToSqr(
            boothPos.getX() + 0.5,
            boothPos.getY() + 0.5,
            boothPos.getZ() + 0.5
        ) <= 64.0; // 8 block range
    }
}
