/*
 * A Simple Voice Chat plugin that passes the API it receives to the mod: a server API goes to
 * TeamVoiceServer.setApi, and a client API is stored in a static field read through clientApi().
 * Client initialization and connection events overwrite that field, so clientApi() returns null
 * until initialize or one of those events has stored something. Join, leave and create group
 * events go straight to TeamVoiceServer handlers.
 */
package dev.csc.fpsmatchvoice;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.VoicechatClientApi;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.events.ClientEvent;
import de.maxhenkel.voicechat.api.events.ClientVoicechatConnectionEvent;
import de.maxhenkel.voicechat.api.events.ClientVoicechatInitializationEvent;
import de.maxhenkel.voicechat.api.events.CreateGroupEvent;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.JoinGroupEvent;
import de.maxhenkel.voicechat.api.events.LeaveGroupEvent;

// Плагин Simple Voice Chat: передаёт серверный API в TeamVoiceServer,
// запоминает клиентский API для HUD и подписывается на события групп.
@ForgeVoicechatPlugin
public final class VoiceBridge implements VoicechatPlugin {

    /**
     * Declared volatile so that a write from initialize or captureClientApi is visible to a reader
     * on another thread.
     */
    private static volatile VoicechatClientApi clientApi;

    @Override
    public String getPluginId() {
        return FPSMatchVoice.MODID;
    }

    @Override
    public void initialize(VoicechatApi api) {
        // The two checks are independent, so an api implementing both interfaces is handed to the
        // server and also stored for the client.
        if (api instanceof VoicechatServerApi server) {
            TeamVoiceServer.setApi(server);
        }
        if (api instanceof VoicechatClientApi client) {
            clientApi = client;
        }
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        // Both event types are ClientEvents carrying getVoicechat(), so one method reference
        // serves both, and it replaces any API stored earlier by initialize.
        registration.registerEvent(ClientVoicechatInitializationEvent.class, this::captureClientApi);
        registration.registerEvent(ClientVoicechatConnectionEvent.class, this::captureClientApi);
        // SERVER: не даём игрокам самим входить в НАШИ team-voice-группы,
        // покидать их или создавать новые группы, находясь в них.
        registration.registerEvent(JoinGroupEvent.class, TeamVoiceServer::onJoinGroup);
        registration.registerEvent(LeaveGroupEvent.class, TeamVoiceServer::onLeaveGroup);
        registration.registerEvent(CreateGroupEvent.class, TeamVoiceServer::onCreateGroup);
    }

    private void captureClientApi(ClientEvent event) {
        clientApi = event.getVoicechat();
    }

    /**
     * Returns the most recently stored client API, or null if none has been stored yet.
     */
    public static VoicechatClientApi clientApi() {
        return clientApi;
    }
}
