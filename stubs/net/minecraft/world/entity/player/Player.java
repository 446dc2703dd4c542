// Стенд-ин Minecraft.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class Player {

    private final GameProfile profile;

    public Player(GameProfile profile) {
        this.profile = profile;
    }

    public UUID m_20148_() {
        return profile.getId();
    }

    public GameProfile m_36316_() {
        return profile;
    }
}
