// Стенд-ин Minecraft.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public final class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public Player f_91074_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public ClientPacketListener connection;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * Ignores the player; Minecraft gives null when there is no player.
     */
    public ClientPacketListener m_91403_() {
        return connection;
    }
}
