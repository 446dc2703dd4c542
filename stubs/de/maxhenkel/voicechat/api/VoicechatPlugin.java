// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;

public interface VoicechatPlugin {

    String getPluginId();

    /**
     * Abstract here; the voice chat API gives it an empty default.
     */
    void initialize(VoicechatApi api);

    void registerEvents(EventRegistration registration);
}
