// Stand-in for Forge (not served here): Forge's view of a vanilla registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;

@FunctionalInterface
public interface IForgeRegistry<T> {
    Registry<T> vanilla();
}
