package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's ShaderLoader: reads post effects from assets/<namespace>/post_effect/<path>.json. */
public class class_10156 {
    @Nullable
    public class_279 method_62941(class_2960 id, Set<class_2960> externalTargets) {
        // externalTargets is ignored; Minecraft rejects an effect needing targets outside it.
        String path = "assets/" + id.namespace() + "/post_effect/" + id.path() + ".json";
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            return new class_279(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            return null;
        }
    }
}
