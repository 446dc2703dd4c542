// Стенд-ин Forge.
package net.minecraftforge.event.server;

public final class ServerStoppedEvent {
}
