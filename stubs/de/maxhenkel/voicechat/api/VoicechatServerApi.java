// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class VoicechatServerApi implements VoicechatApi {

    private final Map<UUID, VoicechatConnection> connections = new HashMap<>();

    public static VoicechatServerApi start() throws Exception {
        VoicechatServerApi api = new VoicechatServerApi();
        for (VoicechatPlugin plugin : EventRegistration.plugins()) {
            plugin.initialize(api);
        }
        return api;
    }

    public VoicechatConnection connect(UUID player) {
        return connections.computeIfAbsent(player, p -> new VoicechatConnection());
    }

    public VoicechatConnection getConnectionOf(UUID player) {
        return connections.get(player);
    }

    public Group.Builder groupBuilder() {
        return new Group.Builder();
    }
}
