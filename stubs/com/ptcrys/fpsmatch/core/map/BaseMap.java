// Стенд-ин FPSMatch.
package com.ptcrys.fpsmatch.core.map;

import com.ptcrys.fpsmatch.core.team.MapTeams;

public final class BaseMap {

    private final MapTeams teams = new MapTeams();

    public MapTeams getMapTeams() {
        return teams;
    }
}
