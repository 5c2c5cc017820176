package net.minecraft;

/** Stand-in for Minecraft's RenderPipelines: the GUI textured pipeline, by name. */
public final class class_10799 {
    public static final String field_56883 = "pipeline/gui_textured";
}
