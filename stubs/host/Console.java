// Stand-in for the game's client as a player uses it: loads the mod through ModLoader and reads
// console lines from standard input until it ends (see README). It holds no job logic: each job
// is the mod's own code, reached as the game reaches it.
package host;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public final class Console {
    private final ModLoader game;
    private final ServerLevel level;
    private final Minecraft minecraft;

    public Console(ModLoader game) {
        this.game = game;
        this.level = game.level;
        this.minecraft = game.minecraft;
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Console console = new Console(new ModLoader());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.execute(line);
        }
    }

    public void execute(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (line.isBlank() || line.startsWith("#")) return;
            if (line.startsWith("/")) {
                game.player.connection.sendCommand(line.trim().substring(1));
                return;
            }
            switch (words[0]) {
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) tick();
                }
                case "key" -> key(words[1]);
                case "ride" -> level.getAllEntities().stream().filter(entity -> entity != game.player && entity.isPickable())
                        .min(Comparator.comparingDouble(game.player::distanceToSqr))
                        .ifPresentOrElse(vehicle -> vehicle.interact(game.player, InteractionHand.MAIN_HAND),
                                () -> System.out.println("[error] Nothing to ride"));
                case "drive" -> {
                    game.player.zza = Float.parseFloat(words[1]);
                    game.player.xxa = Float.parseFloat(words[2]);
                }
                case "tp" -> game.player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                case "fill" -> fill(words);
                case "world" -> world();
                case "render" -> render();
                case "screen" -> screen(words[1]);
                case "reload" -> reload();
                default -> System.out.println("[error] Unknown console line: " + line);
            }
        } catch (Exception e) {
            System.out.println("[error] " + e);
        }
    }

    /** One game tick (skipped while a pausing screen is open), then one client tick. */
    private void tick() {
        if (minecraft.screen == null || !minecraft.screen.isPauseScreen()) {
            // Passengers are never ticked here, only placed by their vehicle in the next loop; in
            // the game each vehicle runs rideTick on its passengers, and that also calls their own
            // tick.
            for (Entity entity : List.copyOf(level.getAllEntities())) {
                if (entity.isAlive() && !entity.isPassenger()) {
                    entity.tickCount++;
                    entity.tick();
                }
            }
            for (Entity vehicle : List.copyOf(level.getAllEntities())) {
                vehicle.getPassengers().forEach(vehicle::positionRider);
            }
        }
        clientTick();
    }

    private void clientTick() {
        // Only Post is posted, and before the screen ticks; the game posts ClientTickEvent.Pre at
        // the start of each client tick and Post at its end, after the screen has ticked.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (minecraft.screen != null) minecraft.screen.tick();
    }

    private void key(String name) {
        int key = switch (name.toUpperCase(Locale.ROOT)) {
            case "F6" -> GLFW.GLFW_KEY_F6;
            case "ESC" -> GLFW.GLFW_KEY_ESCAPE;
            default -> {
                if (name.length() != 1 || !Character.isLetter(name.charAt(0))) throw new IllegalArgumentException("Unknown key: " + name);
                yield Character.toUpperCase(name.charAt(0));
            }
        };
        GLFW.hold(key, true);
        if (minecraft.screen != null) {
            minecraft.screen.keyPressed(key, 0, 0);
        } else {
            // Only mappings the mod registered are clicked; the game also clicks any vanilla
            // mapping bound to the same key.
            for (KeyMapping mapping : ModLoader.KEY_MAPPINGS) {
                if (mapping.matches(key, 0)) mapping.click();
            }
        }
        clientTick();
        GLFW.hold(key, false);
        clientTick();
    }

    private void fill(String[] words) throws ReflectiveOperationException {
        int[] c = new int[6];
        for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(words[i + 1]);
        Block block = (Block) Blocks.class.getField(words[7].toUpperCase(Locale.ROOT)).get(null);
        for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++) {
            for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
                for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) {
                    level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
                }
            }
        }
    }

    private void world() {
        for (Entity entity : level.getAllEntities()) {
            Vec3 motion = entity.getDeltaMovement();
            System.out.printf(Locale.ROOT, "%s #%d pos %.2f %.2f %.2f motion %.2f %.2f %.2f%s%n", entity.getType(), entity.getId(),
                    entity.getX(), entity.getY(), entity.getZ(), motion.x, motion.y, motion.z,
                    entity.getVehicle() == null ? "" : " riding #" + entity.getVehicle().getId());
        }
        System.out.println("blocks " + level.countBlocks());
        System.out.println("particles " + level.getParticlesSent());
    }

    @SuppressWarnings("unchecked")
    private void render() {
        BlockRenderDispatcher blocks = minecraft.getBlockRenderer();
        for (Entity entity : level.getAllEntities()) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) ModLoader.renderers().get(entity.getType());
            if (renderer == null) continue;
            blocks.getDrawn().clear();
            renderer.render(entity, entity.getYRot(), 1.0F, new PoseStack(), new MultiBufferSource() {}, 0xF000F0);
            System.out.println(entity.getType() + " #" + entity.getId() + " drew " + blocks.getDrawn().size() + " blocks");
        }
    }

    private void screen(String file) throws Exception {
        if (minecraft.screen == null) {
            System.out.println("No screen is open.");
            return;
        }
        // The image takes the GUI-scaled size, while the game's screenshot captures the window's
        // full framebuffer.
        BufferedImage image = new BufferedImage(minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight(), BufferedImage.TYPE_INT_RGB);
        GuiGraphics graphics = new GuiGraphics(image);
        minecraft.screen.render(graphics, 0, 0, 1.0F);
        ImageIO.write(image, "png", new File(file));
        graphics.getTexts().forEach(text -> System.out.println("[screen] " + text));
    }

    /** Every entity but the player is saved and loaded into a new one, as when the world is left and joined again. */
    private void reload() {
        for (Entity entity : List.copyOf(level.getAllEntities())) {
            if (entity instanceof Player) continue;
            CompoundTag tag = entity.saveWithoutId(new CompoundTag());
            tag.putString("id", entity.getType().toString());
            Entity loaded = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id"))).create(level);
            loaded.load(tag);
            level.addFreshEntity(loaded);
            // Each entity is saved and recreated on its own, with riders remounted by hand; the
            // game saves passengers inside their vehicle's tag and loads the whole stack together.
            List.copyOf(entity.getPassengers()).forEach(passenger -> passenger.startRiding(loaded, true));
            entity.discard();
        }
    }
}
