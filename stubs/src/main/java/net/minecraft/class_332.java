package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for Minecraft's DrawContext: records each draw, with the current matrix applied to its
 * corners, instead of drawing it.
 */
public class class_332 {
    /** One draw: its kind, its corners on the screen, its colour and its text or texture. */
    public record Draw(String kind, float x1, float y1, float x2, float y2, int color, String what) {
        @Override
        public String toString() {
            return String.format("%-11s %7.1f %7.1f %7.1f %7.1f  %08X  %s", kind, x1, y1, x2, y2, color, what);
        }
    }

    public final List<Draw> draws = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    private void record(String kind, float x1, float y1, float x2, float y2, int color, String what) {
        Vector2f from = matrices.transformPosition(x1, y1, new Vector2f());
        Vector2f to = matrices.transformPosition(x2, y2, new Vector2f());
        draws.add(new Draw(kind, from.x, from.y, to.x, to.y, color, what));
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Corners are kept in the order given, whereas the game's fill swaps each pair so that the
        // smaller coordinate comes first.
        record("fill", x1, y1, x2, y2, color, "");
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        record(shadow ? "text shadow" : "text", x, y, x + renderer.method_1727(text), y + renderer.field_2000, color, text);
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        method_51433(renderer, text, x, y, color, true);
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_51433(renderer, text.getString(), x, y, color, true);
    }

    public void method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        method_51433(renderer, text.text(), x, y, color, shadow);
    }

    public void method_35720(class_327 renderer, class_5481 text, int x, int y, int color) {
        method_51433(renderer, text.text(), x, y, color, true);
    }

    /**
     * The pipeline is ignored here; the game draws the sprite with it.
     */
    public void method_52706(String pipeline, class_2960 sprite, int x, int y, int width, int height) {
        record("sprite", x, y, x + width, y + height, -1, sprite.toString());
    }

    public void method_25293(String pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        record("texture", x, y, x + width, y + height, color,
                texture + " from " + u + "," + v + " by " + regionWidth + "," + regionHeight);
    }

    /**
     * No scissor stack is kept: unlike the game, nested areas are not intersected and turning the
     * scissor off restores no outer area.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        record("scissor", x1, y1, x2, y2, 0, "");
    }

    public void method_44380() {
        record("scissor off", 0, 0, 0, 0, 0, "");
    }

    public void method_71048() {
        record("new layer", 0, 0, 0, 0, 0, "");
    }

    public void method_71278() {
        record("blur", 0, 0, 0, 0, 0, "");
    }
}
