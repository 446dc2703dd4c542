// Стенд-ин FPSMatch.
package com.ptcrys.fpsmatch.core.team;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class ServerTeam extends BaseTeam {

    private final Set<UUID> players = new HashSet<>();

    public ServerTeam(String gameType, String mapName, String name, int color) {
        super(gameType, mapName, name, color);
    }

    public void join(UUID player) {
        players.add(player);
    }

    public void leave(UUID player) {
        players.remove(player);
    }

    public boolean hasPlayer(UUID player) {
        return players.contains(player);
    }
}
