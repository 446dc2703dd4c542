// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.ClientVoicechatConnectionEvent;
import de.maxhenkel.voicechat.api.events.ClientVoicechatInitializationEvent;
import de.maxhenkel.voicechat.api.events.EventRegistration;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class VoicechatClientApi implements VoicechatApi {

    public boolean talking;
    public boolean pushToTalk;
    public boolean muted;
    public boolean disabled;
    public boolean disconnected;
    public final Set<UUID> talkingPlayers = new HashSet<>();

    public void start() throws Exception {
        EventRegistration.plugins();
        EventRegistration.post(new ClientVoicechatInitializationEvent(this));
        EventRegistration.post(new ClientVoicechatConnectionEvent(this));
    }

    public boolean isTalking() {
        return talking;
    }

    public boolean isTalking(UUID player) {
        return talkingPlayers.contains(player);
    }

    public boolean isPushToTalkKeyPressed() {
        return pushToTalk;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isDisconnected() {
        return disconnected;
    }
}
