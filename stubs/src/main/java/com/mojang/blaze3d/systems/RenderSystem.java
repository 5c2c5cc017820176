package com.mojang.blaze3d.systems;

/** Stand-in for Mojang's RenderSystem: the device, and a scissor switch with nothing to switch. */
public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static void disableScissorForRenderTypeDraws() {
    }
}
