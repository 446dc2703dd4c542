// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat;

import de.maxhenkel.voicechat.config.ClientConfig;

public final class VoicechatClient {

    public static final ClientConfig CLIENT_CONFIG = new ClientConfig();
}
