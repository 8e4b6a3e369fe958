// Stand-in for Minecraft 26.1: data a level keeps and saves with itself.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    /** Marks it for saving; every level's data is written when the server stops, so nothing more is kept. */
    public void setDirty() {
    }
}
