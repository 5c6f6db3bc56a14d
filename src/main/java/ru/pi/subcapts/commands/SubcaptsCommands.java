/*
 * Registers a server command tree with two subcommands that change the shared capture-point
 * registry in CapturePointManager. additem attaches a stack taken from the executing player to an
 * existing point, and CaptureConfig then rewrites the points file. createpoint builds a point at a
 * position taken from the player, adds it to the registry, saves the file, and pushes a
 * SpawnPointPacket to each player in the list reached from the source. Each path returns 1 on
 * success, or 0 after sending an error with nothing changed.
 */
package ru.pi.subcapts.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;

import ru.pi.subcapts.capture.CapturePoint;
import ru.pi.subcapts.capture.CapturePointManager;
import ru.pi.subcapts.config.CaptureConfig;
import ru.pi.subcapts.network.NetworkHandler;
import ru.pi.subcapts.network.packet.SpawnPointPacket;

public class SubcaptsCommands {

    /**
     * This must be given the dispatcher during command registration. The requires predicate sits
     * on the root literal, so it applies to both subcommands, and a source that fails it can run
     * neither.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("subcapts")
                        .requires(source -> source.m_6761_(2))
                        // /subcapts additem <point>
                        .then(Commands.m_82127_("additem")
                                .then(Commands.m_82129_("point", StringArgumentType.string())
                                        .executes(ctx -> {
                                            // The stack to store is read from this ServerPlayer,
                                            // so the source has to resolve to a player entity.
                                            ServerPlayer player = ctx.getSource().m_81375_();
                                            // StringArgumentType.string() accepts one unquoted
                                            // word or a quoted string, so a point name that
                                            // contains spaces must be typed in quotes.
                                            String pointName = StringArgumentType.getString(ctx, "point");
                                            ItemStack stack = player.m_21205_();
                                            // The stack check runs before the name lookup, so a
                                            // player holding nothing gets that error even when the
                                            // point name is also unknown.
                                            if (stack.m_41619_()) {
                                                ctx.getSource().m_81352_(Component.m_237113_("§cУ вас нет предмета в руке!"));
                                                return 0;
                                            }
                                            // The point name is matched case-insensitively; an
                                            // unknown name changes nothing and fails with 0.
                                            if (CapturePointManager.getPointByName(pointName) == null) {
                                                ctx.getSource().m_81352_(Component.m_237113_("§cТочка §e" + pointName + " §cне найдена!"));
                                                return 0;
                                            }
                                            // addRewardItem finds the point again with the same
                                            // case-insensitive match and saves the whole file. It
                                            // ignores an unknown name silently, so only the
                                            // existence check above turns a bad name into an
                                            // error.
                                            CaptureConfig.addRewardItem(pointName, stack);
                                            ctx.getSource().m_288197_(() -> Component.m_237113_("§aПредмет добавлен для точки: " + pointName), true);
                                            // Brigadier takes the returned int as the success
                                            // count: 1 here, and 0 on each refusal path.
                                            return 1;
                                        })
                                )
                        )
                        // /subcapts createpoint <name> <notifyRadius> <captureRadius> <captureTime> <cooldownTime> <maxonline> <color>
                        .then(Commands.m_82127_("createpoint")
                                .then(Commands.m_82129_("name", StringArgumentType.string())
                                        .then(Commands.m_82129_("notifyRadius", IntegerArgumentType.integer(1))
                                                .then(Commands.m_82129_("captureRadius", IntegerArgumentType.integer(1))
                                                        .then(Commands.m_82129_("captureTime", IntegerArgumentType.integer(1))
                                                                .then(Commands.m_82129_("cooldownTime", IntegerArgumentType.integer(0))
                                                                        .then(Commands.m_82129_("maxonline", IntegerArgumentType.integer(0))
                                                                        .then(Commands.m_82129_("color", StringArgumentType.string())
                                                                                .executes(ctx -> {
                                                                                    // Brigadier enforces the integer bounds while
                                                                                    // parsing. notifyRadius, captureRadius and
                                                                                    // captureTime must be at least 1, and cooldownTime
                                                                                    // and maxonline at least 0, so a captureTime of 0 is
                                                                                    // rejected before this lambda runs.
                                                                                    ServerPlayer player = ctx.getSource().m_81375_();
                                                                                    String name = StringArgumentType.getString(ctx, "name");
                                                                                    int notifyRadius = IntegerArgumentType.getInteger(ctx, "notifyRadius");
                                                                                    int captureRadius = IntegerArgumentType.getInteger(ctx, "captureRadius");
                                                                                    int captureTime = IntegerArgumentType.getInteger(ctx, "captureTime");
                                                                                    int cooldownTime = IntegerArgumentType.getInteger(ctx, "cooldownTime");
                                                                                    // color is the last argument on the command line,
                                                                                    // but the constructor and the packet take it before
                                                                                    // maxonline. When editing, match values by name, not
                                                                                    // by position.
                                                                                    String color = StringArgumentType.getString(ctx, "color");
                                                                                    int maxonline = IntegerArgumentType.getInteger(ctx, "maxonline");

                                                                                    // A name already taken, in any case, is refused, so
                                                                                    // that additem and the clients find a single point.
                                                                                    if (CapturePointManager.getPointByName(name) != null) {
                                                                                        ctx.getSource().m_81352_(Component.m_237113_("§cТочка §e" + name + " §cуже существует!"));
                                                                                        return 0;
                                                                                    }
                                                                                    // There is no coordinate argument: the point goes
                                                                                    // where the executing player is at the moment the
                                                                                    // command runs.
                                                                                    BlockPos pos = player.m_20183_();
                                                                                    CapturePoint point = new CapturePoint(
                                                                                            name, pos, notifyRadius, captureRadius, captureTime, cooldownTime, color, maxonline
                                                                                    );
                                                                                    // The point must be added before saving, because
                                                                                    // savePoints serializes whatever
                                                                                    // CapturePointManager.getPoints() holds. Saving
                                                                                    // first would write a file without the new point.
                                                                                    CapturePointManager.addPoint(point);
                                                                                    CaptureConfig.savePoints();

                                                                                    ctx.getSource().m_288197_(() ->
                                                                                            Component.m_237113_("§aТочка §e" + name + " §aсоздана! Координаты: §f" +
                                                                                                    pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_()), true);

                                                                                    // The packet carries the same ten values that
                                                                                    // SyncPointsOnJoin sends for stored points, so new
                                                                                    // and joining clients build the same view. Reward
                                                                                    // items are not part of it.
                                                                                    SpawnPointPacket pkt = new SpawnPointPacket(
                                                                                            name, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                                                                                            notifyRadius, captureRadius, captureTime, cooldownTime, color, maxonline
                                                                                    );
                                                                                    // Clients already online learn about the point
                                                                                    // immediately. Players who join later receive it
                                                                                    // from SyncPointsOnJoin instead.
                                                                                    for (ServerPlayer p : ctx.getSource().m_81377_().m_6846_().m_11314_()) {
                                                                                        NetworkHandler.CHANNEL.sendTo(
                                                                                                pkt,
                                                                                                p.f_8906_.f_9742_,
                                                                                                NetworkDirection.PLAY_TO_CLIENT
                                                                                        );
                                                                                    }
                                                                                    return 1;
                                                                                })
                                                                        ))
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
        );
    }
}
