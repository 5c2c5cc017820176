/*
 * Holds blur resources as lazily created statics: a post-effect chain loaded by the id
 * velvettab:blur and a scratch framebuffer that follows the window size. blurGuiRect brackets a
 * clip region of the given rectangle between two context calls. invalidate() releases both caches
 * and nulls them so the next use creates them again.
 */
package ru.solvilia.velvettab.utils;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;

import java.util.Set;

import net.minecraft.class_1041;
import net.minecraft.class_276;
import net.minecraft.class_279;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_6367;

import org.jetbrains.annotations.Nullable;

/**
 * Блюр через пост-эффект velvettab:blur.
 */
public final class BlurRenderer {

    // ===== MC: PostChain blur =====
    @Nullable private static class_279 EFFECT;
    /**
     * Created by ensureScratch and resized in place, not recreated, when the window size changes.
     */
    @Nullable private static class_6367 SCRATCH;

    // ID пост-эффекта блюра
    private static final class_2960 BLUR_ID = class_2960.method_60655("velvettab", "blur");
    private static final Set<class_2960> EXTERNAL = Set.of(class_279.field_53104);

    // ===== PostChain blur =====
    @Nullable
    public static class_279 effect() {
        // Loaded once and then reused; if the loader returns null, EFFECT stays null and the next
        // call tries again.
        if (EFFECT == null) {
            class_310 mc = class_310.method_1551();
            EFFECT = mc.method_62887().method_62941(BLUR_ID, EXTERNAL);
        }
        return EFFECT;
    }

    public static void blurGuiRect(int x1, int y1, int x2, int y2, class_332 ctx) {
        // Empty or inverted rectangles, e.g. x2 equal to x1, return before anything is pushed, so
        // the push and pop calls below stay paired.
        if (x2 <= x1 || y2 <= y1) return;

        ctx.method_71048();
        ctx.method_44379(x1, y1, x2, y2);

        ctx.method_71278();
        ctx.method_44380();
    }

    // ===== helpers =====
    private static void ensureScratch(class_1041 win) {
        int w = win.method_4489();
        int h = win.method_4506();
        if (SCRATCH == null) {
            SCRATCH = new class_6367("VelvetTab/BlurScratch", w, h, true);
        } else if (SCRATCH.field_1482 != w || SCRATCH.field_1481 != h) {
            SCRATCH.method_1234(w, h);
        }
    }
    private static void copyRectColor(class_276 src, class_276 dst,
                                      int srcX, int srcY, int dstX, int dstY, int w, int h) {
        GpuDevice dev = RenderSystem.getDevice();
        GpuTexture srcTex = src.method_30277();
        GpuTexture dstTex = dst.method_30277();
        // If either side has no color texture, the copy silently does nothing.
        if (srcTex == null || dstTex == null) return;
        // Copies a w by h block at mip level 0 from (srcX, srcY) in src to (dstX, dstY) in dst.
        dev.createCommandEncoder().copyTextureToTexture(srcTex, dstTex, 0, dstX, dstY, srcX, srcY, w, h);
    }

    /** Сброс кэшей. */
    public static void invalidate() {
        if (EFFECT != null) {
            // A failure to close is swallowed, so EFFECT is still nulled and the scratch buffer
            // below is still released.
            try { EFFECT.close(); } catch (Exception ignored) {}
            EFFECT = null;
        }

        if (SCRATCH != null) {
            SCRATCH.method_1238();
            SCRATCH = null;
        }
    }
}
