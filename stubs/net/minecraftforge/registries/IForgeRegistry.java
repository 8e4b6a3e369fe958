// Stand-in for Forge: Forge's view of a vanilla registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;

public interface IForgeRegistry<T> {
    Registry<T> vanilla();
}
