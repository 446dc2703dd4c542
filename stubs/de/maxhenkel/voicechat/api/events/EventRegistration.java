// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.fml.ModLoader;

public final class EventRegistration {

    private static final EventRegistration INSTANCE = new EventRegistration();
    private static List<VoicechatPlugin> plugins;
    private final List<Map.Entry<Class<?>, Consumer<?>>> handlers = new ArrayList<>();

    public <T extends Event> void registerEvent(Class<T> type, Consumer<T> handler) {
        handlers.add(Map.entry(type, handler));
    }

    public static List<VoicechatPlugin> plugins() throws Exception {
        if (plugins == null) {
            plugins = new ArrayList<>();
            for (Class<?> type : ModLoader.scan(ForgeVoicechatPlugin.class)) {
                VoicechatPlugin plugin = (VoicechatPlugin) type.getDeclaredConstructor().newInstance();
                plugin.registerEvents(INSTANCE);
                plugins.add(plugin);
            }
        }
        return plugins;
    }

    @SuppressWarnings("unchecked")
    public static boolean post(Event event) {
        for (Map.Entry<Class<?>, Consumer<?>> handler : INSTANCE.handlers) {
            if (handler.getKey().isInstance(event)) {
                ((Consumer<Event>) handler.getValue()).accept(event);
            }
        }
        return !event.isCancelled();
    }
}
