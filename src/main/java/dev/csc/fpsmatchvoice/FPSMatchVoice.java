/*
 * Registers the client HUD config and this object on the Forge event bus, and starts the HUD only
 * on the client side. On the server it forwards every fifth end-of-tick event to
 * TeamVoiceServer.tick, and calls TeamVoiceServer.reset once the server has stopped.
 */
package dev.csc.fpsmatchvoice;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;

@Mod(FPSMatchVoice.MODID)
public final class FPSMatchVoice {

    public static final String MODID = "fpsmatchvoice";
    /** Раз в сколько server-tick'ов синхронизировать состояние игроков (5 = 4 раза в секунду). */
    private static final int SYNC_INTERVAL_TICKS = 5;

    public FPSMatchVoice() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, VoiceClientConfig.SPEC);
        // Registering the instance lets the two non-static @SubscribeEvent methods below receive
        // events.
        MinecraftForge.EVENT_BUS.register(this);
        LogManager.getLogger("FPSMatchVoice").info("FPSMatchVoice 1.0.3 loaded, dist={}", FMLEnvironment.dist);
        if (FMLEnvironment.dist.isClient()) {
            VoiceHud.init();
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases, so keeping only END runs the sync
        // once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = event.getServer();
        if (server == null) {
            return;
        }
        // With SYNC_INTERVAL_TICKS 5, values 0, 5 and 10 pass while 1 to 4 return, so sync runs
        // one tick in five.
        if (server.m_129921_() % SYNC_INTERVAL_TICKS != 0) {
            return;
        }
        TeamVoiceServer.tick(server);
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        // После остановки сервера очищаем кэш групп.
        TeamVoiceServer.reset();
    }
}
