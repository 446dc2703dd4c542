// Стенд-ин Minecraft.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

public final class PlayerInfo {

    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile m_105312_() {
        return profile;
    }

    /**
     * Gives skins:<name>, not Minecraft's loaded or default skin.
     */
    public ResourceLocation m_105337_() {
        return new ResourceLocation("skins", profile.getName());
    }
}
