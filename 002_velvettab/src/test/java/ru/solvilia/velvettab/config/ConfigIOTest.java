/*
 * Checks the config file's life cycle and Base64 presets. startGame reaches ConfigIO's private
 * static load by reflection to rerun start-up reading. Configs are compared as ConfigIO.GSON JSON
 * text, so a whole config compares in one assertion. All tests share velvettab.json in the
 * loader's config directory.
 */
package ru.solvilia.velvettab.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

/** J1 and J2: the config file in the game directory, and presets. */
class ConfigIOTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("velvettab.json");
    /**
     * The JSON of a fresh config; a file equal to it shows that load wrote the defaults.
     */
    private static final String DEFAULTS = ConfigIO.GSON.toJson(new VelvetTabConfig());

    /** What the game reads at start: ConfigIO's own load, run again as a new start would. */
    private static VelvetTabConfig startGame() throws Exception {
        Method load = ConfigIO.class.getDeclaredMethod("load");
        load.setAccessible(true);
        return (VelvetTabConfig) load.invoke(null);
    }

    @Test
    void firstStartWritesDefaults() throws Exception {
        Files.deleteIfExists(FILE);
        assertEquals(DEFAULTS, ConfigIO.GSON.toJson(startGame()));
        assertEquals(DEFAULTS, Files.readString(FILE));
    }

    @Test
    void missingFieldsKeepDefaultsAnEmptyFileIsReplacedAndABrokenOneKept() throws Exception {
        // Only offsetX and pingStyle are given, so the other fields, such as animationEnabled true
        // and panelBgColor 0x80000000, keep their defaults.
        Files.writeString(FILE, "{\"offsetX\": 7, \"pingStyle\": \"NUMERIC\"}");
        VelvetTabConfig partial = startGame();
        assertEquals(7, partial.offsetX);
        assertEquals(VelvetTabConfig.PingStyle.NUMERIC, partial.pingStyle);
        assertTrue(partial.animationEnabled);
        assertEquals(0x80000000, partial.panelBgColor);

        // A whitespace-only file counts as empty: defaults are loaded and written over it.
        Files.writeString(FILE, " \n");
        assertEquals(DEFAULTS, ConfigIO.GSON.toJson(startGame()));
        assertEquals(DEFAULTS, Files.readString(FILE));

        // Malformed JSON loads the defaults but leaves the file untouched, so the user's text
        // survives.
        Files.writeString(FILE, "{\"offsetX\": 7,, }");
        assertEquals(DEFAULTS, ConfigIO.GSON.toJson(startGame()));
        assertEquals("{\"offsetX\": 7,, }", Files.readString(FILE));
    }

    @Test
    void savedValuesOutliveARestartAndResetRestoresDefaults() throws Exception {
        // offsetY 40 survives save() and a reload; reset() then restores the defaults both in
        // memory and in the file.
        ConfigIO.get().offsetY = 40;
        ConfigIO.save();
        assertEquals(40, startGame().offsetY);

        ConfigIO.reset();
        assertEquals(DEFAULTS, ConfigIO.GSON.toJson(ConfigIO.get()));
        assertEquals(DEFAULTS, Files.readString(FILE));
    }

    @Test
    void presetsRoundTripAndRejectWhatIsNotAPreset() {
        VelvetTabConfig cfg = new VelvetTabConfig();
        cfg.borderEnabled = true;
        cfg.rowBgColor = 0x12345678;
        cfg.pingStyle = VelvetTabConfig.PingStyle.OFF;
        String preset = ConfigIO.exportBase64(cfg);
        // importBase64 ignores surrounding whitespace, so the preset padded with spaces and a
        // newline still imports equal to cfg.
        assertEquals(ConfigIO.GSON.toJson(cfg), ConfigIO.GSON.toJson(ConfigIO.importBase64("  " + preset + "\n")));

        // Text that is not Base64, and valid Base64 of JSON that is an array rather than an
        // object, both give null.
        assertNull(ConfigIO.importBase64("not base64!"));
        assertNull(ConfigIO.importBase64(Base64.getEncoder().encodeToString("[1, 2]".getBytes())));
    }
}
