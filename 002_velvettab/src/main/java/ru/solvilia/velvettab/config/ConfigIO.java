package ru.solvilia.velvettab.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import net.fabricmc.loader.api.FabricLoader;

import org.jetbrains.annotations.Nullable;

/**
 * Load/save for {@link VelvetTabConfig}. Plain JSON file (pretty printed).
 */
public final class ConfigIO {

    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Declared above INSTANCE because static fields initialize in textual order, and load() reads
     * PATH and GSON; declared later, they would still be null.
     */
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("velvettab.json");

    /** The config persisted to disk. */
    private static VelvetTabConfig INSTANCE = load();

    /** Transient preview draft; null when not previewing. */
    @Nullable
    private static VelvetTabConfig preview = null;

    /** The preview draft when active, else the saved INSTANCE. */
    public static VelvetTabConfig active() {
        // The preview draft takes priority over the saved config; get() always ignores it.
        return preview != null ? preview : INSTANCE;
    }

    /** The saved configuration (may differ from {@link #active()} while previewing). */
    public static VelvetTabConfig get() {
        return INSTANCE;
    }

    /**
     * Stores the reference, not a copy, so later edits to p show through active(). Passing null
     * has the same effect as clearPreview().
     */
    public static void setPreview(@Nullable VelvetTabConfig p) {
        preview = p;
    }

    public static void clearPreview() {
        preview = null;
    }

    public static boolean isPreviewActive() {
        return preview != null;
    }

    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            // Writes only INSTANCE, never the preview draft. An IOException is printed and not
            // rethrown, so a failed write leaves the in-memory config as it was.
            Files.writeString(PATH, GSON.toJson(INSTANCE));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Resets the configuration to defaults and saves it. */
    public static void reset() {
        // Replaces the object, so references taken earlier from get() keep pointing at the old
        // values.
        INSTANCE = new VelvetTabConfig();
        save();
    }

    private static VelvetTabConfig load() {
        try {
            if (Files.exists(PATH)) {
                // Gson uses the no-arg constructor, so fields missing from the file keep their
                // initializer values. An empty file gives null and falls through to defaults,
                // which are then written over it. A file that can't be read or parsed is kept
                // for the user to mend; the defaults are used meanwhile.
                VelvetTabConfig cfg = GSON.fromJson(Files.readString(PATH), VelvetTabConfig.class);
                if (cfg != null) return cfg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new VelvetTabConfig();
        }
        VelvetTabConfig cfg = new VelvetTabConfig();
        try {
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(cfg));
        } catch (Exception ignored) {
        }
        return cfg;
    }

    // ── Presets ─────────────────────────────────────────────────────────────

    /** Serializes a config to a Base64 string (whole config in one copyable line). */
    public static String exportBase64(VelvetTabConfig cfg) {
        String json = GSON.toJson(cfg);
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Loads a config from a Base64 string. Returns {@code null} if the
     * string is not valid Base64 or not a valid preset.
     */
    @Nullable
    public static VelvetTabConfig importBase64(String base64) {
        try {
            // The trim strips whitespace around a pasted string; the basic decoder rejects
            // whitespace inside it.
            byte[] data = Base64.getDecoder().decode(base64.trim());
            String json = new String(data, StandardCharsets.UTF_8);
            return GSON.fromJson(json, VelvetTabConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
