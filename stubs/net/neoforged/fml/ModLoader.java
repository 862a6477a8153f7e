// Stand-in for FML's mod loading: boots the mod from its neoforge.mods.toml as NeoForge would, on the client.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

public final class ModLoader {
    public static Path configDir = Path.of("config");
    private static ModContainer container;
    private static Object modInstance;
    private static final List<Class<?>> subscribers = new ArrayList<>();

    public static ModContainer container() { return container; }
    public static Object modInstance() { return modInstance; }
    public static List<Class<?>> subscribers() { return subscribers; }

    public static synchronized ModContainer load() throws Exception {
        if (container != null) return container;
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        Config mods;
        try (Reader in = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) { mods = new TomlParser().parse(in); }
        String modId = ((List<Config>) mods.get("mods")).get(0).get("modId");
        Path root = Path.of(toml.toURI()).getParent().getParent();
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer loaded = new ModContainer(modId);
        Class<?> modClass = null;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, ModLoader.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId)) modClass = type;
                // Only subscribers that list the client side are registered, because this loader
                // always runs as the client, unlike NeoForge, which registers by the side actually
                // running.
                if (sub != null && sub.modid().equals(modId) && List.of(sub.value()).contains(Dist.CLIENT)) {
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                    subscribers.add(type);
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        // The first public constructor is taken without checking that there is only one, which
        // NeoForge requires of a mod class.
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = Stream.of(constructor.getParameterTypes())
                .map(t -> t == IEventBus.class ? modBus : t == ModContainer.class ? loaded : t == Dist.class ? Dist.CLIENT : null).toArray();
        modInstance = constructor.newInstance(args);
        // Only these five registries get a RegisterEvent, blocks first, unlike NeoForge, which
        // fires one for every registry.
        for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB))
            modBus.post(new RegisterEvent(key));
        container = loaded;
        loadConfigs();
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        ModelEvent.RegisterAdditional models = modBus.post(new ModelEvent.RegisterAdditional());
        Minecraft.getInstance().getModelManager().bake(models.models());
        modBus.post(new FMLClientSetupEvent()).queuedWork().forEach(Runnable::run);
        return container;
    }

    public static void loadConfigs() throws IOException {
        for (Map.Entry<ModConfig.Type, ModConfigSpec> entry : container.getConfigs().entrySet()) {
            Path file = configDir.resolve(container.getModId() + "-" + entry.getKey().name().toLowerCase(Locale.ROOT) + ".toml");
            // A missing file leaves every value at its default and writes nothing, unlike
            // NeoForge, which creates the file with the defaults.
            if (!Files.isRegularFile(file)) { entry.getValue().load(null); continue; }
            try (Reader in = Files.newBufferedReader(file)) { entry.getValue().load(new TomlParser().parse(in)); }
        }
    }

    private ModLoader() {}
}
