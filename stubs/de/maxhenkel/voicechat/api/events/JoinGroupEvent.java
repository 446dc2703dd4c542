// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.VoicechatConnection;

public final class JoinGroupEvent extends GroupEvent {

    public JoinGroupEvent(Group group, VoicechatConnection connection) {
        super(group, connection);
    }
}
