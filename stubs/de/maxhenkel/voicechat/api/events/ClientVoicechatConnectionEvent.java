// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatClientApi;

public final class ClientVoicechatConnectionEvent extends ClientEvent {

    public ClientVoicechatConnectionEvent(VoicechatClientApi api) {
        super(api);
    }
}
