package net.minecraft;

import com.google.gson.JsonObject;

/** Stand-in for Minecraft's PostEffectProcessor: a loaded definition; nothing is rendered. */
public class class_279 implements AutoCloseable {
    public static final class_2960 field_53104 = class_2960.method_60656("main");

    public final JsonObject definition;
    public boolean closed;

    public class_279(JsonObject definition) {
        this.definition = definition;
    }

    @Override
    public void close() {
        closed = true;
    }
}
