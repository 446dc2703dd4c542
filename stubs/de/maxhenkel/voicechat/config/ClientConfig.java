// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.config;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ClientConfig {

    public final AtomicBoolean showHudIcons = new AtomicBoolean(true);
    public final AtomicBoolean showGroupHud = new AtomicBoolean(true);
}
