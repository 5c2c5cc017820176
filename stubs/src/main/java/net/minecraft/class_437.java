package net.minecraft;

/**
 * Stand-in for Minecraft's Screen: init sets the client, text renderer and size; the input
 * handlers take nothing; the background is a dim fill.
 */
public class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void method_25423(int width, int height) {
        this.field_22787 = class_310.method_1551();
        this.field_22793 = field_22787.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25410(int width, int height) {
        method_25423(width, height);
    }

    public void method_25393() {
    }

    /**
     * The game's screen closes on Escape and moves focus on Tab or arrow keys; this stub handles
     * no key and gives false.
     */
    public boolean method_25404(class_11908 input) {
        return false;
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0x80101010);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
    }

    public void method_25432() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
