// Стенд-ин Minecraft.
package com.mojang.blaze3d.systems;

public final class RenderSystem {

    /**
     * Empty here; Minecraft switches GL blending on.
     */
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
