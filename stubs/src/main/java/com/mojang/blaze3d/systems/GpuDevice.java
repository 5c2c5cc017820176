package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

/** Stand-in for Mojang's GpuDevice: its command encoder does nothing, for the renderer is not rebuilt. */
public class GpuDevice {
    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder();
    }

    public static class CommandEncoder {
        public void copyTextureToTexture(GpuTexture source, GpuTexture destination, int mipLevel, int destinationX,
                                         int destinationY, int sourceX, int sourceY, int width, int height) {
        }
    }
}
