package com.mojang.blaze3d.textures;

/** Stand-in for Mojang's GpuTexture: a handle; the renderer is not rebuilt. */
public class GpuTexture {
}
