/*
 * Checks BlurRenderer's cached post effect and the draws of one blurred rectangle, on a context
 * that records them. invalidate closes the cached effect, and the next effect() call loads a new
 * one. blurGuiRect opens a layer, sets a scissor to the rectangle, blurs, then turns the scissor
 * off.
 */
package ru.solvilia.velvettab.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_279;
import net.minecraft.class_332;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** J8: the blur post effect is loaded once until invalidated, and a blur stays inside its scissor. */
class BlurRendererTest {
    @Test
    void effectIsCachedUntilInvalidatedAndBlurDrawsOnlyInsideAFilledRectangle() {
        Main.startClient();
        // Invalidating first means the test starts without an effect cached by earlier tests.
        BlurRenderer.invalidate();
        class_279 effect = BlurRenderer.effect();
        assertTrue(effect.definition.has("passes"));
        assertSame(effect, BlurRenderer.effect());
        BlurRenderer.invalidate();
        assertTrue(effect.closed);
        class_279 reloaded = BlurRenderer.effect();
        assertNotSame(effect, reloaded);
        assertFalse(reloaded.closed);

        class_332 context = new class_332();
        BlurRenderer.blurGuiRect(10, 20, 110, 70, context);
        assertEquals(List.of("new layer", "scissor", "blur", "scissor off"),
                context.draws.stream().map(class_332.Draw::kind).toList());
        class_332.Draw scissor = context.draws.get(1);
        // The scissor uses the rectangle's corners as given: (10,20) to (110,70).
        assertEquals(List.of(10f, 20f, 110f, 70f), List.of(scissor.x1(), scissor.y1(), scissor.x2(), scissor.y2()));

        class_332 nothing = new class_332();
        // A rectangle of zero width, or one whose bottom lies above its top, produces no draw at
        // all, not even the layer.
        BlurRenderer.blurGuiRect(10, 20, 10, 70, nothing);
        BlurRenderer.blurGuiRect(10, 70, 110, 20, nothing);
        assertTrue(nothing.draws.isEmpty());
    }
}
