// Стенд-ин FPSMatch.
package com.ptcrys.fpsmatch.common.client.data;

import com.ptcrys.fpsmatch.core.team.BaseTeam;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public final class FPSMClientGlobalData {

    private final Map<UUID, String> playerTeams = new HashMap<>();
    private final Map<String, BaseTeam> teams = new HashMap<>();

    public void put(UUID player, BaseTeam team) {
        playerTeams.put(player, team.name);
        teams.put(team.name, team);
    }

    public Optional<String> getPlayerTeamName(UUID player) {
        return Optional.ofNullable(playerTeams.get(player));
    }

    public Optional<BaseTeam> getTeamByName(String name) {
        return Optional.ofNullable(teams.get(name));
    }
}
