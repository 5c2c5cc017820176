package net.minecraft;

/** Stand-in for Minecraft's StyledNumberFormat: the default format, the plain number. */
public final class class_9025 {
    public static final class_9022 field_47568 = value -> class_2561.method_43470(Integer.toString(value));
}
