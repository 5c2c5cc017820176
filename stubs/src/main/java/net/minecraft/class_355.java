package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's PlayerListHud. Its own drawing is plain: the listed players' names in
 * one column, enough to tell that it ran.
 */
public class class_355 {
    private class_310 field_2155;
    private boolean field_2158;
    @Nullable private class_2561 field_2153;
    @Nullable private class_2561 field_2154;
    private final Map<UUID, Object> field_40393 = new HashMap<>();

    public class_355(class_310 client) {
        this.field_2155 = client;
    }

    /**
     * The game gives the entry's display name or its team-decorated name; this stub always gives
     * the plain profile name.
     */
    public class_2561 method_1918(class_640 entry) {
        return class_2561.method_43470(entry.method_2966().name());
    }

    public void method_1921(boolean visible) {
        this.field_2158 = visible;
    }

    public void method_1919(class_332 context, int scaledWindowWidth, class_269 scoreboard, @Nullable class_266 objective) {
        int y = 10;
        for (class_640 entry : field_2155.field_1724.field_3944.method_45732()) {
            context.method_27535(field_2155.field_1772, method_1918(entry), scaledWindowWidth / 2 - 40, y, -1);
            y += 9;
        }
    }

    public void setHeader(@Nullable class_2561 header) {
        this.field_2153 = header;
    }

    public void setFooter(@Nullable class_2561 footer) {
        this.field_2154 = footer;
    }
}
