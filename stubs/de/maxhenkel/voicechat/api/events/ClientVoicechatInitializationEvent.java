// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatClientApi;

public final class ClientVoicechatInitializationEvent extends ClientEvent {

    public ClientVoicechatInitializationEvent(VoicechatClientApi api) {
        super(api);
    }
}
