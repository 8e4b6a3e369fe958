// Stand-in for the Fabric loader (not served here): the "main" entrypoint a mod names in fabric.mod.json.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
