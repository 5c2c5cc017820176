package net.minecraft;

/** Stand-in for Minecraft's SkinTextures: the body texture and its path. */
public record class_8685(Texture comp_1626) {
    public record Texture(class_2960 comp_3626) {
    }
}
