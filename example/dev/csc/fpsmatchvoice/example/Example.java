/*
 * Runs a scripted session against FPSMatch and Simple Voice Chat: load() brings up the mod loader,
 * the voice server and a client connection, startFpsmatch() registers the one shared map, and main
 * turns each argument into a joined player, creating each named team once. After five server ticks
 * it walks the server's players, printing each voice group and, for some players, whether leaving
 * a group, joining another's group or creating one succeeds or is blocked. It then starts the
 * voice client, prints the draw calls of one HUD frame and two client config flags, and stops the
 * server.
 */
package dev.csc.fpsmatchvoice.example;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.ptcrys.fpsmatch.common.client.FPSMClient;
import com.ptcrys.fpsmatch.core.FPSMCore;
import com.ptcrys.fpsmatch.core.map.BaseMap;
import com.ptcrys.fpsmatch.core.team.ServerTeam;

import de.maxhenkel.voicechat.VoicechatClient;
import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.VoicechatClientApi;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatServerApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;

// Пример: играет роль игры через стенд-ины; аргументы — игроки имя[:команда][*], первый — этот клиент.
public final class Example {

    public static final MinecraftServer SERVER = new MinecraftServer();
    public static final VoicechatClientApi CLIENT = new VoicechatClientApi();
    private static final BaseMap MAP = new BaseMap();
    /**
     * Null until load() runs, and join and main call it, so load() must come first.
     */
    public static VoicechatServerApi voice;

    // Forge грузит мод, Simple Voice Chat — сервер с плагином
    public static void load() throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        ModLoader.loadMods();
        voice = VoicechatServerApi.start();
        // join puts entries into this connection's players map, so it has to be set before any
        // join.
        Minecraft.m_91087_().connection = new ClientPacketListener();
    }

    public static void startFpsmatch() {
        FPSMCore.start();
        FPSMCore.getInstance().maps.add(MAP);
    }

    public static ServerTeam team(String mapName, String name, int color) {
        // Every team gets the fixed type "competitive" and goes into the one MAP, even when
        // mapName names another map.
        ServerTeam team = new ServerTeam("competitive", mapName, name, color);
        MAP.getMapTeams().getTeamsWithSpectator().add(team);
        return team;
    }

    // игрок заходит на сервер, в войс, в список игроков и в команду
    public static ServerPlayer join(String name, ServerTeam team) {
        // Each call makes a fresh random UUID, so two arguments with the same name become two
        // separate players.
        ServerPlayer player = new ServerPlayer(new GameProfile(UUID.randomUUID(), name));
        SERVER.m_6846_().m_11314_().add(player);
        voice.connect(player.m_20148_());
        Minecraft.m_91087_().connection.players.put(player.m_20148_(), new PlayerInfo(player.m_36316_()));
        // A null team, from an argument without a ':' part, leaves the player in no team and out
        // of the client's global data.
        if (team != null) {
            team.join(player.m_20148_());
            FPSMClient.getGlobalData().put(player.m_20148_(), team);
        }
        return player;
    }

    public static List<String> frame() {
        GuiGraphics graphics = new GuiGraphics();
        // Listeners draw into graphics during the post, and the list comes back in the order the
        // calls were recorded, against a fixed 320x240 window.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, new Window(320, 240)));
        return graphics.calls;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        load();
        startFpsmatch();
        Minecraft mc = Minecraft.m_91087_();
        Map<String, ServerTeam> teams = new HashMap<>();
        for (String arg : args) {
            // The star is stripped anywhere before splitting, but the talking checks below use the
            // raw argument: "bob:red*" gives ["bob", "red"] and counts as talking, while "ann"
            // gives ["ann"] and no team; parts past the second are ignored.
            String[] parts = arg.replace("*", "").split(":");
            ServerPlayer player = join(parts[0], parts.length < 2 ? null
                    : teams.computeIfAbsent(parts[1], t -> team("dust2", t, t.hashCode() & 0xFFFFFF)));
            // The first player handled while no local player is set becomes it, and only its star
            // sets CLIENT.talking; a star on any later player adds that player to talkingPlayers
            // instead.
            if (mc.f_91074_ == null) {
                mc.f_91074_ = new Player(player.m_36316_());
                CLIENT.talking = arg.endsWith("*");
            } else if (arg.endsWith("*")) {
                CLIENT.talkingPlayers.add(player.m_20148_());
            }
        }

        // пять тиков сервера, затем экран групп Simple Voice Chat: игроки команд выходят и создают группу,
        // первый без команды входит в группу первой команды и создаёт свою
        for (int i = 0; i < 5; i++) {
            // Each tick posts tick events, so listeners get five rounds before the groups are
            // read.
            SERVER.tick();
        }
        Group teamGroup = null;
        boolean outsiderTried = false;
        for (ServerPlayer player : SERVER.m_6846_().m_11314_()) {
            String name = player.m_36316_().getName();
            VoicechatConnection connection = voice.getConnectionOf(player.m_20148_());
            Group group = connection.getGroup();
            System.out.println(name + ": group " + (group == null ? "none" : group.name()));
            if (group != null) {
                // Keeps the first group met, which is the one the single outsider attempt later
                // targets.
                teamGroup = teamGroup == null ? group : teamGroup;
                connection.setGroup(null);
                // Leaving counts as blocked when the same group object is still returned after
                // setGroup(null).
                System.out.println(name + " leaves: " + (connection.getGroup() == group ? "blocked" : "left"));
            } else if (!outsiderTried && teamGroup != null) {
                outsiderTried = true;
                connection.setGroup(teamGroup);
                System.out.println(name + " joins " + teamGroup.name() + ": " + (connection.getGroup() == null ? "blocked" : "joined"));
            } else {
                continue;
            }
            // Only players who left a group and the one outsider reach this, each trying a group
            // named after themselves.
            System.out.println(name + " creates a group: " + (connection.createGroup(name) ? "created" : "blocked"));
        }

        // клиент Simple Voice Chat запускается, рисуется один кадр HUD; затем сервер останавливается
        CLIENT.start();
        frame().forEach(System.out::println);
        System.out.println("Simple Voice Chat HUD: showHudIcons=" + VoicechatClient.CLIENT_CONFIG.showHudIcons.get()
                + " showGroupHud=" + VoicechatClient.CLIENT_CONFIG.showGroupHud.get());
        SERVER.stop();
        System.out.println("server stopped");
    }
}
