package net.minecraft;

/** Stand-in for Minecraft's Window: a framebuffer size and a GUI scale. */
public class class_1041 {
    private final int width;
    private final int height;
    private final int scale;

    public class_1041(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public int method_4486() {
        // Rounds down; Minecraft's scaled size rounds up.
        return width / scale;
    }

    public int method_4502() {
        return height / scale;
    }

    public int method_4489() {
        return width;
    }

    public int method_4506() {
        return height;
    }
}
