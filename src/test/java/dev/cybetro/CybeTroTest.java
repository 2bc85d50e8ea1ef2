/*
 * Runs the mod end to end on temporary game directories and checks what a client start does to the
 * Wynntils config files. Each case lays out files under root, calls Launcher.main with that
 * directory and PLAYER, then reads the files back. The rename case checks that the file named by
 * source_uuid now carries the player's name. Every other case snapshots all regular files before
 * and after a launch and requires them to match exactly, including the mod's own config.
 */
package dev.cybetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import launcher.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the mod through the launcher in stubs/ on game directories of its own. ModConfig's value
 * and the event's listeners outlive a launch, so each case writes its config before launching.
 */
class CybeTroTest {

    private static final String CONFIG = "config/wynnconfig-sync.json";
    private static final String PLAYER = "11111111-2222-3333-4444-555555555555";
    /**
     * PLAYER with its hyphens removed, followed by .conf.json.
     */
    private static final String PLAYER_FILE = "wynntils/config/11111111222233334444555555555555.conf.json";
    private static final String SOURCE_FILE = "wynntils/config/0123456789abcdef0123456789abcdef.conf.json";
    /**
     * The spaces and capital letters mean this only names SOURCE_FILE once the mod trims and
     * lowercases it and drops its hyphens.
     */
    private static final String SOURCE_CONFIG = "{\"source_uuid\": \" 01234567-89AB-CDEF-0123-456789ABCDEF \"}";

    @TempDir
    Path root;

    @Test
    void firstStartWritesTemplateAndRenamesNothing() throws Exception {
        Path game = root.resolve("game");
        // No config exists yet, so this launch must create one.
        Launcher.main(new String[] {game.toString(), PLAYER});
        String written = Files.readString(game.resolve(CONFIG));
        assertEquals(ModConfig.PLACEHOLDER,
                JsonParser.parseString(written).getAsJsonObject().get("source_uuid").getAsString());
        // The placeholder itself, normalised, names this file.
        assertUnchangedByLaunch(game, written, "wynntils/config/paste_source_uuid_here.conf.json");
    }

    @Test
    void renamesSourceToPlayerAtClientStart() throws Exception {
        Path game = root.resolve("game");
        write(game, CONFIG, SOURCE_CONFIG);
        write(game, SOURCE_FILE, "settings");
        Launcher.main(new String[] {game.toString(), PLAYER});
        assertFalse(Files.exists(game.resolve(SOURCE_FILE)));
        assertEquals("settings", Files.readString(game.resolve(PLAYER_FILE)));
    }

    @Test
    void guardsLeaveEveryFileAsItWas() throws Exception {
        // Both files exist, so the rename must not overwrite the player's file.
        assertUnchangedByLaunch(root.resolve("target-exists"), SOURCE_CONFIG, SOURCE_FILE, PLAYER_FILE);
        assertUnchangedByLaunch(root.resolve("source-missing"), SOURCE_CONFIG, "wynntils/config/other.conf.json");
        // Upper-case PLAYER normalises to PLAYER_FILE itself, so source and target are the same
        // file.
        assertUnchangedByLaunch(root.resolve("same-uuid"),
                "{\"source_uuid\": \"" + PLAYER.toUpperCase() + "\"}", PLAYER_FILE);

        Path game = root.resolve("cut-short");
        // The placeholder names a file that does not exist, so SOURCE_FILE stays.
        assertUnchangedByLaunch(game, "{\"source_uuid\": \"" + ModConfig.PLACEHOLDER + "\"}", SOURCE_FILE);
        // Both cases share one directory, so SOURCE_FILE from the previous call is still there;
        // this config loses its closing brace and must neither rename that file nor be rewritten.
        assertUnchangedByLaunch(game, SOURCE_CONFIG.substring(0, SOURCE_CONFIG.length() - 1));
    }

    /** Writes the config and the files, each holding its own name, then launches and compares. */
    private static void assertUnchangedByLaunch(Path game, String config, String... files) throws Exception {
        write(game, CONFIG, config);
        for (String file : files) {
            write(game, file, file);
        }
        // The snapshot includes the config file, so a mod that rewrites an existing config fails
        // this check too.
        Map<String, String> before = contents(game);
        Launcher.main(new String[] {game.toString(), PLAYER});
        // The directory name in the message tells which case failed.
        assertEquals(before, contents(game), game.getFileName().toString());
    }

    private static void write(Path game, String file, String content) throws IOException {
        Path path = game.resolve(file);
        // Config and Wynntils files sit in nested folders that may not exist yet.
        Files.createDirectories(path.getParent());
        Files.writeString(path, content);
    }

    private static Map<String, String> contents(Path game) throws IOException {
        // The sorted keys keep a failure's before-and-after listings in the same order.
        Map<String, String> contents = new TreeMap<>();
        try (Stream<Path> paths = Files.walk(game)) {
            for (Path path : paths.filter(Files::isRegularFile).toList()) {
                contents.put(game.relativize(path).toString(), Files.readString(path));
            }
        }
        return contents;
    }
}
