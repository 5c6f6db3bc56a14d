// Stand-in for the game and Forge's loader: makes the client, loads the mod as Forge does, starts
// the server and plays a session typed on standard input, one action a line.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

public class GameHost {
    /** The client, made before any of the mod's classes load. */
    public static final Minecraft MINECRAFT = Minecraft.m_91087_();
    private static final long TICK_MS = 50;

    /** The mod's own bus, where FMLClientSetupEvent is posted. */
    private final IEventBus modBus = new IEventBus();
    public MinecraftServer server;
    public final Map<String, ServerPlayer> players = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        // The game's own log settings: INFO and up, on standard output with the rest of the session
        // (Maven's -q would otherwise leave its ERROR level behind for exec:java).
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        GameHost host = new GameHost();
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) host.play(line.trim());
        host.stop();
    }

    /** Loads the mod and starts a new server; a start after another forgets what the last one registered. */
    public void start() throws Exception {
        MinecraftForge.EVENT_BUS.clear();
        modBus.clear();
        NetworkRegistry.CHANNELS.forEach(SimpleChannel::clear);
        players.clear();
        MINECRAFT.f_91074_ = null;
        MINECRAFT.f_91073_ = null;

        loadMod();
        modBus.post(new FMLClientSetupEvent());

        server = new MinecraftServer();
        ServerLifecycleHooks.currentServer = server;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    /**
     * Reads the mod id from META-INF/mods.toml, constructs the @Mod class with that id among the
     * classes beside it, then registers its client-side @Mod.EventBusSubscriber classes by class.
     */
    private void loadMod() throws Exception {
        ClassLoader loader = GameHost.class.getClassLoader();
        URL descriptor = loader.getResource("META-INF/mods.toml");
        List<Config> mods = new TomlParser().parse(descriptor).get("mods");
        String modId = mods.get(0).get("modId");

        URI uri = descriptor.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException alreadyOpen) {
                // the jar is read through the file system opened before
            }
        }
        Path root = Path.of(uri).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }

        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for mod " + modId));
        modClass.getDeclaredConstructor().newInstance();

        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)
                    && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE ? MinecraftForge.EVENT_BUS : modBus).register(c);
            }
        }
    }

    /** Plays one line of a session. */
    public void play(String line) throws Exception {
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] words = line.split(" ");
        try {
            switch (words[0]) {
                case "join" -> join(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]),
                        words.length > 5 && words[5].equals("op"));
                case "move" -> move(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                case "hold" -> hold(words[1], words[2], Integer.parseInt(words[3]));
                case "as" -> command(player(words[1]), line.substring(line.indexOf(' ', 3) + 1));
                case "console" -> command(null, line.substring("console ".length()));
                case "wait" -> waitMs(Long.parseLong(words[1]));
                case "frame" -> frame(new File(words[1]));
                case "inv" -> System.out.println(inv(words[1]));
                default -> System.out.println("? " + line);
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            System.out.println("? " + line);
        }
    }

    /** The first to join is the player at this machine. */
    public ServerPlayer join(String name, int x, int y, int z, boolean op) {
        boolean local = MINECRAFT.f_91074_ == null;
        ServerPlayer player = new ServerPlayer(name, op ? 4 : 0, new Connection(local));
        move(player, x, y, z);
        if (local) {
            MINECRAFT.f_91074_ = new LocalPlayer(player);
            MINECRAFT.f_91073_ = new ClientLevel();
        }
        players.put(name, player);
        server.m_6846_().m_11314_().add(player);
        server.m_129783_().m_6907_().add(player);
        server.m_6846_().m_240416_(Component.m_237113_(name + " joined the game"), false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void move(String name, int x, int y, int z) {
        move(player(name), x, y, z);
    }

    private static void move(ServerPlayer player, int x, int y, int z) {
        player.position = new Vec3(x + 0.5, y, z + 0.5);
    }

    /** The player's main hand holds that many of the item; 0 empties it. */
    public void hold(String name, String item, int count) {
        player(name).m_150109_().items[0] = count == 0 ? ItemStack.EMPTY : new ItemStack(item, count);
    }

    /** The player, or the console when null, types the command. */
    public void command(ServerPlayer player, String command) {
        CommandSourceStack source = new CommandSourceStack(server, player);
        try {
            server.dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            // Only the bare message; the game also shows it in red, followed by the input up to
            // the error.
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    /** The server ticks every 50 ms for that long. */
    public void waitMs(long ms) throws InterruptedException {
        // Ticks start 50 ms apart plus the time each takes, where the game holds to 20 a second
        // and catches up when behind.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(TICK_MS)) {
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, server));
            }
        }
    }

    /**
     * Draws a frame of the player at this machine and saves its GUI as PNG. Returns one line for
     * each batch drawn: quads, mean x, lowest y, mean z, largest horizontal distance from that mean,
     * and the first vertex's colour, in world coordinates.
     */
    public List<double[]> frame(File png) throws IOException {
        if (MINECRAFT.f_91074_ == null) throw new IllegalArgumentException("No player at this machine");
        Tesselator tesselator = Tesselator.m_85913_();
        tesselator.batches.clear();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack()));
        }
        Window window = MINECRAFT.m_91268_();
        BufferedImage gui = new BufferedImage(window.m_85445_(), window.m_85446_(), BufferedImage.TYPE_INT_ARGB);
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(new GuiGraphics(gui)));
        ImageIO.write(gui, "png", png);

        // The level's pose stack starts at the camera, so the camera is added back.
        Vec3 camera = MINECRAFT.f_91063_.m_109153_().m_90583_();
        List<double[]> lines = new ArrayList<>();
        for (List<float[]> batch : tesselator.batches) {
            double sumX = 0, sumZ = 0, lowestY = Double.MAX_VALUE, radius = 0;
            for (float[] v : batch) {
                sumX += v[0];
                sumZ += v[2];
                lowestY = Math.min(lowestY, v[1]);
            }
            double meanX = sumX / batch.size(), meanZ = sumZ / batch.size();
            for (float[] v : batch) radius = Math.max(radius, Math.hypot(v[0] - meanX, v[2] - meanZ));
            float[] first = batch.get(0);
            double[] line = { batch.size() / 4, camera.f_82479_ + meanX, camera.f_82480_ + lowestY, camera.f_82481_ + meanZ,
                    radius, first[3], first[4], first[5], first[6] };
            System.out.printf("%.0f quads at %.2f %.2f %.2f, radius %.2f, colour %.2f %.2f %.2f %.2f%n",
                    Arrays.stream(line).boxed().toArray());
            lines.add(line);
        }
        return lines;
    }

    /** The player's inventory, and what lies dropped beside the player. */
    public String inv(String name) {
        ServerPlayer player = player(name);
        return name + ": " + Arrays.stream(player.m_150109_().items).filter(s -> !s.m_41619_())
                .map(ItemStack::toString).collect(Collectors.joining(", ")) + "; dropped: " + player.dropped;
    }

    /** Stops the server. */
    public void stop() {
        // Posts no stopping events, unlike a Forge server, which posts ServerStoppingEvent and
        // ServerStoppedEvent.
        ServerLifecycleHooks.currentServer = null;
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("No player " + name);
        return player;
    }
}
