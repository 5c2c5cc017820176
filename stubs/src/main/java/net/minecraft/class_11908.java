package net.minecraft;

/** Stand-in for Minecraft's KeyInput: the GLFW key code. */
public record class_11908(int key) {
}
