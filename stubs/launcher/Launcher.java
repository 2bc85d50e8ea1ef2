// Stand-in launcher: plays the game's and the loader's part so the mod runs on a game directory.
package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_320;

/** Usage: Launcher &lt;game directory&gt; &lt;player uuid&gt; */
public final class Launcher {

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            throw new IllegalArgumentException("Usage: Launcher <game directory> <player uuid>");
        }
        File gameDir = new File(args[0]).getAbsoluteFile();
        FabricLoader.getInstance().setGameDir(gameDir.toPath());

        ClassLoader loader = Launcher.class.getClassLoader();
        JsonObject mod;
        try (Reader reader = new InputStreamReader(
                loader.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Class<?> type = Class.forName(entrypoint.getAsString(), true, loader);
            ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
        }

        class_320 session = new class_320(UUID.fromString(args[1]));
        ClientLifecycleEvents.CLIENT_STARTED.fire(new class_310(gameDir, session));
    }
}
