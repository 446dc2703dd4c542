// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.VoicechatConnection;

public class GroupEvent extends Event {

    private final Group group;
    private final VoicechatConnection connection;

    GroupEvent(Group group, VoicechatConnection connection) {
        this.group = group;
        this.connection = connection;
    }

    public Group getGroup() {
        return group;
    }

    public VoicechatConnection getConnection() {
        return connection;
    }
}
