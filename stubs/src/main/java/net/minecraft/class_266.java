package net.minecraft;

/**
 * Stand-in for Minecraft's ScoreboardObjective: its name and how it renders. Objectives here carry
 * no number format of their own, so the fallback is theirs.
 */
public record class_266(String name, class_274.class_275 method_1118) {
    public class_9022 method_55380(class_9022 fallback) {
        return fallback;
    }
}
