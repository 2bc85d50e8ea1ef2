/*
 * Once the game client has started, renames one wynntils config file to a new name built from the
 * current player's UUID; the old name comes from a UUID read from this mod's own config.
 * onInitializeClient loads ModConfig before registering onClientStarted, so the configured UUID is
 * already held in ModConfig's static state when the callback reads it. The callback checks for an
 * unset UUID, no player UUID, identical UUIDs, a missing source file and an existing target file.
 * If any check fails it logs a reason and returns, and it renames only when all of them pass.
 */
package dev.cybetro;

import java.io.File;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CybeTro implements ClientModInitializer {

    public static final String MOD_ID = "wynnconfig-sync";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        LOGGER.info("[CybeTro] Mod initialized.");
        // This must run before the CLIENT_STARTED callback fires. If loading fails, the
        // placeholder stays in place and the callback treats it as unset.
        ModConfig.load();
        ClientLifecycleEvents.CLIENT_STARTED.register(this::onClientStarted);
    }

    private void onClientStarted(class_310 client) {
        try {
            // --- 1. Validate config ---
            String sourceUUID = ModConfig.getSourceUUID();
            // PLACEHOLDER is ModConfig's default, so a freshly written or unedited config stops
            // here.
            if (sourceUUID == null || sourceUUID.isBlank() || sourceUUID.equals(ModConfig.PLACEHOLDER)) {
                LOGGER.warn("[CybeTro] No source UUID configured. "
                        + "Edit config/wynnconfig-sync.json and set 'source_uuid' to the UUID of the file you want to rename.");
                return;
            }

            // --- 2. Normalise UUIDs ---
            // Source: strip dashes and force lowercase (handles any format the user pastes)
            String sourceNorm  = sourceUUID.replace("-", "").toLowerCase().trim();
            // For example, a pasted "AB-cd" becomes "abcd", giving the file name "abcd.conf.json".
            String sourceFileName = sourceNorm + ".conf.json";

            // Player: uuid.toString() gives the dashed format; strip dashes to match wynntils file names.
            UUID playerUUID = client.method_1548().method_44717();
            if (playerUUID == null) {
                LOGGER.warn("[CybeTro] Could not retrieve player UUID from session. Skipping.");
                return;
            }
            // UUID.toString yields lowercase hex, so after removing dashes this matches the
            // normalised source without calling toLowerCase.
            String targetNorm    = playerUUID.toString().replace("-", "");
            String targetFileName = targetNorm + ".conf.json";

            // Both sides are dash-free lowercase at this point, so differently formatted spellings
            // of the same UUID are still caught here.
            if (sourceNorm.equals(targetNorm)) {
                LOGGER.info("[CybeTro] Source and target UUID are identical — nothing to rename.");
                return;
            }

            // --- 3. Build paths ---
            // Game run directory
            Path gameDir   = client.field_1697.toPath().toAbsolutePath().normalize();
            // Both file names are resolved against this folder under the game run directory.
            Path configDir = gameDir.resolve("wynntils").resolve("config");

            LOGGER.info("[CybeTro] Config dir : {}", configDir);
            LOGGER.info("[CybeTro] Source file: {}", sourceFileName);
            LOGGER.info("[CybeTro] Target file: {}", targetFileName);

            // --- 4. Pre-checks ---
            File sourceFile = configDir.resolve(sourceFileName).toFile();
            File targetFile = configDir.resolve(targetFileName).toFile();

            // If the source is gone but the target exists, that is taken as a finished earlier run
            // rather than a config error.
            if (!sourceFile.exists()) {
                if (targetFile.exists()) {
                    LOGGER.info("[CybeTro] '{}' already exists — looks like the rename already happened.", targetFileName);
                } else {
                    LOGGER.warn("[CybeTro] Source file '{}' not found in {}. "
                            + "Make sure the UUID in wynnconfig-sync.json matches the actual file.", sourceFileName, configDir);
                }
                return;
            }

            // Because of this check, an existing file for the player is never replaced.
            if (targetFile.exists()) {
                LOGGER.warn("[CybeTro] Target '{}' already exists — skipping to avoid overwrite.", targetFileName);
                return;
            }

            // --- 5. Rename ---
            boolean success = sourceFile.renameTo(targetFile);
            if (success) {
                LOGGER.info("[CybeTro] ✔ Renamed '{}' → '{}'", sourceFileName, targetFileName);
            } else {
                LOGGER.error("[CybeTro] ✘ Rename failed — check file permissions for: {}", configDir);
            }

        } catch (Exception e) {
            // Any exception from the steps above is logged here instead of propagating out of the
            // startup callback.
            LOGGER.error("[CybeTro] Unexpected error: {}", e.getMessage(), e);
        }
    }
}
