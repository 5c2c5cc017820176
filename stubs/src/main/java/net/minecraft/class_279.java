package net.minecraft;

import com.google.gson.JsonObject;

import java.util.Set;

/** Stand-in for Minecraft's PostEffectProcessor: a loaded definition and its external targets; nothing is rendered. */
public class class_279 implements AutoCloseable {
    public static final class_2960 field_53104 = class_2960.method_60656("main");

    public final JsonObject definition;
    public final Set<class_2960> externalTargets;
    public boolean closed;

    public class_279(JsonObject definition, Set<class_2960> externalTargets) {
        this.definition = definition;
        this.externalTargets = externalTargets;
    }

    @Override
    public void close() {
        closed = true;
    }
}
