// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;

public final class LeaveGroupEvent extends GroupEvent {

    public LeaveGroupEvent(VoicechatConnection connection) {
        super(null, connection);
    }
}
