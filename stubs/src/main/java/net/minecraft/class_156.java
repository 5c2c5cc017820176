package net.minecraft;

import java.util.function.LongSupplier;

/** Stand-in for Minecraft's Util: the measuring clock in milliseconds, which a host may step itself. */
public final class class_156 {
    public static LongSupplier clock = () -> System.nanoTime() / 1_000_000L;

    public static long method_658() {
        return clock.getAsLong();
    }
}
