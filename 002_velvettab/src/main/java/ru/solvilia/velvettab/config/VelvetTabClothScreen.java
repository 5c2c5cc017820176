/*
 * Builds the Cloth Config settings menu for the saved config and wraps it in
 * VelvetTabPreviewScreen together with a supplier of draft configs. Each entry starts from the
 * saved instance returned by ConfigIO.get() and, on save, writes its value straight back into that
 * same object, so the later ConfigIO.save() persists exactly what the menu holds. Reset and preset
 * import are not fields of the config; their entries only fill holders that the saving runnable
 * reads, applies and clears before saving. The draft supplier reads the entries' current, unsaved
 * values into a fresh config without touching the saved one.
 */
package ru.solvilia.velvettab.config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.ColorEntry;
import me.shedaniel.clothconfig2.gui.entries.EnumListEntry;
import me.shedaniel.clothconfig2.gui.entries.FloatListEntry;
import me.shedaniel.clothconfig2.gui.entries.IntegerListEntry;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Builds a Cloth Config menu for VelvetTab.
 */
public final class VelvetTabClothScreen {

    /**
     * Returns the preview wrapper, not the bare Cloth screen; parent is passed both to the Cloth
     * builder and to the wrapper.
     */
    public static class_437 build(class_437 parent) {
        // cfg is the saved instance itself, not a copy: every save consumer below mutates it in
        // place, and the draft supplier falls back to its values.
        VelvetTabConfig cfg = ConfigIO.get();
        // Fresh defaults supply each entry's default value, the reset target and the default
        // export string; this object is only copied from, never saved itself.
        VelvetTabConfig def = new VelvetTabConfig();
        // Mutable holders so the save lambdas can hand values to the saving runnable
        boolean[] doReset = new boolean[] {false};
        // Single-element arrays are used because lambdas may capture only effectively final
        // locals; the holders let the reset and import entries hand their values to the saving
        // runnable. The import holder starts blank, so the import field opens empty.
        String[] importHolder = new String[] {""};

        ConfigBuilder b = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("velvettab.title"));
        ConfigEntryBuilder eb = b.entryBuilder();

        ConfigCategory general = b.getOrCreateCategory(class_2561.method_43471("velvettab.cat.general"));
        BooleanListEntry eAnimEnabled = eb.startBooleanToggle(class_2561.method_43471("velvettab.anim.enable"), cfg.animationEnabled)
                .setDefaultValue(def.animationEnabled).setSaveConsumer(v -> cfg.animationEnabled = v).build();
        general.addEntry(eAnimEnabled);
        // Duration is limited by the entry to the range 0.05 to 1.0; the default of 0.2 lies
        // inside it.
        FloatListEntry eAnimDuration = eb.startFloatField(class_2561.method_43471("velvettab.anim.duration"), cfg.animDuration)
                .setMin(0.05f).setMax(1.0f).setDefaultValue(def.animDuration).setSaveConsumer(v -> cfg.animDuration = v).build();
        general.addEntry(eAnimDuration);
        IntegerListEntry eOffsetX = eb.startIntField(class_2561.method_43471("velvettab.offset.x"), cfg.offsetX)
                .setMin(-2000).setMax(2000).setDefaultValue(def.offsetX).setSaveConsumer(v -> cfg.offsetX = v).build();
        general.addEntry(eOffsetX);
        // Y offset takes -1 as its lower bound, unlike the X offset's -2000; the tooltip key
        // explains that value to the user.
        IntegerListEntry eOffsetY = eb.startIntField(class_2561.method_43471("velvettab.offset.y"), cfg.offsetY)
                .setMin(-1).setMax(2000).setTooltip(class_2561.method_43471("velvettab.offset.y.tip"))
                .setDefaultValue(def.offsetY).setSaveConsumer(v -> cfg.offsetY = v).build();
        general.addEntry(eOffsetY);
        BooleanListEntry eCustomWidthEnabled = eb.startBooleanToggle(class_2561.method_43471("velvettab.scale.enable"), cfg.customWidthEnabled)
                .setDefaultValue(def.customWidthEnabled).setSaveConsumer(v -> cfg.customWidthEnabled = v).build();
        general.addEntry(eCustomWidthEnabled);
        // Scaled width is bounded to 50..200; the default of 100 from VelvetTabConfig lies inside
        // that range.
        IntegerListEntry eCustomScaledWidth = eb.startIntField(class_2561.method_43471("velvettab.scale.value"), cfg.customScaledWindowWidth)
                .setMin(50).setMax(200).setTooltip(class_2561.method_43471("velvettab.scale.value.tip"))
                .setDefaultValue(def.customScaledWindowWidth).setSaveConsumer(v -> cfg.customScaledWindowWidth = v).build();
        general.addEntry(eCustomScaledWidth);
        BooleanListEntry eHideCrosshairOnTab = eb.startBooleanToggle(class_2561.method_43471("velvettab.crosshair.hideontab"), cfg.hideCrosshairOnTab)
                .setDefaultValue(def.hideCrosshairOnTab).setSaveConsumer(v -> cfg.hideCrosshairOnTab = v).build();
        general.addEntry(eHideCrosshairOnTab);
        // Reset toggle is bound to no config field: it always opens unticked, and its consumer
        // only records the choice in doReset for the saving runnable.
        general.addEntry(eb.startBooleanToggle(class_2561.method_43471("velvettab.reset"), false)
                .setTooltip(class_2561.method_43471("velvettab.reset.tip"))
                .setDefaultValue(false).setSaveConsumer(v -> doReset[0] = v).build());

        ConfigCategory panel = b.getOrCreateCategory(class_2561.method_43471("velvettab.cat.panel"));
        BooleanListEntry ePanelBgEnabled = eb.startBooleanToggle(class_2561.method_43471("velvettab.panel.bg.enable"), cfg.panelBgEnabled)
                .setDefaultValue(def.panelBgEnabled).setSaveConsumer(v -> cfg.panelBgEnabled = v).build();
        panel.addEntry(ePanelBgEnabled);
        // Alpha mode is on, so all four ARGB bytes are editable; the default 0x80000000 keeps a
        // half-transparent alpha that would be lost otherwise.
        ColorEntry ePanelBgColor = eb.startColorField(class_2561.method_43471("velvettab.panel.bg.color"), cfg.panelBgColor)
                .setAlphaMode(true).setDefaultValue(def.panelBgColor).setSaveConsumer(v -> cfg.panelBgColor = v).build();
        panel.addEntry(ePanelBgColor);
        BooleanListEntry eBorderEnabled = eb.startBooleanToggle(class_2561.method_43471("velvettab.panel.border.enable"), cfg.borderEnabled)
                .setDefaultValue(def.borderEnabled).setSaveConsumer(v -> cfg.borderEnabled = v).build();
        panel.addEntry(eBorderEnabled);
        ColorEntry eBorderColor = eb.startColorField(class_2561.method_43471("velvettab.panel.border.color"), cfg.borderColor)
                .setAlphaMode(true).setDefaultValue(def.borderColor).setSaveConsumer(v -> cfg.borderColor = v).build();
        panel.addEntry(eBorderColor);

        ConfigCategory rows = b.getOrCreateCategory(class_2561.method_43471("velvettab.cat.rows"));
        BooleanListEntry eShowHeads = eb.startBooleanToggle(class_2561.method_43471("velvettab.show.heads"), cfg.showHeads)
                .setDefaultValue(def.showHeads).setSaveConsumer(v -> cfg.showHeads = v).build();
        rows.addEntry(eShowHeads);
        BooleanListEntry eBetterHeads = eb.startBooleanToggle(class_2561.method_43471("velvettab.show.betterheads"), cfg.betterHeads)
                .setDefaultValue(def.betterHeads).setSaveConsumer(v -> cfg.betterHeads = v).build();
        rows.addEntry(eBetterHeads);
        BooleanListEntry eRowBgEnabled = eb.startBooleanToggle(class_2561.method_43471("velvettab.row.bg.enable"), cfg.rowBgEnabled)
                .setDefaultValue(def.rowBgEnabled).setSaveConsumer(v -> cfg.rowBgEnabled = v).build();
        rows.addEntry(eRowBgEnabled);
        ColorEntry eRowBgColor = eb.startColorField(class_2561.method_43471("velvettab.row.bg.color"), cfg.rowBgColor)
                .setAlphaMode(true).setDefaultValue(def.rowBgColor).setSaveConsumer(v -> cfg.rowBgColor = v).build();
        rows.addEntry(eRowBgColor);
        BooleanListEntry eShadowPlayerList = eb.startBooleanToggle(class_2561.method_43471("velvettab.shadow.playerlist"), cfg.shadowPlayerList)
                .setDefaultValue(def.shadowPlayerList).setSaveConsumer(v -> cfg.shadowPlayerList = v).build();
        rows.addEntry(eShadowPlayerList);
        BooleanListEntry eHideObjectives = eb.startBooleanToggle(class_2561.method_43471("velvettab.objectives.hide"), cfg.hideObjectives)
                .setDefaultValue(def.hideObjectives).setSaveConsumer(v -> cfg.hideObjectives = v).build();
        rows.addEntry(eHideObjectives);

        ConfigCategory hf = b.getOrCreateCategory(class_2561.method_43471("velvettab.cat.headerfooter"));
        BooleanListEntry eHeaderBgEnabled = eb.startBooleanToggle(class_2561.method_43471("velvettab.header.bg.enable"), cfg.headerBgEnabled)
                .setDefaultValue(def.headerBgEnabled).setSaveConsumer(v -> cfg.headerBgEnabled = v).build();
        hf.addEntry(eHeaderBgEnabled);
        BooleanListEntry eFooterBgEnabled = eb.startBooleanToggle(class_2561.method_43471("velvettab.footer.bg.enable"), cfg.footerBgEnabled)
                .setDefaultValue(def.footerBgEnabled).setSaveConsumer(v -> cfg.footerBgEnabled = v).build();
        hf.addEntry(eFooterBgEnabled);
        BooleanListEntry eShadowHeader = eb.startBooleanToggle(class_2561.method_43471("velvettab.shadow.header"), cfg.shadowHeader)
                .setDefaultValue(def.shadowHeader).setSaveConsumer(v -> cfg.shadowHeader = v).build();
        hf.addEntry(eShadowHeader);
        BooleanListEntry eShadowFooter = eb.startBooleanToggle(class_2561.method_43471("velvettab.shadow.footer"), cfg.shadowFooter)
                .setDefaultValue(def.shadowFooter).setSaveConsumer(v -> cfg.shadowFooter = v).build();
        hf.addEntry(eShadowFooter);

        ConfigCategory ping = b.getOrCreateCategory(class_2561.method_43471("velvettab.cat.ping"));
        // Older configs may lack pingStyle, so the selector starts from a style derived the same
        // way copyFrom does: null with hidePing true shows OFF, null with hidePing false shows
        // VANILLA. The save consumer writes only pingStyle, leaving hidePing as it was.
        VelvetTabConfig.PingStyle effective = cfg.pingStyle != null ? cfg.pingStyle
                : cfg.hidePing ? VelvetTabConfig.PingStyle.OFF : VelvetTabConfig.PingStyle.VANILLA;
        // The defaults leave pingStyle null and hidePing false, so the derived default here is
        // VANILLA.
        VelvetTabConfig.PingStyle defEffective = def.pingStyle != null ? def.pingStyle
                : def.hidePing ? VelvetTabConfig.PingStyle.OFF : VelvetTabConfig.PingStyle.VANILLA;
        // One selector for the ping column: bars, numeric value or hidden.
        EnumListEntry<VelvetTabConfig.PingStyle> ePingStyle = eb.startEnumSelector(class_2561.method_43471("velvettab.ping.style"), VelvetTabConfig.PingStyle.class, effective)
                .setDefaultValue(defEffective).setSaveConsumer(v -> cfg.pingStyle = v).build();
        ping.addEntry(ePingStyle);
        // The six colour entries are gathered in a list only to fill one subcategory; each is also
        // kept in its own variable so the draft supplier can read it.
        List<AbstractConfigListEntry<?>> numericColors = new ArrayList<>();
        ColorEntry ePingColorOne = eb.startColorField(class_2561.method_43471("velvettab.ping.color.one"), cfg.pingColorOne)
                .setAlphaMode(true).setDefaultValue(def.pingColorOne).setSaveConsumer(v -> cfg.pingColorOne = v).build();
        numericColors.add(ePingColorOne);
        ColorEntry ePingColorTwo = eb.startColorField(class_2561.method_43471("velvettab.ping.color.two"), cfg.pingColorTwo)
                .setAlphaMode(true).setDefaultValue(def.pingColorTwo).setSaveConsumer(v -> cfg.pingColorTwo = v).build();
        numericColors.add(ePingColorTwo);
        ColorEntry ePingColorThree = eb.startColorField(class_2561.method_43471("velvettab.ping.color.three"), cfg.pingColorThree)
                .setAlphaMode(true).setDefaultValue(def.pingColorThree).setSaveConsumer(v -> cfg.pingColorThree = v).build();
        numericColors.add(ePingColorThree);
        ColorEntry ePingColorFour = eb.startColorField(class_2561.method_43471("velvettab.ping.color.four"), cfg.pingColorFour)
                .setAlphaMode(true).setDefaultValue(def.pingColorFour).setSaveConsumer(v -> cfg.pingColorFour = v).build();
        numericColors.add(ePingColorFour);
        ColorEntry ePingColorFive = eb.startColorField(class_2561.method_43471("velvettab.ping.color.five"), cfg.pingColorFive)
                .setAlphaMode(true).setDefaultValue(def.pingColorFive).setSaveConsumer(v -> cfg.pingColorFive = v).build();
        numericColors.add(ePingColorFive);
        ColorEntry ePingColorSix = eb.startColorField(class_2561.method_43471("velvettab.ping.color.six"), cfg.pingColorSix)
                .setAlphaMode(true).setDefaultValue(def.pingColorSix).setSaveConsumer(v -> cfg.pingColorSix = v).build();
        numericColors.add(ePingColorSix);
        // Group the numeric color rows in one subcategory
        SubCategoryBuilder numericSub = eb.startSubCategory(class_2561.method_43471("velvettab.ping.numeric.colors"));
        // Entries are added in list order, which is the order they appear in the subcategory.
        numericColors.forEach(numericSub::add);
        ping.addEntry(numericSub.build());

        ConfigCategory preset = b.getOrCreateCategory(class_2561.method_43471("velvettab.cat.preset"));
        // Export field opens with the saved config encoded by exportBase64 at build time, so it
        // does not follow later edits in this menu; its default is the encoding of the defaults.
        preset.addEntry(eb.startStrField(class_2561.method_43471("velvettab.preset.export"), ConfigIO.exportBase64(cfg))
                .setTooltip(class_2561.method_43471("velvettab.preset.export.tip"))
                .setDefaultValue(ConfigIO.exportBase64(def))
                .setSaveConsumer(s -> {
                    // On save the field's text is handed to this client call; any Throwable is
                    // swallowed so it cannot abort the rest of saving.
                    try {
                        class_310.method_1551().field_1774.method_1455(s);
                    } catch (Throwable t) {
                        // Clipboard may be unavailable; the field still shows the string
                    }
                })
                .build());
        // Import field always opens empty; its consumer only stores the pasted text for the saving
        // runnable.
        preset.addEntry(eb.startStrField(class_2561.method_43471("velvettab.preset.import"), importHolder[0])
                .setTooltip(class_2561.method_43471("velvettab.preset.import.tip"))
                .setDefaultValue("")
                .setSaveConsumer(v -> importHolder[0] = v)
                .build());

        // === Apply import/reset on save ===
        b.setSavingRunnable(() -> {
            // Import runs before reset, so when both are set the result is the defaults. Blank
            // text is skipped; text that fails to decode or parse gives null and leaves cfg
            // unchanged, and the holder is cleared either way.
            if (importHolder[0] != null && !importHolder[0].isBlank()) {
                // Import replaces the config with the preset
                VelvetTabConfig imported = ConfigIO.importBase64(importHolder[0]);
                if (imported != null) {
                    // copyFrom overwrites cfg in place and maps a preset without pingStyle through
                    // its hidePing flag; fields missing from the preset JSON keep
                    // VelvetTabConfig's initializer values.
                    cfg.copyFrom(imported);
                }
                importHolder[0] = "";
            }
            if (doReset[0]) {
                // Reset restores the defaults
                cfg.copyFrom(def);
                doReset[0] = false;
            }
            // cfg is the object ConfigIO holds, so this writes the edited, imported or reset
            // values to the JSON file.
            ConfigIO.save();
        });

        // Builds a new config from the entries' current values, including edits not yet saved;
        // each read falls back to the saved value, and the ping style to the derived effective
        // style. The import, export and reset entries are not read, so a draft never reflects
        // them.
        Supplier<VelvetTabConfig> draftSupplier = () -> {
            VelvetTabConfig d = new VelvetTabConfig();
            d.animationEnabled = safe(eAnimEnabled, cfg.animationEnabled);
            d.animDuration = safe(eAnimDuration, cfg.animDuration);
            d.offsetX = safe(eOffsetX, cfg.offsetX);
            d.offsetY = safe(eOffsetY, cfg.offsetY);
            d.customWidthEnabled = safe(eCustomWidthEnabled, cfg.customWidthEnabled);
            d.customScaledWindowWidth = safe(eCustomScaledWidth, cfg.customScaledWindowWidth);
            d.hideCrosshairOnTab = safe(eHideCrosshairOnTab, cfg.hideCrosshairOnTab);
            d.panelBgEnabled = safe(ePanelBgEnabled, cfg.panelBgEnabled);
            d.panelBgColor = safe(ePanelBgColor, cfg.panelBgColor);
            d.borderEnabled = safe(eBorderEnabled, cfg.borderEnabled);
            d.borderColor = safe(eBorderColor, cfg.borderColor);
            d.showHeads = safe(eShowHeads, cfg.showHeads);
            d.betterHeads = safe(eBetterHeads, cfg.betterHeads);
            d.rowBgEnabled = safe(eRowBgEnabled, cfg.rowBgEnabled);
            d.rowBgColor = safe(eRowBgColor, cfg.rowBgColor);
            d.shadowPlayerList = safe(eShadowPlayerList, cfg.shadowPlayerList);
            d.headerBgEnabled = safe(eHeaderBgEnabled, cfg.headerBgEnabled);
            d.footerBgEnabled = safe(eFooterBgEnabled, cfg.footerBgEnabled);
            d.shadowHeader = safe(eShadowHeader, cfg.shadowHeader);
            d.shadowFooter = safe(eShadowFooter, cfg.shadowFooter);
            d.hideObjectives = safe(eHideObjectives, cfg.hideObjectives);
            d.pingStyle = safe(ePingStyle, effective);
            d.pingColorOne = safe(ePingColorOne, cfg.pingColorOne);
            d.pingColorTwo = safe(ePingColorTwo, cfg.pingColorTwo);
            d.pingColorThree = safe(ePingColorThree, cfg.pingColorThree);
            d.pingColorFour = safe(ePingColorFour, cfg.pingColorFour);
            d.pingColorFive = safe(ePingColorFive, cfg.pingColorFive);
            d.pingColorSix = safe(ePingColorSix, cfg.pingColorSix);
            // Keeps the legacy flag consistent with the chosen style: OFF gives true, VANILLA or
            // NUMERIC give false, so code reading either field agrees.
            d.hidePing = (d.pingStyle == VelvetTabConfig.PingStyle.OFF);
            return d;
        };

        // Every entry and the saving runnable are registered before this call, so the built screen
        // carries them.
        class_437 cloth = b.build();
        return new VelvetTabPreviewScreen(parent, cloth, draftSupplier);
    }

    /**
     * Reads one Cloth entry's current value, falling back when the value is null
     * or reading it fails.
     */
    private static <T> T safe(AbstractConfigListEntry<T> e, T fallback) {
        // A null value or any Throwable from getValue yields the fallback; for int, float and
        // boolean fields the boxed result is unboxed by the caller.
        try {
            T v = e.getValue();
            return v != null ? v : fallback;
        } catch (Throwable t) {
            return fallback;
        }
    }

    /**
     * No instances are created; the class only offers the static build method.
     */
    private VelvetTabClothScreen() {
    }
}
