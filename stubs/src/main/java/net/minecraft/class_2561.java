package net.minecraft;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for Minecraft's Text: literal or translatable. A translatable text resolves through the
 * en_us language files of the game and the loaded mods, with %s for its arguments (a text without
 * arguments is shown as it stands), and shows its
 * key where no file has it, as the game does.
 */
public final class class_2561 {
    private static Map<String, String> language;

    private final String content;
    private final boolean literal;
    private final Object[] args;

    private class_2561(String content, boolean literal, Object[] args) {
        this.content = content;
        this.literal = literal;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, true, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, false, args);
    }

    public String getString() {
        if (literal) return content;
        String translation = language().getOrDefault(content, content);
        if (args.length == 0) return translation;
        return String.format(translation, Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray());
    }

    @Override
    public String toString() {
        return getString();
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            List<String> namespaces = new ArrayList<>(FabricLoader.getInstance().getModIds());
            namespaces.add(0, "minecraft");
            for (String namespace : namespaces) {
                String path = "assets/" + namespace + "/lang/en_us.json";
                try (InputStream in = class_2561.class.getClassLoader().getResourceAsStream(path)) {
                    if (in != null) language.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language;
    }
}
