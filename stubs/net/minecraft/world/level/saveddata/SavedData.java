// Stand-in for Minecraft 26.1 (not served here): data a level keeps and saves with itself.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}
