package me.shedaniel.clothconfig2.gui.entries;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's SubCategoryListEntry: a heading row over its entries, which it saves. */
public class SubCategoryListEntry extends AbstractConfigListEntry<List<AbstractConfigListEntry<?>>> {
    public SubCategoryListEntry(class_2561 name, List<AbstractConfigListEntry<?>> entries) {
        super(name, entries);
    }

    @Override
    public void save() {
        getValue().forEach(AbstractConfigListEntry::save);
    }

    /**
     * The heading and all its children always show as rows, whereas Cloth Config's subcategory
     * shows its children only while expanded.
     */
    @Override
    public List<AbstractConfigListEntry<?>> rows() {
        List<AbstractConfigListEntry<?>> rows = new ArrayList<>(List.of(this));
        rows.addAll(getValue());
        return rows;
    }

    @Override
    protected List<AbstractConfigListEntry<?>> parse(String text) {
        throw new UnsupportedOperationException("A subcategory has no text");
    }

    @Override
    protected String format(List<AbstractConfigListEntry<?>> value) {
        return "";
    }
}
