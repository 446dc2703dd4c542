/*
 * Builds the Forge config spec for the speaking HUD in a static initializer, with every value
 * inside the speaking_hud section. SPEC is built only after all values are defined and the section
 * is popped, so every static handle is assigned before SPEC can be read. FPSMatchVoice registers
 * SPEC as a client config, and the handles read their current values from the loaded file.
 */
package dev.csc.fpsmatchvoice;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/** Клиентский конфиг HUD говорящих. */
final class VoiceClientConfig {

    static final ForgeConfigSpec SPEC;

    /**
     * Team name lists may be empty, and their validator accepts any String element.
     */
    static final ForgeConfigSpec.ConfigValue<List<? extends String>> CT_NAMES;
    static final ForgeConfigSpec.ConfigValue<List<? extends String>> T_NAMES;
    /**
     * Colours are limited to 0 through 0xFFFFFF, which is 24-bit RGB with no alpha byte; for
     * example, the default 0x3C8DFF splits into red 0x3C, green 0x8D and blue 0xFF.
     */
    static final ForgeConfigSpec.IntValue CT_COLOR;
    static final ForgeConfigSpec.IntValue T_COLOR;
    static final ForgeConfigSpec.BooleanValue HIDE_VOICECHAT_HUD;
    static final ForgeConfigSpec.BooleanValue DEBUG;
    /**
     * Margins are pixel offsets limited to the range 0 through 2000.
     */
    static final ForgeConfigSpec.IntValue MARGIN_X;
    static final ForgeConfigSpec.IntValue MARGIN_Y;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.push("speaking_hud");
        CT_NAMES = b.comment("Имена команд FPSMatch, которые считаются CT (без учёта регистра)")
                .defineListAllowEmpty("ctTeamNames", List.of("ct"), o -> o instanceof String);
        T_NAMES = b.comment("Имена команд FPSMatch, которые считаются T (без учёта регистра)")
                .defineListAllowEmpty("tTeamNames", List.of("t"), o -> o instanceof String);
        CT_COLOR = b.comment("Цвет иконки CT, RGB (по умолчанию синий 0x3C8DFF)")
                .defineInRange("ctColor", 0x3C8DFF, 0, 0xFFFFFF);
        T_COLOR = b.comment("Цвет иконки T, RGB (по умолчанию оранжевый 0xFF8C1A)")
                .defineInRange("tColor", 0xFF8C1A, 0, 0xFFFFFF);
        HIDE_VOICECHAT_HUD = b.comment("Прятать стандартные значки Simple Voice Chat (микрофон слева снизу и список группы)")
                .define("hideVoicechatHud", true);
        DEBUG = b.comment("Писать в лог, когда меняется состояние \"я говорю\"")
                .define("debug", true);
        MARGIN_X = b.comment("Отступ слева, px").defineInRange("marginX", 6, 0, 2000);
        MARGIN_Y = b.comment("Отступ снизу, px").defineInRange("marginY", 6, 0, 2000);
        // pop closes the speaking_hud section opened by push, so build sees a balanced push and
        // pop.
        b.pop();
        SPEC = b.build();
    }

    /**
     * The constructor is private because the class only holds static config handles.
     */
    private VoiceClientConfig() {
    }
}
