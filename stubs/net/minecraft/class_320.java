// Stand-in for the game's session; the real one comes from the game's sign-in.
package net.minecraft;

import java.util.UUID;

/** The session of the logged-in player. */
public class class_320 {

    private final UUID playerUUID;

    public class_320(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public UUID method_44717() {
        return playerUUID;
    }
}
