package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Stand-in (stubs/) for the server's player. Single-player: the client's player is this same
 * object, so opening a menu builds the client's menu and screen at once.
 */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /** A sound for this player alone. */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound.getLocation());
    }

    @Override
    public boolean hasPermissions(int level) {
        return server.getPlayerList().getPermissionLevel(getGameProfile()) >= level;
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buf -> {});
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        // What the open-screen packet carries to the client: id, type, title and the extra data.
        Minecraft client = Minecraft.getInstance();
        if (client.player == this) {
            RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf();
            extraDataWriter.accept(extraData);
            var clientMenu = menu.getType().create(menu.containerId, getInventory(), extraData);
            client.setScreen(MenuScreens.create(menu.getType(), clientMenu, getInventory(), provider.getDisplayName()));
        }
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        containerMenu.removed(this);
        super.closeContainer();
    }

    /** The server closes a menu that is no longer valid, such as one walked away from. */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
            if (Minecraft.getInstance().player == this) Minecraft.getInstance().setScreen(null);
        }
    }
}
