// Стенд-ин Forge.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;

public final class RenderGuiEvent {

    public static final class Post {

        private final GuiGraphics graphics;
        private final Window window;

        public Post(GuiGraphics graphics, Window window) {
            this.graphics = graphics;
            this.window = window;
        }

        public GuiGraphics getGuiGraphics() {
            return graphics;
        }

        public Window getWindow() {
            return window;
        }
    }
}
