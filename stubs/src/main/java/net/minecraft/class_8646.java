package net.minecraft;

/** Stand-in for Minecraft's ScoreboardDisplaySlot: the player list's slot. */
public enum class_8646 {
    field_45156
}
