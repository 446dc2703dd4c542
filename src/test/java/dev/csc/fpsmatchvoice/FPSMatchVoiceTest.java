/*
 * Drives the mod end to end through the Example helpers and shares static state across the tests:
 * LOG, the Minecraft instance, the server, joined players and their voice connections. setUp
 * writes a client config file, attaches a log appender and loads the mod once. The ordered first
 * test then runs before FPSMatch and the client voice API start. Each later test calls start(),
 * which boots both only on first use, and then ticks the server with sync() so that group syncing
 * has run before it asserts. Because LOG is never cleared, log counts add up over the whole run.
 */
package dev.csc.fpsmatchvoice;

import static dev.csc.fpsmatchvoice.example.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.ptcrys.fpsmatch.common.client.FPSMClient;
import com.ptcrys.fpsmatch.core.FPSMCore;
import com.ptcrys.fpsmatch.core.team.ServerTeam;

import de.maxhenkel.voicechat.VoicechatClient;
import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.events.EventRegistration;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Мод грузится один раз, как в игре; первый тест идёт до старта FPSMatch и клиента войса.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
final class FPSMatchVoiceTest {

    /**
     * Gathers every formatted message from the FPSMatchVoice logger, so logged() can count how
     * many times a message has appeared so far in the run.
     */
    private static final List<String> LOG = new ArrayList<>();
    private static final Minecraft MC = Minecraft.m_91087_();

    @BeforeAll
    static void setUp() throws Exception {
        // The file must exist before load() so that the mod reads it. Some of its values break the
        // config rules on purpose. The number 1 in ctTeamNames is expected to be dropped, leaving
        // ["ct"]. tColor 16777216 is 0x1000000, one above 0xFFFFFF, and is expected to fall back
        // to 0xFF8C1A. marginY is absent and is expected to read 6.
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config/fpsmatchvoice-client.toml"),
                "[speaking_hud]\nctTeamNames = [\"ct\", 1]\nctColor = 0x00FF00\ntColor = 16777216\nmarginX = 20\n");
        Logger logger = (Logger) LogManager.getLogger("FPSMatchVoice");
        // The appender has to be attached before load() so that the startup messages checked by
        // modStartLogsAndRegistersHud land in LOG; the level is set to INFO just after so those
        // messages reach it.
        logger.addAppender(new AbstractAppender("test", null, null, true, null) {
            @Override
            public void append(LogEvent event) {
                LOG.add(event.getMessage().getFormattedMessage());
            }
        });
        logger.setLevel(Level.INFO);
        load();
    }

    /**
     * The guard means FPSMatch and the client API start on the first call only; until some test
     * calls this, FPSMCore.initialized() stays false, which the first ordered test relies on.
     */
    private static void start() throws Exception {
        if (!FPSMCore.initialized()) {
            startFpsmatch();
            CLIENT.start();
        }
    }

    private static VoicechatConnection voiceOf(ServerPlayer player) {
        return voice.getConnectionOf(player.m_20148_());
    }

    // тики до следующего кратного 5
    private static void sync() {
        // The do-while always ticks at least once, so a count already on a multiple of five moves
        // on to the next one. At 10 it ticks to 15 (five ticks); at 12 it stops at 15 after three.
        do {
            SERVER.tick();
        } while (SERVER.m_129921_() % 5 != 0);
    }

    private static long logged(String prefix) {
        return LOG.stream().filter(line -> line.startsWith(prefix)).count();
    }

    @Test
    @Order(1)
    void nothingBeforeFpsmatchStartsOrWithoutClientApi() {
        // FPSMatch has not started yet, so this team membership must not produce a voice group.
        ServerPlayer early = join("early", team("dust2", "ct", 0));
        sync();
        assertNull(voiceOf(early).getGroup());
        // Two frames are drawn, yet the message is expected exactly once, so the missing client
        // API must be logged only once.
        frame();
        assertTrue(frame().isEmpty());
        assertEquals(1, logged("VoicechatClientApi is null"));
    }

    @Test
    void modStartLogsAndRegistersHud() {
        assertTrue(LOG.contains("FPSMatchVoice 1.0.3 loaded, dist=CLIENT"));
        assertTrue(LOG.contains("VoiceHud registered on client"));
    }

    @Test
    void voicePluginIsFoundAndGetsClientApi() throws Exception {
        start();
        assertEquals(FPSMatchVoice.MODID, EventRegistration.plugins().get(0).getPluginId());
        assertSame(CLIENT, VoiceBridge.clientApi());
    }

    @Test
    void teamsGetOwnGroupsAtEndOfEveryFifthTickOthersLeaveOnlyOursFailureLoggedOnce() throws Exception {
        start();
        // This aligns the tick count to a multiple of five, so the steps below know where the next
        // sync tick falls.
        sync();
        ServerTeam ct = team("mirage", "ct", 0);
        // noVoice is in a team and in the player list but never gets a voice connection; the later
        // sync must skip it without logging a failure.
        ServerPlayer noVoice = new ServerPlayer(new GameProfile(UUID.randomUUID(), "noVoice"));
        ct.join(noVoice.m_20148_());
        SERVER.m_6846_().m_11314_().add(noVoice);
        ServerPlayer a = join("a", ct);
        ServerPlayer b = join("b", ct);
        ServerPlayer c = join("c", team("mirage", "t", 0));
        ServerPlayer otherMap = join("d", team("inferno", "ct", 0));
        ServerPlayer own = join("own", null);
        voiceOf(own).createGroup("own");
        Group ownGroup = voiceOf(own).getGroup();
        // The START event is posted while the count is still a multiple of five, so only its phase
        // keeps the mod from syncing. The tick after it moves the count to 5k+1, where no sync is
        // expected either.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, SERVER));
        SERVER.tick();
        assertNull(voiceOf(a).getGroup());
        sync();
        Group group = voiceOf(a).getGroup();
        // The expected id is a name-based UUID of "competitive", map and team, so the same team
        // always maps to the same id. The password is read back from the group itself, so the test
        // does not pin it.
        assertEquals(new Group(UUID.nameUUIDFromBytes("fpsmatchvoice:competitive|mirage|ct".getBytes(StandardCharsets.UTF_8)),
                "FPSM ct", group.password(), Group.Type.ISOLATED, true, false), group);
        // Teammates must share the very same Group instance, not just an equal one.
        assertSame(group, voiceOf(b).getGroup());
        assertNotEquals(group.getId(), voiceOf(c).getGroup().getId());
        // The same team name on another map must get a different group.
        assertNotEquals(group.getId(), voiceOf(otherMap).getGroup().getId());
        assertEquals(0, logged("Не удалось"));
        // Once a player leaves the team, the next sync must remove them from the group, while a
        // group the player created themselves stays untouched.
        ct.leave(a.m_20148_());
        sync();
        assertNull(voiceOf(a).getGroup());
        assertSame(ownGroup, voiceOf(own).getGroup());
        // Any call to this player's UUID throws. Two syncs run with it in the list, yet exactly
        // one failure line is expected. It is removed afterwards so that later tests do not hit
        // it.
        ServerPlayer broken = new ServerPlayer(new GameProfile(UUID.randomUUID(), "broken")) {
            @Override
            public UUID m_20148_() {
                throw new IllegalStateException();
            }
        };
        SERVER.m_6846_().m_11314_().add(broken);
        sync();
        sync();
        SERVER.m_6846_().m_11314_().remove(broken);
        assertEquals(1, logged("Не удалось"));
    }

    @Test
    void playersCannotLeaveSwitchOrCreateFromOurGroupNorJoinIt() throws Exception {
        start();
        ServerPlayer member = join("member", team("vertigo", "ct", 0));
        ServerPlayer outsider = join("outsider", null);
        sync();
        VoicechatConnection in = voiceOf(member);
        VoicechatConnection out = voiceOf(outsider);
        Group ours = in.getGroup();
        // This leave must be refused, since the member is still in ours further down.
        in.setGroup(null);
        assertFalse(in.createGroup("x"));
        out.setGroup(ours);
        assertNull(out.getGroup());
        assertTrue(out.createGroup("free"));
        Group free = out.getGroup();
        // A member of our group cannot switch to another group; the outsider, however, may leave
        // their own free group and join it again.
        in.setGroup(free);
        assertSame(ours, in.getGroup());
        out.setGroup(null);
        out.setGroup(free);
        assertSame(free, out.getGroup());
    }

    @Test
    void serverStopForgetsOurGroups() throws Exception {
        start();
        ServerPlayer member = join("member", team("ancient", "ct", 0));
        sync();
        Group before = voiceOf(member).getGroup();
        // After the stop the mod must no longer hold on to the old group, so leaving succeeds. The
        // next sync then builds a group with the same name-based id again.
        SERVER.stop();
        voiceOf(member).setGroup(null);
        assertNull(voiceOf(member).getGroup());
        sync();
        assertEquals(before.getId(), voiceOf(member).getGroup().getId());
    }

    @Test
    void hudDrawsTalkingPlayersInTeamColours() throws Exception {
        start();
        GameProfile me = new GameProfile(UUID.randomUUID(), "Me");
        MC.f_91074_ = new Player(me);
        FPSMClient.getGlobalData().put(me.getId(), team("hud", "ct", 0));
        // The rows test three colour sources. dave has no team and is expected in white. Carl is
        // in team "Blue" and gets its colour 0x123456. bob is in "game|T" with colour 0 and gets
        // the T colour 0xFF8C1A. Me, in team "ct", takes the green from the config file.
        for (ServerPlayer p : List.of(join("dave", null), join("Carl", team("hud", "Blue", 0x123456)),
                join("bob", team("hud", "game|T", 0)))) {
            CLIENT.talkingPlayers.add(p.m_20148_());
        }
        CLIENT.talking = true;
        List<String> calls = frame();
        // Rows step 16 pixels upwards from y 224 to 176, with an FF alpha added to each colour.
        // Each face sits 13 pixels left of its text and 2 pixels above it.
        assertEquals(List.of("text Me 48,224 #FF00FF00", "text bob 48,208 #FFFF8C1A", "text Carl 48,192 #FF123456",
                "text dave 48,176 #FFFFFFFF"), calls.stream().filter(c -> c.startsWith("text")).toList());
        assertTrue(calls.contains("face " + DefaultPlayerSkin.m_118627_(me.getId()) + " 35,222 10x10"));
        assertTrue(calls.contains("face skins:bob 35,206 10x10"));
        // Muting, and likewise disabling, drops the local player's row, so bob moves up to 224.
        CLIENT.muted = true;
        assertEquals("text bob 48,224 #FFFF8C1A", frame().get(3));
        CLIENT.muted = false;
        CLIENT.disabled = true;
        assertEquals("text bob 48,224 #FFFF8C1A", frame().get(3));
        // Hiding the GUI, or having no local player, must produce no draw calls at all.
        MC.f_91066_.f_92062_ = true;
        assertTrue(frame().isEmpty());
        MC.f_91066_.f_92062_ = false;
        MC.f_91074_ = null;
        assertTrue(frame().isEmpty());
    }

    @Test
    void voicechatHudIsSwitchedOff() {
        // A frame is drawn first; after it, both voice chat HUD options must be off.
        frame();
        assertFalse(VoicechatClient.CLIENT_CONFIG.showHudIcons.get());
        assertFalse(VoicechatClient.CLIENT_CONFIG.showGroupHud.get());
    }

    @Test
    void configTakesFileValuesWithinTheirRules() {
        assertEquals(0x00FF00, VoiceClientConfig.CT_COLOR.get());
        assertEquals(20, VoiceClientConfig.MARGIN_X.get());
        assertEquals(0xFF8C1A, VoiceClientConfig.T_COLOR.get());
        assertEquals(List.of("ct"), VoiceClientConfig.CT_NAMES.get());
        assertEquals(6, VoiceClientConfig.MARGIN_Y.get());
    }
}
