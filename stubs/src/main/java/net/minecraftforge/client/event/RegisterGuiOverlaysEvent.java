// Stand-in host: mods add HUD overlays here (mod bus, client).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {}
