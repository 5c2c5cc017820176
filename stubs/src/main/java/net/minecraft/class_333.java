package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's NarratorManager: keeps what it was asked to say. */
public class class_333 {
    public final List<String> narrated = new ArrayList<>();

    public void method_70816(class_2561 text) {
        narrated.add(text.getString());
    }
}
