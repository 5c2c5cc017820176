package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's ReadableScoreboardScore: a score's value. */
public record class_9013(int method_55397) {
    /** The score in the number format; empty where there is no score. */
    public static class_2561 method_55398(@Nullable class_9013 score, class_9022 format) {
        return score == null ? class_2561.method_43470("") : format.format(score.method_55397());
    }
}
