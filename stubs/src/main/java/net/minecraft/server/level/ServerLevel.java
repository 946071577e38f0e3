package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Stand-in (stubs/) for the server's level: it ticks its entities and keeps saved data.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public Iterable<Entity> getAllEntities() { return new ArrayList<>(entities); }

    /** A joining player enters as a fresh entity. */
    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    public void removePlayer(ServerPlayer player) {
        entities.remove(player);
    }

    /** Particles are not drawn here. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                        double dx, double dy, double dz, double speed) {
        return 0;
    }

    /** One game tick: time moves on, then each entity ticks; removed ones leave. */
    public void tick() {
        gameTime++;
        List<Entity> ticking = new ArrayList<>(entities);
        for (Entity e : ticking) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
