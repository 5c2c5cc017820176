/*
 * Static wrappers around drawing-context and JOML matrix-stack calls, so callers such as the
 * preview screen draw sprites, move the GUI matrix and drop a leftover scissor through one place.
 * Each wrapper passes its arguments on unchanged, and both texture helpers pass the same pipeline
 * constant, class_10799.field_56883.
 */
package ru.solvilia.velvettab.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

public class RenderCompat {
    public static void drawGuiTexture(class_332 context, class_2960 sprite, int x, int y, int width, int height) {
        context.method_52706(class_10799.field_56883, sprite, x, y, width, height);
    }

    public static void drawTexture(class_332 context, class_2960 sprite, int x, int y, float u, float v, int width,
                                   int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight,
                                   int color) {
        context.method_25293(class_10799.field_56883, sprite, x, y, u, v, width, height,
                regionWidth, regionHeight, textureWidth, textureHeight, color);
    }

    public static void matrixTranslate(Matrix3x2fStack stack, float x, float y) {
        stack.translate(x, y);
    }

    public static void matrixScale(Matrix3x2fStack stack, float x, float y) {
        stack.scale(x, y);
    }

    /**
     * Each matrixPush needs exactly one matrixPop on the same stack, as the preview screen does
     * around its shifted list draw.
     */
    public static void matrixPop(Matrix3x2fStack stack) {
        stack.popMatrix();
    }

    public static void matrixPush(Matrix3x2fStack stack) {
        stack.pushMatrix();
    }

    /** Снимает «хвостовой» scissor для отрисовок render type; ошибки игнорируются. */
    public static void safeDisableScissor() {
        try {
            // Any Throwable, errors included, is ignored, so this call cannot abort the frame that
            // makes it.
            RenderSystem.disableScissorForRenderTypeDraws();
        } catch (Throwable ignored) {}
    }
}
