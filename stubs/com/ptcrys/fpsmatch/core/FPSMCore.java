// Стенд-ин FPSMatch.
package com.ptcrys.fpsmatch.core;

import com.ptcrys.fpsmatch.core.map.BaseMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;

public final class FPSMCore {

    private static FPSMCore instance;
    public final List<BaseMap> maps = new ArrayList<>();

    public static void start() {
        instance = new FPSMCore();
    }

    public static boolean initialized() {
        return instance != null;
    }

    public static FPSMCore getInstance() {
        return instance;
    }

    public Optional<BaseMap> getMapByPlayerWithSpec(ServerPlayer player) {
        return maps.stream().filter(map -> map.getMapTeams().getTeamsWithSpectator().stream()
                .anyMatch(team -> team.hasPlayer(player.m_20148_()))).findFirst();
    }
}
