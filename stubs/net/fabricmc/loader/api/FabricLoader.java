// Stand-in for the Fabric loader; the real one comes with the game.
package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Knows the game directory, which the launcher sets. */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of(".");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
