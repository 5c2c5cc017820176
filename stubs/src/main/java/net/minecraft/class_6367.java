package net.minecraft;

/** Stand-in for Minecraft's SimpleFramebuffer. */
public class class_6367 extends class_276 {
    public class_6367(String name, int width, int height, boolean useDepth) {
        // The name and useDepth are ignored, while the game's framebuffer makes a depth texture
        // when asked.
        super(width, height);
    }
}
