// Stand-in for Minecraft 26.1: what command arguments may look up (nothing is needed here).
package net.minecraft.commands;

public interface CommandBuildContext {
}
