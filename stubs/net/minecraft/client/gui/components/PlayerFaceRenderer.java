// Стенд-ин Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class PlayerFaceRenderer {

    public static void m_280354_(GuiGraphics graphics, ResourceLocation skin, int x, int y, int size) {
        // Records a text line instead of drawing, unlike Minecraft.
        graphics.calls.add(String.format("face %s %d,%d %dx%d", skin, x, y, size, size));
    }
}
