// Stand-in for Minecraft 26.1: which parts of a teleport are relative.
package net.minecraft.world.entity;

public enum Relative {
    X, Y, Z, Y_ROT, X_ROT
}
