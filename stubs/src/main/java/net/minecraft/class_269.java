package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's Scoreboard: objectives in display slots and scores by holder and objective. */
public class class_269 {
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    private final Map<List<Object>, class_9013> scores = new HashMap<>();

    @Nullable
    public class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    @Nullable
    public class_9013 method_55430(class_9015 holder, class_266 objective) {
        return scores.get(List.of(holder, objective));
    }

    public void setSlot(class_8646 slot, @Nullable class_266 objective) {
        slots.put(slot, objective);
    }

    public void setScore(class_9015 holder, class_266 objective, int value) {
        scores.put(List.of(holder, objective), new class_9013(value));
    }
}
