// Stand-in for the host's loading of the mod: does what FML and NeoForge do when the game starts
// (scan the mod file for its @Mod and @EventBusSubscriber classes, build the mod bus, construct
// the mod, register the subscribers, post the registration, client setup, key mapping and command
// events), then makes the world that the game loads: one server level with a fixed seed, the
// client's view of it, one player at 0.5 64 0.5 and the client with an 854 x 480 window.
package host;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    public static final long SEED = 1211L;
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static Map<EntityType<?>, EntityRenderer<?>> renderers;

    public final ServerLevel level = new ServerLevel(SEED);
    public final LocalPlayer player = new LocalPlayer(level, COMMANDS);
    public final Minecraft minecraft = new Minecraft(new Window(1L, 854, 480));

    /** Loads the mod, once a run as the game does, and makes a new world. */
    public ModLoader() throws Exception {
        loadMod();
        player.setPos(0.5D, 64.0D, 0.5D);
        level.addFreshEntity(player);
        minecraft.level = new ClientLevel(level);
        minecraft.player = player;
    }

    public static Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return renderers;
    }

    private static synchronized void loadMod() throws Exception {
        if (renderers != null) return;
        List<Class<?>> classes = scanModFile();
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> modClass : classes) {
            // Only a constructor taking just IEventBus is found here; NeoForge also lets a mod
            // constructor take ModContainer or Dist.
            if (modClass.isAnnotationPresent(Mod.class)) modClass.getConstructor(IEventBus.class).newInstance(modBus);
        }
        for (Class<?> subscriber : classes) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (annotation != null && Arrays.asList(annotation.value()).contains(Dist.CLIENT)) {
                (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
            }
        }
        modBus.post(new RegisterEvent(BuiltInRegistries.ENTITY_TYPE));
        List<Runnable> work = new ArrayList<>();
        modBus.post(new FMLClientSetupEvent(work));
        work.forEach(Runnable::run);
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        // This is posted once a run here. The game posts it again each time a server starts or its
        // data packs reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
    }

    /** The classes of the mod file, the class folder that holds META-INF/neoforge.mods.toml. */
    private static List<Class<?>> scanModFile() throws Exception {
        Path root = Path.of(ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
