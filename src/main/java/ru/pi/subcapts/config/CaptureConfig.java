/*
 * Persists the capture-point registry to subcapts-points.toml in the Forge config directory using
 * NightConfig. savePoints rewrites the points array from CapturePointManager's current contents,
 * and loadPoints rebuilds that registry from the file. addRewardItem changes one point and then
 * saves. Reward stacks are round-tripped as NBT strings: each stack is written into a CompoundTag
 * whose string form is stored, then parsed back with TagParser on load.
 */
package ru.pi.subcapts.config;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;

import ru.pi.subcapts.capture.CapturePoint;
import ru.pi.subcapts.capture.CapturePointManager;

public class CaptureConfig {
    /**
     * The path is resolved once, when the class is initialized, so FMLPaths must already know the
     * config directory by the first use of this class.
     */
    private static final File CONFIG_FILE = new File(FMLPaths.CONFIGDIR.get().toFile(), "subcapts-points.toml");

    public static void savePoints() {
        CommentedFileConfig config = CommentedFileConfig.builder(CONFIG_FILE)
                .sync()
                .autosave()
                .preserveInsertionOrder()
                .build();

        // The existing file is loaded before anything is set, so other top-level keys in it
        // survive the save; only points is replaced.
        config.load();

        // Each point gets one in-memory table, in registry order, and preserveInsertionOrder keeps
        // the keys in the order they are set below.
        List<Config> serializedPoints = new ArrayList<>();
        for (CapturePoint p : CapturePointManager.getPoints()) {
            Config entry = Config.inMemory();
            entry.set("name", p.getName());
            entry.set("x", p.getPosition().m_123341_());
            entry.set("y", p.getPosition().m_123342_());
            entry.set("z", p.getPosition().m_123343_());
            entry.set("notifyRadius", p.getNotifyRadius());
            entry.set("captureRadius", p.getCaptureRadius());
            entry.set("captureTime", p.getCaptureTime());
            entry.set("cooldownTime", p.getCooldownTime());
            entry.set("color", p.getColor());
            entry.set("maxonline", p.getMaxOnline());

            // Сохраняем предметы как список NBT-строк
            List<String> rewards = new ArrayList<>();
            // A point with no rewards still gets an empty array, so the rewards key is always
            // present in saved entries.
            for (ItemStack stack : p.getRewardItems()) {
                CompoundTag tag = new CompoundTag();
                stack.m_41739_(tag);
                rewards.add(tag.toString());
            }
            entry.set("rewards", rewards);

            serializedPoints.add(entry);
        }

        // Setting points replaces the previous array entirely, so a point that is no longer in the
        // registry drops out of the file on the next save.
        config.set("points", serializedPoints);
        config.save();
        config.close();
    }

    public static void loadPoints() {
        // With no file, the method returns before clearing, so the registry keeps whatever it
        // holds. With a file, the registry is emptied first and refilled only from entries that
        // parse.
        if (!CONFIG_FILE.exists()) return;

        CommentedFileConfig config = CommentedFileConfig.builder(CONFIG_FILE)
                .sync()
                .autosave()
                .preserveInsertionOrder()
                .build();

        config.load();

        CapturePointManager.getPoints().clear();

        List<Config> points = config.get("points");
        if (points != null) {
            for (Config c : points) {
                // A missing key makes c.get return null and the int unboxing throw, and a value of
                // the wrong type fails its cast. Either way this catch logs the problem and skips
                // only that point; for example, an entry without maxonline is dropped while the
                // rest still load.
                try {
                    String name = c.get("name");
                    int x = c.get("x");
                    int y = c.get("y");
                    int z = c.get("z");
                    int notifyRadius = c.get("notifyRadius");
                    int captureRadius = c.get("captureRadius");
                    int captureTime = c.get("captureTime");
                    int cooldownTime = c.get("cooldownTime");
                    String color = c.get("color");
                    int maxonline = c.get("maxonline");

                    CapturePoint point = new CapturePoint(
                            name,
                            new BlockPos(x, y, z),
                            notifyRadius,
                            captureRadius,
                            captureTime,
                            cooldownTime,
                            color,
                            maxonline
                    );

                    // Загружаем предметы (сериализованы как список NBT-строк)
                    List<String> rewards = c.get("rewards");
                    if (rewards != null) {
                        for (String s : rewards) {
                            // A string that TagParser cannot read loses just that one reward; the
                            // point itself is still loaded with its other items.
                            try {
                                CompoundTag tag = TagParser.m_129359_(s);
                                point.addRewardItem(ItemStack.m_41712_(tag));
                            } catch (Exception ignored) {
                                System.err.println("[SubCapts] Ошибка загрузки предмета из точки " + name);
                            }
                        }
                    }

                    // This is reached only when every field parsed, and points enter the registry
                    // in file order.
                    CapturePointManager.addPoint(point);

                } catch (Exception e) {
                    System.err.println("[SubCapts] Ошибка загрузки точки: " + e.getMessage());
                }
            }
        }

        config.close();
    }

    /**
     * The first point whose name matches, ignoring case, gets the stack, and then the whole file
     * is saved. An unknown name returns with no change and no save.
     */
    public static void addRewardItem(String pointName, ItemStack stack) {
        for (CapturePoint point : CapturePointManager.getPoints()) {
            if (point.getName().equalsIgnoreCase(pointName)) {
                point.addRewardItem(stack);
                savePoints();
                return;
            }
        }
    }
}
