package net.neoforged.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Stand-in (stubs/) for NeoForge's mod loader, once per JVM: it reads META-INF/neoforge.mods.toml,
 * finds the class marked @Mod with that id among the classes beside it, builds it with its mod
 * bus and container, registers the @EventBusSubscriber classes (this is a client), then posts the
 * registry events, loads the configs and posts the payload and screen registration events.
 */
public final class ModLoader {
    private static ModContainer loaded;

    private ModLoader() {}

    public static synchronized ModContainer load() {
        if (loaded != null) return loaded;
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
            String modId;
            try (InputStream in = toml.openStream()) {
                Matcher m = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!m.find()) throw new IllegalStateException("No modId in neoforge.mods.toml");
                modId = m.group(1);
            }
            List<Class<?>> classes = classesBeside(Path.of(toml.toURI()).getParent().getParent());

            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(modId, modBus);
            Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
            // Only a public constructor taking exactly (IEventBus, ModContainer) is found, whereas
            // NeoForge also accepts other mixes of those and Dist.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);

            for (Class<?> c : classes) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub == null || !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
                (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }

            // Only these seven registries get a RegisterEvent, in this order; NeoForge posts one
            // for every registry.
            Stream.of(BuiltInRegistries.DATA_COMPONENT_TYPE, BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.BLOCK,
                    BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU,
                    BuiltInRegistries.CREATIVE_MODE_TAB)
                .forEach(registry -> modBus.post(new RegisterEvent(registry)));
            for (ModConfig config : container.configs) {
                config.getSpec().loadDefaults();
                modBus.post(new ModConfigEvent.Loading(config));
            }
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterMenuScreensEvent());
            loaded = container;
            return container;
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static List<Class<?>> classesBeside(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(p -> p.toString().endsWith(".class") && !p.getFileName().toString().equals("module-info.class")).toList();
        }
        for (Path p : files) {
            String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
        }
        return classes;
    }
}
