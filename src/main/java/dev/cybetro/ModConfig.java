/*
 * Holds the single setting this mod uses, source_uuid, as static state read from
 * wynnconfig-sync.json in the Fabric config directory. If the file does not exist, load writes a
 * default file and keeps the placeholder. Otherwise it parses the file and replaces the
 * placeholder only when the key is present. Read errors are logged and leave the current value
 * unchanged, so getSourceUUID keeps returning the placeholder until a successful load.
 */
package dev.cybetro;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "wynnconfig-sync.json";

    // Placeholder the user replaces with the UUID of the external config file.
    public static final String PLACEHOLDER = "PASTE_SOURCE_UUID_HERE";

    /**
     * The placeholder value stands for "not configured" until load replaces it.
     */
    private static String sourceUUID = PLACEHOLDER;

    public static String getSourceUUID() {
        return sourceUUID;
    }

    public static void load() {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        File file = configFile.toFile();

        // On first run the default file is written, and the placeholder is kept for this session.
        if (!file.exists()) {
            CybeTro.LOGGER.info("[CybeTro] No config found — creating default at {}", configFile);
            writeDefault(file);
            return;
        }

        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // getAsJsonObject throws if the top-level value is not an object; the catch below then
            // keeps the placeholder.
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("source_uuid")) {
                // Only whitespace is trimmed here. Dashes and case are normalised in
                // CybeTro.
                sourceUUID = json.get("source_uuid").getAsString().trim();
                CybeTro.LOGGER.info("[CybeTro] Loaded source_uuid: {}", sourceUUID);
            } else {
                CybeTro.LOGGER.warn("[CybeTro] 'source_uuid' key missing in config — using placeholder.");
            }
        } catch (Exception e) {
            CybeTro.LOGGER.error("[CybeTro] Failed to read config: {}", e.getMessage(), e);
        }
    }

    private static void writeDefault(File file) {
        try {
            // The return value of mkdirs is not checked, so a directory that cannot be created
            // surfaces as a write failure caught below.
            file.getParentFile().mkdirs();
            JsonObject json = new JsonObject();
            json.addProperty("source_uuid", PLACEHOLDER);
            // JSON has no comment syntax, so the hint is stored as an extra key, which load never
            // reads.
            json.addProperty("_comment",
                    "Set source_uuid to the UUID part of the wynntils config file you want to rename. "
                    + "Dashes are optional. Example: 0123456789abcdef0123456789abcdef");
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                // GSON uses pretty printing, so the file is written indented to make hand editing
                // easier.
                GSON.toJson(json, writer);
            }
            CybeTro.LOGGER.info("[CybeTro] Default config written to {}", file.getAbsolutePath());
        } catch (Exception e) {
            CybeTro.LOGGER.error("[CybeTro] Could not write default config: {}", e.getMessage(), e);
        }
    }
}
