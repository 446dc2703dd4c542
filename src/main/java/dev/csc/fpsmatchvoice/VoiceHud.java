/*
 * Draws a client-side list of players who are talking right now, stacked upward from the
 * bottom-left of the screen, each row showing a speaker icon, the player's face and their name in
 * a team colour. Each frame, render first turns off Simple Voice Chat's own HUD when configured
 * to, then collects speakers (the local player first, then the others by name) and draws one
 * translucent row per speaker. Colours come from the FPSMatch client team data, with configured
 * CT/T names taking priority. Static fields carry one-time log flags and debug logging state from
 * frame to frame.
 */
package dev.csc.fpsmatchvoice;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ptcrys.fpsmatch.common.client.FPSMClient;
import com.ptcrys.fpsmatch.common.client.data.FPSMClientGlobalData;
import com.ptcrys.fpsmatch.core.team.BaseTeam;

import de.maxhenkel.voicechat.VoicechatClient;
import de.maxhenkel.voicechat.api.VoicechatClientApi;
import de.maxhenkel.voicechat.config.ClientConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;

/**
 * Клиентский HUD со списком говорящих игроков, окрашенных в цвет их команды.
 * Рисуется на {@link RenderGuiEvent.Post}. Цвет команды берётся из
 * {@code FPSMClient#getGlobalData()} или из клиентского конфига для CT/T.
 */
public final class VoiceHud {

    /**
     * Drawn from a 16x16 source region scaled down to ICON pixels.
     */
    private static final ResourceLocation SPEAKER = new ResourceLocation("voicechat", "textures/icons/speaker.png");
    private static final int ROW_HEIGHT = 14;
    private static final int ROW_GAP = 2;
    private static final int PAD = 2;
    private static final int ICON = 10;

    /**
     * Each of these three flags makes its message log once per session.
     */
    private static boolean hideFailureLogged;
    private static boolean apiMissingLogged;
    private static boolean hookLogged;
    /**
     * Last logged state for logState, kept between frames to detect changes.
     */
    private static boolean lastPtt;
    private static boolean lastSelfTalking;
    private static long lastBeat;
    private static int beats;

    static void init() {
        MinecraftForge.EVENT_BUS.register(VoiceHud.class);
        LogManager.getLogger("FPSMatchVoice").info("VoiceHud registered on client");
    }

    @SubscribeEvent
    public static void onGuiRender(RenderGuiEvent.Post event) {
        render(event.getGuiGraphics(), event.getWindow().m_85445_(), event.getWindow().m_85446_());
    }

    /** Логируем момент изменения состояния + до 12 периодических записей раз в 5 секунд. */
    private static void logState(VoicechatClientApi voice, int speakers) {
        boolean talking = voice.isTalking();
        boolean ptt = voice.isPushToTalkKeyPressed();
        long now = System.currentTimeMillis();
        boolean changed = talking != lastSelfTalking || ptt != lastPtt;
        // Changes always log; periodic entries need 5 s since the last entry and stop after 12.
        // Because lastBeat starts at 0, the first call always logs.
        if (changed || (beats < 12 && now - lastBeat > 5000)) {
            lastSelfTalking = talking;
            lastPtt = ptt;
            lastBeat = now;
            // Only periodic entries count toward the cap of 12.
            if (!changed) {
                beats++;
            }
            LogManager.getLogger("FPSMatchVoice").info(
                    "{} isTalking={} pttPressed={} isMuted={} isDisabled={} isDisconnected={} speakers={}",
                    changed ? "CHANGE" : "state", talking, ptt, voice.isMuted(), voice.isDisabled(),
                    voice.isDisconnected(), speakers);
        }
    }

    private static void render(GuiGraphics graphics, int width, int height) {
        // Runs before any early return, so the Simple Voice Chat icons stay hidden even on frames
        // that draw no list.
        hideVoicechatHud();
        if (!hookLogged) {
            hookLogged = true;
            LogManager.getLogger("FPSMatchVoice").info("HUD render hook is active");
        }
        VoicechatClientApi voice = VoiceBridge.clientApi();
        Minecraft mc = Minecraft.m_91087_();
        if (voice == null) {
            if (!apiMissingLogged) {
                apiMissingLogged = true;
                LogManager.getLogger("FPSMatchVoice").warn(
                        "VoicechatClientApi is null - plugin client init did not run");
            }
            return;
        }
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }

        List<Speaker> speakers = collectSpeakers(voice, mc);
        // Logged before the empty check, so idle frames with zero speakers are recorded too.
        if (VoiceClientConfig.DEBUG.get()) {
            logState(voice, speakers.size());
        }
        if (speakers.isEmpty()) {
            return;
        }

        Font font = mc.f_91062_;
        int x = VoiceClientConfig.MARGIN_X.get();
        // The first row sits MARGIN_Y above the bottom edge. For example, with height 240 and
        // MARGIN_Y 10, rows start at y=216, then 200, 184, since each row moves up by ROW_HEIGHT +
        // ROW_GAP.
        int y = height - VoiceClientConfig.MARGIN_Y.get() - ROW_HEIGHT;

        // Blending is needed for the background's 0x99 alpha and is switched off again after the
        // loop.
        RenderSystem.enableBlend();
        for (Speaker s : speakers) {
            int textWidth = font.m_92895_(s.name);
            // With the constants this is 31 + textWidth; a name 40 px wide gives a 71 px row.
            int rowWidth = PAD + ICON + PAD + 1 + HEAD + PAD + 1 + textWidth + PAD + 1;
            graphics.m_280509_(x, y, x + rowWidth, y + ROW_HEIGHT, 0x99000000);
            int cx = x + PAD;
            int cy = y + PAD;
            // динамик
            graphics.m_280411_(SPEAKER, cx, cy, ICON, ICON, 0, 0, 16, 16, 16, 16);
            cx += ICON + PAD + 1;
            // маленькое лицо игрока по ЕГО скину
            PlayerFaceRenderer.m_280354_(graphics, s.skin, cx, y + PAD, ICON);
            cx += HEAD + PAD + 1;
            // ник в цвете команды
            graphics.m_280056_(font, s.name, cx, y + (ROW_HEIGHT - 8) / 2 + 1, 0xFF000000 | s.color, true);
            y -= ROW_HEIGHT + ROW_GAP;
        }
        RenderSystem.disableBlend();
    }

    private static final int HEAD = 10;

    private record Speaker(UUID id, String name, int color, ResourceLocation skin) {
    }

    /**
     * Прячем стандартные значки Simple Voice Chat (микрофон слева снизу + список группы),
     * меняя клиентский конфиг SVC в памяти. Если конфиг не готов (например, в рантайме
     * ещё не загружен), тихо пропускаем, выполняем повторную попытку на следующем кадре и
     * единожды пишем в лог при ошибке &mdash; значок SVC &mdash; просто косметика, он не
     * должен ронять игру.
     */
    private static void hideVoicechatHud() {
        if (!VoiceClientConfig.HIDE_VOICECHAT_HUD.get()) {
            return;
        }
        try {
            ClientConfig cfg = VoicechatClient.CLIENT_CONFIG;
            if (cfg == null) {
                return;
            }
            // Writes only while a value is still true, so once both are off later frames change
            // nothing.
            if (cfg.showHudIcons.get()) {
                cfg.showHudIcons.set(false);
            }
            if (cfg.showGroupHud.get()) {
                cfg.showGroupHud.set(false);
            }
        } catch (Throwable t) {
            if (!hideFailureLogged) {
                hideFailureLogged = true;
                LogManager.getLogger("FPSMatchVoice").warn(
                        "Не удалось скрыть HUD Simple Voice Chat, отключите show_hud_icons и show_group_hud в его конфиге вручную", t);
            }
        }
    }

    /**
     * Собирает список говорящих: сначала я (если говорю), затем сортированные по нику
     * остальные.
     */
    private static List<Speaker> collectSpeakers(VoicechatClientApi voice, Minecraft mc) {
        List<Speaker> out = new ArrayList<>();
        // Safe to dereference because render returns earlier when there is no local player.
        UUID self = mc.f_91074_.m_20148_();
        ClientPacketListener connection = mc.m_91403_();
        if (connection == null) {
            return out;
        }
        // Я (если не мьючу и говорю)
        if (!voice.isDisabled() && !voice.isMuted() && voice.isTalking()) {
            out.add(new Speaker(self, mc.f_91074_.m_36316_().getName(), colorOf(self), skinOf(connection.m_104949_(self), self)));
        }
        List<Speaker> others = new ArrayList<>();
        for (PlayerInfo info : connection.m_105142_()) {
            UUID id = info.m_105312_().getId();
            // Skipped so the local player is never listed twice.
            if (id.equals(self)) {
                continue;
            }
            // Только те, кто сейчас говорит
            if (!voice.isTalking(id)) {
                continue;
            }
            others.add(new Speaker(id, info.m_105312_().getName(), colorOf(id), skinOf(info, id)));
        }
        // The sort ignores case, e.g. "alice", "Bob", "carl". The local player stays first because
        // it was added to out before these.
        others.sort(Comparator.comparing(Speaker::name, String.CASE_INSENSITIVE_ORDER));
        out.addAll(others);
        return out;
    }

    /** Скин игрока из списка игроков, иначе дефолтный скин по UUID. */
    private static ResourceLocation skinOf(PlayerInfo info, UUID id) {
        // info is null when the UUID is missing from the player list, e.g. the self lookup at 381;
        // the default skin is then chosen from the UUID.
        return info != null ? info.m_105337_() : DefaultPlayerSkin.m_118627_(id);
    }

    /** Цвет команды игрока по данным FPSMatch клиента. */
    private static int colorOf(UUID player) {
        FPSMClientGlobalData data = FPSMClient.getGlobalData();
        Optional<String> teamName = data.getPlayerTeamName(player);
        // Players without a FPSMatch team are drawn white.
        if (teamName.isEmpty()) {
            return 0xFFFFFF;
        }
        String name = teamName.get();
        // config может явно указать имена CT/T; иначе берём реальный цвет команды с сервера
        if (matches(name, VoiceClientConfig.CT_NAMES.get())) {
            return VoiceClientConfig.CT_COLOR.get();
        }
        if (matches(name, VoiceClientConfig.T_NAMES.get())) {
            return VoiceClientConfig.T_COLOR.get();
        }
        // The server colour is masked to 24 bits, because render adds its own alpha. A team name
        // with no team data falls back to white.
        return data.getTeamByName(name).map(BaseTeam::getColor).map(c -> c & 0xFFFFFF).orElse(0xFFFFFF);
    }

    private static boolean matches(String teamName, List<? extends String> names) {
        String full = teamName.toLowerCase(Locale.ROOT);
        // сравниваем и полное имя, и часть после последнего разделителя '_', '|' или ':'
        int cut = Math.max(full.lastIndexOf('_'), Math.max(full.lastIndexOf('|'), full.lastIndexOf(':')));
        String last = cut >= 0 ? full.substring(cut + 1) : full;
        for (String n : names) {
            String candidate = n.toLowerCase(Locale.ROOT);
            // Both sides are lowercased, so "CT" in config matches team "ct".
            if (candidate.equals(full) || candidate.equals(last)) {
                return true;
            }
        }
        return false;
    }

}
