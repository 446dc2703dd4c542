// Стенд-ин Minecraft.
package net.minecraft.client.gui;

public final class Font {

    public int m_92895_(String text) {
        // Every character counts as six, unlike Minecraft's per-glyph widths.
        return text.length() * 6;
    }
}
