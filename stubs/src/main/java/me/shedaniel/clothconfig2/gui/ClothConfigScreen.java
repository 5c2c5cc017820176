package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Cloth Config's screen, drawn plainly: the title, the categories as tabs, the chosen
 * category's entries as rows of "name: value" with a Reset at the right end, and a Save button. A
 * click on a row focuses the entry (and toggles or moves a selector on), typed characters and
 * Backspace edit the focused entry's text. Save hands every entry's value to its save consumer,
 * runs the saving runnable and returns to the parent screen.
 */
public class ClothConfigScreen extends class_437 {
    private static final int TABS_Y = 24, ROWS_Y = 40, ROW_HEIGHT = 12, KEY_BACKSPACE = 259;

    @Nullable private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    private int selected;
    @Nullable private AbstractConfigListEntry<?> focused;

    public ClothConfigScreen(@Nullable class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    private List<AbstractConfigListEntry<?>> rows() {
        return categories.get(selected).entries.stream().flatMap(entry -> entry.rows().stream()).toList();
    }

    /** The left edge of each tab and, last, the right edge of the last one. */
    private int[] tabEdges() {
        int[] edges = new int[categories.size() + 1];
        edges[0] = 10;
        for (int i = 0; i < categories.size(); i++) {
            edges[i + 1] = edges[i] + field_22793.method_27525(categories.get(i).name) + 10;
        }
        return edges;
    }

    private int buttonX() {
        return field_22789 - 60;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27535(field_22793, field_22785, (field_22789 - field_22793.method_27525(field_22785)) / 2, 8, -1);
        int[] tabEdges = tabEdges();
        for (int i = 0; i < categories.size(); i++) {
            context.method_27535(field_22793, categories.get(i).name, tabEdges[i], TABS_Y, i == selected ? 0xFFFFFF55 : -1);
        }
        List<AbstractConfigListEntry<?>> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            AbstractConfigListEntry<?> entry = rows.get(i);
            int y = ROWS_Y + i * ROW_HEIGHT;
            String cursor = entry == focused ? "_" : "";
            context.method_25303(field_22793, entry.name.getString() + ": " + entry.getText() + cursor, 20, y, -1);
            context.method_25303(field_22793, "Reset", buttonX(), y, 0xFFAAAAAA);
            if (entry.tooltip != null && mouseY >= y && mouseY < y + ROW_HEIGHT) {
                context.method_27535(field_22793, entry.tooltip, 20, field_22790 - 34, 0xFFAAAAAA);
            }
        }
        context.method_25303(field_22793, "Save", buttonX(), field_22790 - 20, -1);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double x = click.comp_4798(), y = click.comp_4799();
        int[] tabEdges = tabEdges();
        for (int i = 0; i < categories.size(); i++) {
            if (y >= TABS_Y && y < TABS_Y + ROW_HEIGHT && x >= tabEdges[i] && x < tabEdges[i + 1]) {
                selected = i;
                focused = null;
                return true;
            }
        }
        if (x >= buttonX() && y >= field_22790 - 20 && y < field_22790 - 20 + ROW_HEIGHT) {
            save();
            return true;
        }
        List<AbstractConfigListEntry<?>> rows = rows();
        int row = (int) Math.floor((y - ROWS_Y) / ROW_HEIGHT);
        if (row < 0 || row >= rows.size()) return false;
        if (x >= buttonX()) {
            rows.get(row).resetToDefault();
        } else {
            focused = rows.get(row);
            focused.click();
        }
        return true;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (focused == null) return false;
        focused.edit(focused.getText() + Character.toString(input.codepoint()));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Any key but Backspace, Escape included, returns false here without reaching the
        // superclass, whereas Cloth Config's screen closes on Escape, asking first when there are
        // unsaved edits.
        if (focused == null || input.key() != KEY_BACKSPACE || focused.getText().isEmpty()) return false;
        String text = focused.getText();
        focused.edit(text.substring(0, text.length() - 1));
        return true;
    }

    private void save() {
        categories.forEach(category -> category.entries.forEach(AbstractConfigListEntry::save));
        savingRunnable.run();
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
