// Stand-in for the game client; the real one is the game itself.
package net.minecraft;

import java.io.File;

/** The client: its run directory and the session of the logged-in player. */
public class class_310 {

    public final File field_1697;
    private final class_320 session;

    public class_310(File runDirectory, class_320 session) {
        this.field_1697 = runDirectory;
        this.session = session;
    }

    public class_320 method_1548() {
        return session;
    }
}
