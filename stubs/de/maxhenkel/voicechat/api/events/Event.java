// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api.events;

public class Event {

    private boolean cancelled;

    public boolean isCancellable() {
        return true;
    }

    public void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }
}
