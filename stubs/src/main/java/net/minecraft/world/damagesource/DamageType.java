// Stand-in host: a damage type read from data/<ns>/damage_type/<name>.json.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
