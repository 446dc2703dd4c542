// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatClientApi;

public class ClientEvent extends Event {

    private final VoicechatClientApi api;

    ClientEvent(VoicechatClientApi api) {
        this.api = api;
    }

    public VoicechatClientApi getVoicechat() {
        return api;
    }
}
