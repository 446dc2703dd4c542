// Стенд-ин Minecraft.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class GuiGraphics {

    /**
     * Each method here only appends a line to this list; Minecraft's class draws instead.
     */
    public final List<String> calls = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        calls.add(String.format("blit %s %d,%d %dx%d", texture, x, y, width, height));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        calls.add(String.format("text %s %d,%d #%08X", text, x, y, color));
        return x + font.m_92895_(text);
    }
}
