/*
 * Runs the mod end to end through GameHost, which stands in for the game. Each test deletes the
 * saved points file, empties the server and client point lists, and starts a fresh host. It then
 * joins players, types commands and ticks the server with waitMs. Finally it reads back chat
 * lines, the saved TOML, the client-side point lists and the batches and PNG from a drawn frame.
 * The lists are static, so they outlive a host and must be cleared by hand. waitMs ticks every 50
 * ms for a span of real time, so the capture and cooldown checks rest on times of 1 or 2 seconds
 * set in the createpoint arguments.
 */
package ru.pi.subcapts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.GameHost;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.pi.subcapts.capture.CapturePoint;
import ru.pi.subcapts.capture.CapturePointManager;
import ru.pi.subcapts.client.CaptureClientManager;
import ru.pi.subcapts.client.CapturePointClient;
import ru.pi.subcapts.client.ClientCapturePoint;
import ru.pi.subcapts.client.ClientCapturePointManager;

/** Drives the mod through the host launcher, as the game would. */
class SubCaptsTest {
    /**
     * The path is relative to the working directory. Deleting it before each test stops points
     * saved by an earlier test from coming back when the host starts.
     */
    private static final Path CONFIG = Path.of("config", "subcapts-points.toml");
    /**
     * This is the chat line the capturer gets when a capture of A begins; the tests compare a
     * player's last message with it.
     */
    private static final String STARTED = "§eВы начали захватывать точку §6A";
    private final GameHost host = new GameHost();

    @BeforeEach
    void start() throws Exception {
        // The restart test shows that start reads saved points back, so the file and the static
        // lists must be emptied before host.start, not after.
        Files.deleteIfExists(CONFIG);
        clearStaticLists();
        host.start();
    }

    @AfterEach
    void stop() {
        // GameHost.stop only unsets the current server; the lists and the file are left for the
        // next start to clear.
        host.stop();
    }

    private static void clearStaticLists() {
        CapturePointManager.getPoints().clear();
        CaptureClientManager.clear();
        ((Collection<?>) ClientCapturePointManager.getPoints()).clear();
    }

    private static String last(ServerPlayer player) {
        // This throws IndexOutOfBoundsException if the player has received no message yet.
        return player.messages.get(player.messages.size() - 1);
    }

    /** Steve, an operator at 0 64 0, makes point A with these settings and gives it the 3 diamonds in his hand. */
    private ServerPlayer steveWithRewardedPointA(String settings) {
        ServerPlayer steve = host.join("Steve", 0, 64, 0, true);
        host.command(steve, "/subcapts createpoint A " + settings);
        host.hold("Steve", "minecraft:diamond", 3);
        host.command(steve, "/subcapts additem A");
        return steve;
    }

    @Test
    void createPointIsSavedAndSentToTheClient() throws Exception {
        ServerPlayer steve = host.join("Steve", 10, 64, -5, true);
        // The arguments after the name map, as the saved fields show, to notifyRadius 20,
        // captureRadius 4, captureTime 2, cooldownTime 3, maxonline 5 and color 00ff00.
        host.command(steve, "/subcapts createpoint A 20 4 2 3 5 00ff00");

        // The point takes the player's block position: join places Steve at 10.5 64 -4.5, which
        // floors to 10 64 -5.
        assertEquals("§aТочка §eA §aсоздана! Координаты: §f10 64 -5", last(steve));
        assertEquals(new BlockPos(10, 64, -5), CapturePointManager.getPointByName("A").getPosition());
        String saved = Files.readString(CONFIG);
        // Substrings are checked, so neither field order nor layout in the TOML is pinned.
        for (String field : List.of("name = \"A\"", "x = 10", "y = 64", "z = -5", "notifyRadius = 20", "captureRadius = 4",
                "captureTime = 2", "cooldownTime = 3", "color = \"00ff00\"", "maxonline = 5")) {
            assertTrue(saved.contains(field), field);
        }
        CapturePointClient client = CaptureClientManager.getPoints().get(0);
        assertEquals(List.of("A", 10, 64, -5, 20, 4, 2, 3, "00ff00", 5), List.of(client.name, client.x, client.y, client.z,
                client.notifyRadius, client.captureRadius, client.captureTime, client.cooldownTime, client.color, client.maxonline));
    }

    @Test
    void createPointIsRefusedToOthersAndBadValues() {
        ServerPlayer steve = host.join("Steve", 0, 64, 0, true);
        ServerPlayer alex = host.join("Alex", 0, 64, 0, false);

        // Alex joins at permission level 0, so the command's requirement hides it and the
        // dispatcher reports it as unknown.
        host.command(alex, "/subcapts createpoint B 20 4 2 3 5 00ff00");
        assertEquals("Unknown or incomplete command", last(alex));
        host.command(null, "/subcapts createpoint B 20 4 2 3 5 00ff00");
        assertEquals("A player is required to run this command here", host.server.log.get(host.server.log.size() - 1));
        // A captureTime of 0 fails the argument's lower bound of 1, and nothing is created.
        host.command(steve, "/subcapts createpoint B 20 4 0 3 5 00ff00");
        assertEquals("Integer must not be less than 1, found 0", last(steve));
        assertTrue(CapturePointManager.getPoints().isEmpty());
        host.command(steve, "/subcapts createpoint B 20 4 2 3 5 00ff00");
        // "b" is refused after "B", so names are compared without regard to case.
        host.command(steve, "/subcapts createpoint b 20 4 2 3 5 00ff00");
        assertEquals("§cТочка §eb §cуже существует!", last(steve));
        assertEquals(1, CapturePointManager.getPoints().size());
    }

    @Test
    void addItemStoresTheHeldStackAndRefusesAnEmptyHand() throws Exception {
        ServerPlayer steve = steveWithRewardedPointA("20 4 1 1 5 ff0000");

        assertEquals("§aПредмет добавлен для точки: A", last(steve));
        CapturePoint point = CapturePointManager.getPointByName("A");
        assertEquals("[3 minecraft:diamond]", point.getRewardItems().toString());
        // The reward is saved as an item tag string, with its inner quotes escaped inside the TOML
        // string.
        assertTrue(Files.readString(CONFIG).contains("rewards = [\"{Count:3b,id:\\\"minecraft:diamond\\\"}\"]"));

        // A count of 0 puts the empty stack in the main hand.
        host.hold("Steve", "minecraft:diamond", 0);
        host.command(steve, "/subcapts additem A");
        assertEquals("§cУ вас нет предмета в руке!", last(steve));
        assertEquals(1, point.getRewardItems().size());
    }

    @Test
    void savedPointsComeBackAfterARestartAndReachAJoiningPlayer() throws Exception {
        ServerPlayer steve = steveWithRewardedPointA("20 4 1 1 5 ff0000");
        host.command(steve, "/subcapts createpoint B 20 4 1 1 5 00ff00");
        host.stop();
        // An unreadable entry is put ahead of the real reward. The expected single diamond stack
        // below shows the bad entry is skipped without losing the rest.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("rewards = [\"", "rewards = [\"{Count:x}\", \""));

        // The lists are cleared so that only the file can bring the points back.
        clearStaticLists();
        host.start();
        assertEquals("[3 minecraft:diamond]", CapturePointManager.getPointByName("A").getRewardItems().toString());
        assertEquals(2, CapturePointManager.getPoints().size());
        // A joining player is sent every saved point, in the order A then B.
        host.join("Alex", 0, 64, 0, false);
        assertEquals(List.of("A", "B"), CaptureClientManager.getPoints().stream().map(p -> p.name).toList());
    }

    @Test
    void aLonePlayerCapturesThePointAndEveryoneIsRewarded() throws Exception {
        // Capture radius is 5, capture time 1 s and cooldown 5 s. Alex at 40 64 40 is about 56
        // blocks away, far outside both radii, yet he is still rewarded.
        ServerPlayer steve = steveWithRewardedPointA("30 5 1 5 4 ff0000");
        ServerPlayer alex = host.join("Alex", 40, 64, 40, false);
        // 36 × 64 = 2304 stones fill the inventory, so Alex's reward cannot fit and ends in
        // alex.dropped.
        alex.m_150109_().m_36054_(new ItemStack("minecraft:stone", 36 * 64));

        host.waitMs(100);
        assertEquals(STARTED, last(steve));
        ClientCapturePoint client = ClientCapturePointManager.getPointByName("A");
        assertEquals("Steve", client.getCapturingTeam());

        host.waitMs(1100);
        for (ServerPlayer player : List.of(steve, alex)) {
            assertTrue(player.messages.contains("§aТочка A успешно захвачена!"));
            assertEquals("§6Вы получили награду за захват!", last(player));
        }
        // Steve already holds 3 diamonds, so the reward of 3 stacks onto them, making 6.
        assertEquals("6 minecraft:diamond", steve.m_21205_().toString());
        assertEquals("[3 minecraft:diamond]", alex.dropped.toString());
        // The 5 s cooldown is still running 1.2 s after the start.
        assertTrue(CapturePointManager.getPointByName("A").isOnCooldown());
        assertTrue(client.isOnCooldown());
        assertNull(client.getCapturingTeam());
    }

    @Test
    void twoPlayersInTheRadiusContestThePoint() throws Exception {
        ServerPlayer steve = host.join("Steve", 0, 64, 0, true);
        // Alex stands 1 block from Steve, so both are inside the 5-block capture radius. No
        // capture starts, and the start time stays at -1.
        host.join("Alex", 1, 64, 0, false);
        host.command(steve, "/subcapts createpoint A 30 5 1 1 4 ff0000");

        host.waitMs(200);
        assertFalse(steve.messages.contains(STARTED));
        assertEquals(-1, CapturePointManager.getPointByName("A").getCaptureStartTime());
    }

    @Test
    void theCooldownEndsForEveryoneAndThePointCanBeCapturedAgain() throws Exception {
        ServerPlayer steve = host.join("Steve", 0, 64, 0, true);
        ServerPlayer alex = host.join("Alex", 40, 64, 40, false);
        host.command(steve, "/subcapts createpoint A 30 5 1 1 4 ff0000");
        // With capture time 1 s and cooldown 1 s, the first wait completes a capture. Steve then
        // moves 20 blocks off, outside the 5-block radius, so no new capture starts while the
        // cooldown ends.
        host.waitMs(1100);
        host.move("Steve", 20, 64, 0);
        host.waitMs(1100);

        for (ServerPlayer player : List.of(steve, alex)) {
            assertEquals("§aКулдаун точки §eA §aзакончился!", last(player));
        }
        assertFalse(ClientCapturePointManager.getPointByName("A").isOnCooldown());
        host.move("Steve", 0, 64, 0);
        host.waitMs(100);
        assertEquals(STARTED, last(steve));
    }

    @Test
    void theHudShowsTheBarNearAPointBeingCapturedOnly() throws Exception {
        ServerPlayer steve = host.join("Steve", 0, 64, 0, true);
        // A capture time of 2 s and a wait of 1 s leave the progress near 0.5.
        host.command(steve, "/subcapts createpoint A 30 5 2 1 4 ff0000");
        host.waitMs(1000);
        File png = new File("hud.png");

        float progress = ClientCapturePointManager.getPointByName("A").getCaptureProgress();
        host.frame(png);
        BufferedImage gui = ImageIO.read(png);
        int greenEnd = 113;
        while (gui.getRGB(greenEnd, 33) == 0xFF2ECC71) greenEnd++;
        assertEquals(113 + 200 * progress, greenEnd, 4);
        // Pixel 312 is the bar's last one; it must be drawn but not green, so it belongs to the
        // unfilled part.
        assertTrue(gui.getRGB(312, 33) != 0xFF2ECC71 && gui.getRGB(312, 33) >>> 24 > 0);

        // At 31 blocks Steve is past the notify radius of 30, and nothing is drawn on the bar's
        // row.
        host.move("Steve", 31, 64, 0);
        host.frame(png);
        assertEquals(0, ImageIO.read(png).getRGB(200, 33));
    }

    @Test
    void theRingIsDrawnAroundAPointInALoadedChunkOnly() throws Exception {
        ServerPlayer steve = host.join("Steve", 144, 64, 0, true);
        host.command(steve, "/subcapts createpoint FAR 30 5 1 1 4 00ff00");
        host.move("Steve", 0, 64, 0);
        host.command(steve, "/subcapts createpoint A 30 5 1 1 4 ff0000");
        host.command(steve, "/subcapts createpoint RED 30 5 1 1 4 red");

        List<double[]> batches = host.frame(new File("ring.png"));
        // Only A's ring is expected: FAR, made 144 blocks away, and RED, given the colour "red",
        // add no batch.
        assertEquals(1, batches.size());
        double[] ring = batches.get(0);
        // The ring is read as 64 quads centred on 0.5 0.5 with its lowest vertex at y 64.5. Its
        // radius is 5, the capture radius, and its colour is red only.
        assertEquals(64, ring[0]);
        assertEquals(0.5, ring[1], 0.01);
        assertEquals(64.5, ring[2], 0.01);
        assertEquals(0.5, ring[3], 0.01);
        assertEquals(5, ring[4], 0.15);
        assertTrue(ring[5] > 0.5 && ring[6] == 0 && ring[7] == 0);
    }
}
