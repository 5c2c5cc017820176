package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's Framebuffer: its size and colour texture; the renderer is not rebuilt. */
public class class_276 {
    public int field_1482;
    public int field_1481;
    @Nullable private GpuTexture colorTexture;

    protected class_276(int width, int height) {
        method_1234(width, height);
    }

    public void method_1234(int width, int height) {
        field_1482 = width;
        field_1481 = height;
        colorTexture = new GpuTexture();
    }

    public void method_1238() {
        colorTexture = null;
    }

    @Nullable
    public GpuTexture method_30277() {
        return colorTexture;
    }
}
