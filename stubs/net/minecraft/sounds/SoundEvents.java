// Stand-in for Minecraft 26.1: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent("block.amethyst_block.chime");
    public static final SoundEvent BEACON_POWER_SELECT = new SoundEvent("block.beacon.power_select");
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("entity.enderman.teleport");
    /**
     * Unlike the game, where these are registered Holder.Reference entries, these are direct
     * holders.
     */
    public static final Holder<SoundEvent> NOTE_BLOCK_CHIME = Holder.direct(new SoundEvent("block.note_block.chime"));
    public static final Holder<SoundEvent> NOTE_BLOCK_BASS = Holder.direct(new SoundEvent("block.note_block.bass"));

    private SoundEvents() {
    }
}
