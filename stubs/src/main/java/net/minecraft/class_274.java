package net.minecraft;

/** Stand-in for Minecraft's ScoreboardCriterion. */
public final class class_274 {
    /** Its render type: numbers or hearts. */
    public enum class_275 {
        field_1472, field_1471
    }
}
