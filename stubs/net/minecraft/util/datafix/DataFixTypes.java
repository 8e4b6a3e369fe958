// Stand-in for Minecraft 26.1: the data-fixer kind of a saved file (no fixing is done here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
