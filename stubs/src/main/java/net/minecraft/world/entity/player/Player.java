package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Stand-in (stubs/) for a player: inventory, open menu, chat and sounds (printed), and the
 * right-click on an entity.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    public AbstractContainerMenu containerMenu = inventoryMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }

    public ItemStack getMainHandItem() { return inventory.getSelected(); }
    public ItemStack getOffhandItem() { return inventory.getItem(Inventory.OFFHAND_SLOT); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    @Override
    public Component getName() { return Component.literal(gameProfile.getName()); }

    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + message.getString());
    }

    /**
     * Volume and pitch are ignored and nothing plays; the game plays the sound in the level.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        System.out.println("[sound] " + sound.getLocation());
    }

    public boolean hasPermissions(int level) { return false; }

    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    /** NeoForge's form: the extra data is written for the client's menu to read. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        return OptionalInt.empty();
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider, buf -> buf.writeBlockPos(pos));
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    /** Right-click on an entity: the event first; when nothing cancels it, the entity's own. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        // A canceled event gives SUCCESS here; the game returns the event's cancellation result,
        // and after a PASS from the entity it also tries the held item on a living target.
        if (event.isCanceled()) return InteractionResult.SUCCESS;
        return target.interact(this, hand);
    }
}
