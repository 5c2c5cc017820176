package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's TextRenderer: a fixed-width font, 6 px a character and 9 px a line. */
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_30880(class_5481 text) {
        return method_1727(text.text());
    }

    /** Wraps at spaces so that each line fits the width, where a word allows it; a newline always breaks. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n")) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && method_1727(longer) > width) {
                    lines.add(new class_5481(line));
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.add(new class_5481(line));
        }
        return lines;
    }
}
