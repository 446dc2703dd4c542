package dev.csc.fpsmatchvoice;

import com.ptcrys.fpsmatch.core.FPSMCore;
import com.ptcrys.fpsmatch.core.map.BaseMap;
import com.ptcrys.fpsmatch.core.team.ServerTeam;

import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.CreateGroupEvent;
import de.maxhenkel.voicechat.api.events.Event;
import de.maxhenkel.voicechat.api.events.JoinGroupEvent;
import de.maxhenkel.voicechat.api.events.LeaveGroupEvent;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Серверная часть: на каждый {@code (gameType|mapName|teamName)} держит стабильную
 * изолированную скрытую группу Simple Voice Chat с общим паролем. Игроков команд
 * FPSMatch периодически переводит в группу их команды, а игроков вне команд
 * выводит из наших групп. Самостоятельные входы в наши группы, выходы из них и
 * создание групп из них блокируются.
 */
final class TeamVoiceServer {

    private static final Logger LOGGER = LogManager.getLogger("FPSMatchVoice");
    /**
     * Read once per tick into a local, so one tick uses a single value even if setApi runs
     * meanwhile.
     */
    private static volatile VoicechatServerApi api;
    /** group key ("gameType|mapName|teamName") -> стабильная группа команды */
    private static final Map<String, Group> GROUPS = new ConcurrentHashMap<>();
    /** id всех наших групп — чтобы распознавать "свою" группу в событиях. */
    private static final Set<UUID> OUR_GROUP_IDS = ConcurrentHashMap.newKeySet();
    /** Пароль наших групп, случайный при каждом запуске. */
    private static final String SECRET = UUID.randomUUID().toString();
    /** true, пока СЕРВЕРНЫЙ мод сам вызывает setGroup — чтобы не отвергать собственные операции. */
    private static final ThreadLocal<Boolean> INTERNAL = ThreadLocal.withInitial(() -> false);
    /**
     * Only the first sync failure is logged, so an error that repeats every tick for every player
     * logs once.
     */
    private static boolean failureLogged;

    private TeamVoiceServer() {
    }

    static void setApi(VoicechatServerApi serverApi) {
        api = serverApi;
    }

    /**
     * Groups are rebuilt on demand afterwards with the same ids, because groupFor derives each id
     * from the key alone.
     */
    static void reset() {
        GROUPS.clear();
        OUR_GROUP_IDS.clear();
    }

    static void tick(MinecraftServer server) {
        VoicechatServerApi voice = api;
        if (voice == null) {
            return;
        }
        if (!FPSMCore.initialized()) {
            return;
        }
        FPSMCore core = FPSMCore.getInstance();
        // Each player is synced in its own try block, so one failure does not skip the remaining
        // players.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            try {
                sync(voice, core, player);
            } catch (Throwable t) {
                if (!failureLogged) {
                    failureLogged = true;
                    LOGGER.error("Не удалось синхронизировать войс-группу игрока {}", player.m_36316_().getName(), t);
                }
            }
        }
    }

    private static void sync(VoicechatServerApi voice, FPSMCore core, ServerPlayer player) {
        VoicechatConnection connection = voice.getConnectionOf(player.m_20148_());
        if (connection == null) {
            // Игрок не подключён к голосовому чату.
            return;
        }
        ServerTeam team = findTeam(core, player);
        Group current = connection.getGroup();
        if (team == null) {
            // Не в FPSMatch-команде — освобождаем войс только из НАШЕЙ группы.
            // "Своей" считается любая группа, которую мы когда-либо создавали.
            if (current != null && OUR_GROUP_IDS.contains(current.getId())) {
                setGroup(connection, null);
            }
            return;
        }
        Group target = groupFor(voice, team);
        // Groups are compared by id, and the player is moved only on a mismatch, so a player
        // already in place is not set again every tick.
        if (current == null || !current.getId().equals(target.getId())) {
            setGroup(connection, target);
        }
    }

    private static ServerTeam findTeam(FPSMCore core, ServerPlayer player) {
        Optional<BaseMap> map = core.getMapByPlayerWithSpec(player);
        if (map.isEmpty()) {
            return null;
        }
        UUID id = player.m_20148_();
        // Spectator teams are searched too, so spectators are also put into a group of their own
        // team.
        for (ServerTeam team : map.get().getMapTeams().getTeamsWithSpectator()) {
            if (team.hasPlayer(id)) {
                return team;
            }
        }
        return null;
    }

    /** Стабильный UUID группы + ленивое создание (один раз на ключ игра/карта/команда). */
    private static Group groupFor(VoicechatServerApi voice, ServerTeam team) {
        // Game type and map are part of the key, so the same team name on two maps gets two
        // separate groups.
        String key = team.gameType + "|" + team.mapName + "|" + team.name;
        return GROUPS.computeIfAbsent(key, k -> {
            // This is a name-based UUID of the mod id plus the key, so a given key always maps to
            // the same group id. The password still changes on every start.
            UUID id = UUID.nameUUIDFromBytes((FPSMatchVoice.MODID + ":" + k).getBytes(StandardCharsets.UTF_8));
            Group group = voice.groupBuilder()
                    .setId(id)
                    .setName("FPSM " + team.name)
                    .setPassword(SECRET)
                    .setType(Group.Type.ISOLATED)
                    .setHidden(true)
                    .setPersistent(false)
                    .build();
            // The id is recorded before the group is returned, so the event handlers treat it as
            // ours from its first use.
            OUR_GROUP_IDS.add(id);
            return group;
        });
    }

    private static void setGroup(VoicechatConnection connection, Group group) {
        // The handlers below return early while this thread has the flag set, so moves made here
        // are not cancelled.
        INTERNAL.set(true);
        try {
            connection.setGroup(group);
        } finally {
            // The flag is cleared in finally. If setGroup throws, it would otherwise stay set and
            // later player moves on this thread would pass unblocked.
            INTERNAL.set(false);
        }
    }

    private static boolean inOurGroup(VoicechatConnection connection) {
        if (connection == null) {
            return false;
        }
        Group group = connection.getGroup();
        return group != null && OUR_GROUP_IDS.contains(group.getId());
    }

    private static void block(Event event) {
        // Events that cannot be cancelled go through unchanged.
        if (event.isCancellable()) {
            event.cancel();
        }
    }

    // --- перехват событий SVC: серверные установки (INTERNAL) пропускаем -------

    /**
     * Запрещаем игроку самому входить в нашу группу, а также переходить из нашей
     * группы в любую другую. Разрешено только присоединение по серверной логике.
     */
    static void onJoinGroup(JoinGroupEvent event) {
        if (INTERNAL.get()) {
            return;
        }
        Group target = event.getGroup();
        boolean targetIsOurs = target != null && OUR_GROUP_IDS.contains(target.getId());
        // This blocks both entering one of our groups and switching from one of our groups to any
        // other group.
        if (targetIsOurs || inOurGroup(event.getConnection())) {
            block(event);
        }
    }

    static void onLeaveGroup(LeaveGroupEvent event) {
        if (INTERNAL.get()) {
            return;
        }
        if (inOurGroup(event.getConnection())) {
            block(event);
        }
    }

    /** Игрок на нашей группе пытается создать ЕЩЁ одну — заблокируем. */
    static void onCreateGroup(CreateGroupEvent event) {
        if (INTERNAL.get()) {
            return;
        }
        if (inOurGroup(event.getConnection())) {
            block(event);
        }
    }
}
