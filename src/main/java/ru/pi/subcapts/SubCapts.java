package ru.pi.subcapts;

import com.mojang.logging.LogUtils;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

import ru.pi.subcapts.capture.CaptureHandler;
import ru.pi.subcapts.capture.CaptureManager;
import ru.pi.subcapts.client.CaptureRenderer;
import ru.pi.subcapts.commands.SubcaptsCommands;
import ru.pi.subcapts.config.CaptureConfig;
import ru.pi.subcapts.network.NetworkHandler;

/**
 * Главный класс мода SubCapts
 * <p>
 * Отвечает за:
 * <ul>
 *     <li>Инициализацию мода</li>
 *     <li>Регистрацию сетевых пакетов</li>
 *     <li>Загрузку конфигурации точек захвата</li>
 *     <li>Обработку серверного тика через {@link CaptureManager#tick(ServerLevel)}</li>
 *     <li>Регистрацию событий Forge/Minecraft</li>
 * </ul>
 * </p>
 */
@Mod(SubCapts.MODID)
public class SubCapts {

    /** ID модификации */
    public static final String MODID = "subcapts";
    /**
     * Shared with the static nested ClientModEvents, which logs through it during client setup.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Конструктор мода, вызывается Forge при инициализации.
     * Регистрирует сетевые пакеты, загружает точки захвата и подписывается на события.
     */
    public SubCapts() {
        // Packets are registered before any handler can run, so the later status broadcasts always
        // have a channel to send on.
        NetworkHandler.register();
        CaptureConfig.loadPoints();

        // Подписка на события Forge
        MinecraftForge.EVENT_BUS.register(this);
        // CaptureHandler's tick method is static; registering an instance subscribes only instance
        // methods, so whether its static tick runs depends on how the annotation-driven subscriber
        // is picked up.
        MinecraftForge.EVENT_BUS.register(new CaptureHandler());
    }

    /**
     * Событие запуска сервера
     *
     * @param event событие запуска сервера
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("====================================");
        LOGGER.info("🚀 [SubCapts] Server is starting...");
        LOGGER.info("====================================");
    }

    /**
     * Событие регистрации команд
     *
     * @param event событие регистрации команд
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        SubcaptsCommands.register(event.getDispatcher());
    }

    /**
     * Обработка серверного тика.
     * Вызывает {@link CaptureManager#tick(ServerLevel)} для каждого мира.
     *
     * @param event событие тика сервера
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick fires twice per tick, at START and END; filtering on END runs capture logic
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // CaptureManager.tick runs once per loaded level, so every point is processed once for
        // each level in the same tick.
        for (ServerLevel level : server.m_129785_()) {
            CaptureManager.tick(level);
        }
    }

    /**
     * Клиентская настройка мода.
     * Регистрирует клиентский обработчик рендеринга через {@link CaptureRenderer}.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {

        /**
         * This class is bound to the MOD bus through the annotation, which is where
         * FMLClientSetupEvent is posted.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("SubCapts | CLIENT SETUP");
            // The renderer goes on the Forge bus, not the mod bus, because render events are
            // posted there.
            MinecraftForge.EVENT_BUS.register(new CaptureRenderer());
        }
    }
}
