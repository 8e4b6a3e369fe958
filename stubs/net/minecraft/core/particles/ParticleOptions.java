// Stand-in for Minecraft 26.1: a particle kind; particles are only seen in the game, so they are dropped.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}
