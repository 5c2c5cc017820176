package net.minecraft;

import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's Nullables. */
public final class class_8144 {
    public static <T, R> R method_49078(@Nullable T value, Function<T, R> mapper, R fallback) {
        return value != null ? mapper.apply(value) : fallback;
    }
}
