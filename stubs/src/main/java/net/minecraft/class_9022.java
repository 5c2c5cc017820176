package net.minecraft;

/** Stand-in for Minecraft's NumberFormat. */
public interface class_9022 {
    class_2561 format(int value);
}
