// Стенд-ин FPSMatch.
package com.ptcrys.fpsmatch.core.team;

public class BaseTeam {

    public final String gameType;
    public final String mapName;
    public final String name;
    private final int color;

    public BaseTeam(String gameType, String mapName, String name, int color) {
        this.gameType = gameType;
        this.mapName = mapName;
        this.name = name;
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
