package net.minecraft;

/** Stand-in for Minecraft's GameOptions: the player-list key and the text background. */
public class class_315 {
    public final class_304 field_1907 = new class_304();

    /** With the text background kept for chat alone, as the game's default is, others get the fallback. */
    public int method_19344(int fallbackColor) {
        return fallbackColor;
    }
}
