// Stand-in for Minecraft 26.1: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions END_ROD = new ParticleOptions("end_rod");
    public static final ParticleOptions PORTAL = new ParticleOptions("portal");

    private ParticleTypes() {
    }
}
