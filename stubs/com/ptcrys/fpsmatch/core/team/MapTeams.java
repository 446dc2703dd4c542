// Стенд-ин FPSMatch.
package com.ptcrys.fpsmatch.core.team;

import java.util.ArrayList;
import java.util.List;

public final class MapTeams {

    private final List<ServerTeam> teams = new ArrayList<>();

    public List<ServerTeam> getTeamsWithSpectator() {
        return teams;
    }
}
