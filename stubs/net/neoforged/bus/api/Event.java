// Stand-in for NeoForge's event bus (not served here): the base class of every event.
package net.neoforged.bus.api;

public abstract class Event {
}
