package net.minecraft;

/** Stand-in for Minecraft's Team: its name. */
public record class_268(String method_1197) {
}
