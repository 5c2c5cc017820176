/*
 * Drives the config screen through clicks and keys on drawn text, after Mod Menu opens it over a
 * parent screen. click renders a frame, finds the first draw starting with the given words and
 * clicks one pixel inside its top-left corner. retype clicks an entry, sends backspace until the
 * call returns false, then types each character. Category names such as Rows, Ping and Preset are
 * clicked before their entries.
 */
package ru.solvilia.velvettab.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.ModMenu;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332.Draw;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J3 and J4: the config screen that Mod Menu opens, and its live preview. */
class VelvetTabClothScreenTest {
    /**
     * GLFW's key code for backspace.
     */
    private static final int KEY_BACKSPACE = 259;
    private final class_437 parent = new class_437(class_2561.method_43470("Mods")) {};
    private class_310 client;

    @BeforeEach
    void openThroughModMenu() {
        ConfigIO.reset();
        client = Main.startClient("alice:40", "Bob:180");
        // The parent is made current first, so the tests can check that saving and closing return
        // to it.
        client.method_1507(parent);
        ModMenu.openConfigScreen("velvettab", parent);
    }

    private List<Draw> frame() {
        return client.render().draws;
    }

    private static Draw text(List<Draw> draws, String start) {
        return draws.stream().filter(d -> d.what().startsWith(start)).findFirst().orElseThrow();
    }

    /** Clicks the text that the screen draws starting with these words. */
    private void click(String start) {
        Draw target = text(frame(), start);
        client.field_1755.method_25402(new class_11909(target.x1() + 1, target.y1() + 1), false);
    }

    /** Clicks an entry, clears its text and types a new one. */
    private void retype(String entry, String text) {
        click(entry);
        // Backspace repeats until the screen's key handler returns false; the empty body is all
        // the loop needs.
        while (client.field_1755.method_25404(new class_11908(KEY_BACKSPACE))) {
        }
        text.chars().forEach(c -> client.field_1755.method_25400(new class_11905(c)));
    }

    @Test
    void savingWritesEveryEntryIntoTheConfigAndTheFileAndCopiesTheExport() throws Exception {
        // Taken before any edit; the last assertion expects the clipboard to hold exactly this
        // pre-edit export after Save.
        String export = ConfigIO.exportBase64(ConfigIO.get());
        assertEquals("General", text(frame(), "General").what());
        retype("Offset X: ", "12");
        click("Rows");
        click("Show heads: ");
        click("Ping");
        click("Ping style: ");
        // A colour entry takes "#AARRGGBB" text, so #FF123456 is saved as 0xFF123456.
        retype("Below 75 ms: ", "#FF123456");
        click("Save");

        // Save returns to the parent and stores every edited entry: offsetX 12, showHeads off, the
        // style set to NUMERIC by a single click, and the colour.
        assertSame(parent, client.field_1755);
        VelvetTabConfig saved = ConfigIO.get();
        assertEquals(12, saved.offsetX);
        assertFalse(saved.showHeads);
        assertEquals(VelvetTabConfig.PingStyle.NUMERIC, saved.pingStyle);
        assertEquals(0xFF123456, saved.pingColorOne);
        // The file holds exactly the JSON of the saved config.
        assertEquals(ConfigIO.GSON.toJson(saved), Files.readString(FabricLoader.getInstance().getConfigDir().resolve("velvettab.json")));
        assertEquals(export, client.field_1774.clipboard);
    }

    @Test
    void anImportedPresetReplacesTheConfigAnythingElseLeavesItAndResetRestoresDefaults() {
        VelvetTabConfig preset = new VelvetTabConfig();
        preset.borderEnabled = true;
        preset.offsetY = 33;
        click("Preset");
        // A valid preset typed into the import entry replaces the config on Save.
        retype("Import preset: ", ConfigIO.exportBase64(preset));
        click("Save");
        assertTrue(ConfigIO.get().borderEnabled);
        assertEquals(33, ConfigIO.get().offsetY);

        ModMenu.openConfigScreen("velvettab", parent);
        click("Preset");
        // Text that is not a preset leaves offsetY at 33 from the earlier import.
        retype("Import preset: ", "not a preset");
        click("Save");
        assertEquals(33, ConfigIO.get().offsetY);

        ModMenu.openConfigScreen("velvettab", parent);
        // Clicking the reset entry and then Save leaves a config equal, as JSON, to a copy of a
        // fresh one.
        click("Reset all to defaults: ");
        click("Save");
        assertEquals(ConfigIO.GSON.toJson(VelvetTabConfig.copyOf(new VelvetTabConfig())), ConfigIO.GSON.toJson(ConfigIO.get()));
    }

    @Test
    void thePreviewDrawsUnsavedValuesUntilTurnedOffOrClosed() {
        // The preview draws the list on this screen, where the header sits at y 22.
        Draw header = text(frame(), "Welcome");
        assertEquals(10 + 12, header.y1());
        // An unsaved offset of 30 moves the preview header 30 to the right while the stored
        // offsetX stays 0, so the preview follows the entry values, not the saved config.
        retype("Offset X: ", "30");
        assertEquals(header.x1() + 30, text(frame(), "Welcome").x1());
        assertEquals(0, ConfigIO.get().offsetX);

        // Turning the preview off hides the list and clears isPreviewActive; turning it back on
        // sets the flag again, and closing the screen returns to the parent and clears it.
        click("Preview: on");
        List<Draw> off = frame();
        assertEquals("Preview: off", text(off, "Preview: ").what());
        assertTrue(off.stream().noneMatch(d -> d.what().equals("Welcome")));
        assertFalse(ConfigIO.isPreviewActive());

        click("Preview: off");
        frame();
        assertTrue(ConfigIO.isPreviewActive());
        client.field_1755.method_25419();
        assertSame(parent, client.field_1755);
        assertFalse(ConfigIO.isPreviewActive());
    }
}
