/*
 * Steps frames on a controlled clock and follows the header's y to check that the list slides in
 * and out, that its names are narrated on show, and that the crosshair hides. joinWorld points
 * class_156.clock at the field now, so the 50 ms that frame() adds to now is all the time the
 * client sees pass. top() gives NaN once the header is no longer drawn, which marks the list as
 * gone.
 */
package ru.solvilia.velvettab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332.Draw;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.solvilia.TablistAnimExt;
import ru.solvilia.velvettab.config.ConfigIO;

/** J6 and J7: Tab slides the list in and out, and the crosshair hides while it is visible. */
class TabAnimationTest {
    /**
     * The header's y once the list is fully shown; the first animated frame places it one screen
     * height higher.
     */
    private static final float SHOWN_TOP = 10;
    private long now;
    private class_310 client;
    private class_304 tab;

    @BeforeEach
    void joinWorld() {
        ConfigIO.reset();
        class_156.clock = () -> now;
        client = Main.startClient("alice:40", "Bob:180");
        tab = client.field_1690.field_1907;
    }

    /** One frame, 50 ms after the last. */
    private List<Draw> frame() {
        now += 50;
        return client.render().draws;
    }

    /** The header's top, or NaN where the list is not drawn. */
    private static float top(List<Draw> draws) {
        return draws.stream().filter(d -> d.what().equals("Welcome")).map(Draw::y1).findFirst().orElse(Float.NaN);
    }

    private static boolean crosshair(List<Draw> draws) {
        return draws.stream().anyMatch(d -> d.what().equals("minecraft:hud/crosshair"));
    }

    @Test
    void tabSlidesTheListInNarratesItAndSlidesItOutUntilHidden() {
        TablistAnimExt list = (TablistAnimExt) client.field_1705.getPlayerListHud();
        tab.setPressed(true);
        List<Float> tops = new ArrayList<>();
        for (int i = 0; i < 6; i++) tops.add(top(frame()));
        // 0.2 s at 50 ms a frame: the first frame starts the clock above the screen.
        assertEquals(SHOWN_TOP - client.method_22683().method_4502(), tops.get(0));
        // The top rises strictly over frames 1 to 4 and stays at SHOWN_TOP from frame 4 on, so
        // sliding in takes four 50 ms steps.
        for (int i = 1; i < 5; i++) assertTrue(tops.get(i) > tops.get(i - 1));
        assertEquals(List.of(SHOWN_TOP, SHOWN_TOP), tops.subList(4, 6));
        // The names are narrated once, as "Online players: " followed by the comma-separated
        // names.
        assertEquals(List.of("Online players: alice, Bob"), client.method_44713().narrated);
        assertTrue(list.tabAnim$isVisible());
        assertFalse(list.tabAnim$isAnimating());

        tab.setPressed(false);
        tops.clear();
        // After release, frame 0 is still at SHOWN_TOP, the top falls over frames 1 to 4, and by
        // the sixth frame the header is no longer drawn.
        for (int i = 0; i < 6; i++) tops.add(top(frame()));
        assertEquals(SHOWN_TOP, tops.get(0));
        for (int i = 1; i < 5; i++) assertTrue(tops.get(i) < tops.get(i - 1));
        assertTrue(Float.isNaN(tops.get(5)));
        assertFalse(list.tabAnim$isVisible());
    }

    @Test
    void withoutAnimationTheListShowsAndHidesAtOnce() {
        // With animation off, one frame shows the list at SHOWN_TOP, and one frame after release
        // removes it.
        ConfigIO.get().animationEnabled = false;
        tab.setPressed(true);
        assertEquals(SHOWN_TOP, top(frame()));
        tab.setPressed(false);
        assertTrue(Float.isNaN(top(frame())));
    }

    @Test
    void crosshairHidesWhileTheListIsVisibleOnlyWhenAsked() {
        tab.setPressed(true);
        frame();
        // The first frame after pressing is skipped; while hideCrosshairOnTab is false, the
        // crosshair still draws with the list shown.
        assertTrue(crosshair(frame()));

        ConfigIO.get().hideCrosshairOnTab = true;
        assertFalse(crosshair(frame()));
        tab.setPressed(false);
        List<Draw> draws = frame();
        // The crosshair stays hidden on every frame in which the header is still drawn during the
        // slide out, and it returns on the first frame without it.
        for (; !Float.isNaN(top(draws)); draws = frame()) assertFalse(crosshair(draws));
        assertTrue(crosshair(draws));
    }
}
