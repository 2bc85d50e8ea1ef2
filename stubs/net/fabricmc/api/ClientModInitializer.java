// Stand-in for the Fabric loader's client entrypoint type; the real one comes with the game.
package net.fabricmc.api;

/** Created by the loader for each "client" entrypoint in fabric.mod.json. */
public interface ClientModInitializer {

    void onInitializeClient();
}
