// Stand-in for Minecraft 26.1: a tameable animal (a wolf, a cat) with owner and sitting.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Tameness here is just having an owner, while the game's TamableAnimal keeps a separate tame flag
 * that it sets alongside the owner.
 */
public class TamableAnimal extends Mob {
    private LivingEntity owner;
    private boolean orderedToSit;

    public TamableAnimal(Level level) {
        super(level);
    }

    public void tame(Player player) {
        owner = player;
    }

    public boolean isTame() {
        return owner != null;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean sit) {
        orderedToSit = sit;
    }

    @Override
    protected boolean removeWhenFarAway() {
        return false;
    }
}
