package net.minecraft;

/** Stand-in for Minecraft's KeyBinding: pressed or not, as the host sets it. */
public class class_304 {
    private boolean pressed;

    public boolean method_1434() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
