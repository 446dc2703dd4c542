// Стенд-ин Forge.
package net.minecraftforge.fml.config;

public final class ModConfig {

    public enum Type {
        /**
         * Forge also has COMMON and SERVER.
         */
        CLIENT
    }
}
