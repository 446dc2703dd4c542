// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.CreateGroupEvent;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.JoinGroupEvent;
import de.maxhenkel.voicechat.api.events.LeaveGroupEvent;

public final class VoicechatConnection {

    private Group group;

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group target) {
        if (EventRegistration.post(target == null ? new LeaveGroupEvent(this) : new JoinGroupEvent(target, this))) {
            group = target;
        }
    }

    public boolean createGroup(String name) {
        Group created = new Group.Builder().setName(name).build();
        if (!EventRegistration.post(new CreateGroupEvent(created, this))) {
            return false;
        }
        setGroup(created);
        return true;
    }
}
