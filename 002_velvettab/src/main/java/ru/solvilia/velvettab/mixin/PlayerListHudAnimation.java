/*
 * Replaces the player-list overlay's visibility toggle and drawing with a configurable renderer
 * that can slide the list in and out. The injected setVisible turns show/hide requests into a
 * small state machine (hidden, showing, shown, hiding). Each call to the injected render advances
 * that machine, sorts and caps the entries, measures columns, header, footer and score widths,
 * then draws panel, rows, heads, ping, names, scores, footer and border in a scaled and translated
 * matrix. The config from ConfigIO decides everything: when no custom option is on and no preview
 * is active, both injections return early and the original code runs unchanged.
 */
package ru.solvilia.velvettab.mixin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_1068;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2564;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_355;
import net.minecraft.class_5481;
import net.minecraft.class_640;
import net.minecraft.class_8144;
import net.minecraft.class_9013;
import net.minecraft.class_9015;
import net.minecraft.class_9022;
import net.minecraft.class_9025;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.solvilia.TablistAnimExt;
import ru.solvilia.velvettab.config.ConfigIO;
import ru.solvilia.velvettab.config.VelvetTabConfig;
import ru.solvilia.velvettab.utils.RenderCompat;

/**
 * Replaces PlayerListHud rendering with a fully configurable custom renderer.
 */
@Mixin(class_355.class)
public abstract class PlayerListHudAnimation implements TablistAnimExt {

    @Shadow private class_310 field_2155;
    /**
     * Target's visibility flag: outside preview, render draws only while it is true; with the
     * animation on, setVisible raises it on show and render lowers it once hiding ends.
     */
    @Shadow private boolean field_2158;

    @Shadow @Nullable private class_2561 field_2154; // footer
    @Shadow @Nullable private class_2561 field_2153; // header
    /**
     * Map keyed by player UUID that setVisible clears on every show/hide transition and render
     * prunes down to the UUIDs currently listed.
     */
    @Shadow @Final private Map<UUID, ?> field_40393;

    @Shadow public abstract class_2561 method_1918(class_640 entry);

    // ################ tablist animation (внутреннее) ################

    @Unique private static volatile boolean TABLIST_SUPPRESS_CROSSHAIR = false;

    /**
     * SHOWING and HIDING move progress toward 1 and 0 inside tickAnim, which then settles the
     * state into SHOWN or HIDDEN.
     */
    @Unique private static final int ST_HIDDEN = 0, ST_SHOWING = 1, ST_SHOWN = 2, ST_HIDING = 3;
    @Unique private int state = ST_HIDDEN;
    /**
     * Linear animation progress, eased by easeOutCubic before use; it is kept when the direction
     * reverses, so a list that is half hidden slides back from where it is.
     */
    @Unique private float progress = 0f; // 0..1
    /**
     * Time of the last tick; -1 means there was none, so the next tick uses a zero delta instead
     * of counting the whole idle gap as one jump.
     */
    @Unique private long lastMs = -1;

    /**
     * Cancels the original method only while the animation is on and no preview runs; then the
     * target's flag is raised here but never lowered here.
     */
    @Inject(method = "setVisible", at = @At("HEAD"), cancellable = true)
    private void vt$setVisible(boolean v, CallbackInfo ci) {
        VelvetTabConfig cfg = ConfigIO.active();
        if (ConfigIO.isPreviewActive() || !cfg.animationEnabled) return; // ванильное поведение

        // A show request while hidden or hiding starts or reverses the slide; a repeated show
        // while already showing or shown changes nothing but is still cancelled.
        if (v && (state == ST_HIDDEN || state == ST_HIDING)) {
            state = ST_SHOWING;
            if (progress <= 0f) progress = 0f;
            this.field_2158 = true;
            // Clearing the UUID map and lastMs on each transition restarts per-player state and
            // timing for the new direction.
            field_40393.clear();
            lastMs = -1;
            // Narration runs only on this transition, not on every render frame.
            narrateOnce();
        }

        // A hide request while showing reverses mid-way from the current progress; the flag stays
        // true so render keeps drawing the slide-out.
        if (!v && (state == ST_SHOWN || state == ST_SHOWING)) {
            state = ST_HIDING;
            field_40393.clear();
            lastMs = -1;
        }

        ci.cancel();
    }

    /**
     * Draws the whole list itself and cancels the original render, except when vt$isCustomEnabled
     * is false outside preview, where it returns before touching anything so the original draws.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void vt$render(class_332 ctx, int scaledWindowWidth,
                           class_269 sb, @Nullable class_266 objIn, CallbackInfo ci) {
        VelvetTabConfig cfg = ConfigIO.active();
        boolean preview = ConfigIO.isPreviewActive();

        // Если ничего не настроено — пускаем ванильное поведение
        if (!vt$isCustomEnabled(cfg) && !preview) return;

        // Preview skips the visibility check so the list can be shown while the overlay is hidden.
        if (!preview) {
            // если табу не показана — ничего не рисуем
            if (!field_2158) { ci.cancel(); return; }
        }

        // Effective width used for centering/building rows
        float scale = cfg.customWidthEnabled
                ? class_3532.method_15363(cfg.customScaledWindowWidth / 100.0f, 0.5f, 2.0f)
                : 1f;
        // The window width is divided by the scale so layout happens in scaled units; for example
        // a setting of 150 gives scale 1.5, and a width of 640 becomes floor(426.67) = 426.
        int effScaledW = class_3532.method_15375(field_2155.method_22683().method_4486() / scale);

        // The static flag is raised only for in-game frames with hideCrosshairOnTab, and the
        // finally block lowers it even if drawing throws.
        boolean setCrosshairOff = cfg.hideCrosshairOnTab && !preview;
        if (setCrosshairOff) TABLIST_SUPPRESS_CROSSHAIR = true;

        try {
            // Тик анимации только в игре
            if (cfg.animationEnabled && !preview) tickAnim(cfg.animDuration);

            // Сглаженный прогресс анимации; в превью сдвиг не применяется
            float tShow = easeOutCubic(progress);
            int screenH = field_2155.method_22683().method_4502();
            // The eased value places the list above the screen and slides it down; at progress 0.5
            // the ease gives 0.875, so with screenH 360 the offset is -(0.125 * 360) = -45.
            float animY = (cfg.animationEnabled && !preview) ? -(1f - tShow) * screenH : 0f;

            Matrix3x2fStack m = ctx.method_51448();
            // Every exit below pops this push, including the empty-list return, so the shared
            // matrix stack stays balanced.
            RenderCompat.matrixPush(m);
            RenderCompat.matrixScale(m, scale, scale);

            int baseOffsetY;
            // An offsetY of -1 means centre vertically using the height vt$getTotalHeightPixels
            // predicts: with screenH 360, a logical height of 100 and scale 1.5, (360 - 150) / 2
            // gives 105.
            if (cfg.offsetY == -1) {
                int tabListHeightLogical = vt$getTotalHeightPixels(effScaledW);
                baseOffsetY = Math.round((screenH - (tabListHeightLogical * scale)) / 2.0f);
            } else {
                baseOffsetY = cfg.offsetY;
            }
            // The matrix is already scaled, so offsets are divided by the scale to keep offsetX
            // and the slide in unscaled screen pixels.
            RenderCompat.matrixTranslate(m, cfg.offsetX / scale, (baseOffsetY + animY) / scale);

            // ---- Собираем и сортируем записи ----
            List<class_640> entries = field_2155.field_1724.field_3944.method_45732().stream()
                    // используем совместимый метод для обратной совместимости
                    .sorted(Comparator
                            .comparingInt((class_640 e) -> -vt$listOrderCompat(e))
                            .thenComparingInt(e -> e.method_2958() == class_1934.field_9219 ? 1 : 0)
                            .thenComparing(e -> class_8144.method_49078(e.method_2955(), class_268::method_1197, ""))
                            .thenComparing(e -> e.method_2966().name(), String::compareToIgnoreCase))
                    // ограничение количества записей
                    .limit(80)
                    .toList();

            // With nobody listed, the matrix is popped and, if hiding has finished, the flag is
            // lowered just as at the normal end of the method.
            if (entries.isEmpty()) {
                RenderCompat.matrixPop(m);
                if (cfg.animationEnabled && state == ST_HIDDEN && field_2158) field_2158 = false;
                ci.cancel();
                return;
            }

            // Ширина пинга: при NUMERIC считаем по реальным значениям
            VelvetTabConfig.PingStyle pingStyle = vt$resolvePingStyle(cfg);
            // Reserved width for ping: 12 for icons, which fit a 10-wide image inset by 1, zero
            // when off, and the widest numeric text plus 2 otherwise.
            int pingWidth;
            if (pingStyle == VelvetTabConfig.PingStyle.VANILLA) {
                pingWidth = 12;
            } else if (pingStyle == VelvetTabConfig.PingStyle.OFF) {
                pingWidth = 0;
            } else {
                pingWidth = vt$maxNumericPingWidth(entries);
            }

            // With hideObjectives the objective is dropped, so no score is read or drawn and no
            // score width is reserved.
            class_266 obj = cfg.hideObjectives ? null : objIn;

            // Per-entry values built once so the drawing loop can reuse the name, raw score,
            // formatted score and its pixel width.
            record ScoreDisplay(class_2561 name, int score,
                                @Nullable class_2561 formatted, int width) {}

            List<ScoreDisplay> scores = new ArrayList<>(entries.size());
            int spaceW = field_2155.field_1772.method_1727(" ");
            // nameW ends as the widest name and extraW as a space plus the widest formatted score,
            // giving the shared name and score columns.
            int nameW = 0, extraW = 0;

            for (class_640 e : entries) {
                class_2561 name = this.method_1918(e);
                nameW = Math.max(nameW, field_2155.field_1772.method_27525(name));

                int sc = 0;
                class_2561 fmt = null;
                int w = 0;

                if (obj != null) {
                    var holder = class_9015.method_55420(e.method_2966());
                    class_9013 rs = sb.method_55430(holder, obj);
                    if (rs != null) sc = rs.method_55397();
                    // The field_1471 render type is drawn as hearts, so only other types get
                    // formatted text and a measured width; a width of 0 reserves nothing.
                    if (obj.method_1118() != class_274.class_275.field_1471) {
                        class_9022 nf = obj.method_55380(class_9025.field_47568);
                        fmt = class_9013.method_55398(rs, nf);
                        w = field_2155.field_1772.method_27525(fmt);
                        extraW = Math.max(extraW, w > 0 ? spaceW + w : 0);
                    }
                }

                scores.add(new ScoreDisplay(name, sc, fmt, w));
            }

            // чистим состояние сердечек для тех, кого больше нет в списке
            if (!field_40393.isEmpty()) {
                // UUIDs that are no longer in the sorted, capped list lose their map entry, so
                // entries beyond the 80 cap are dropped as well.
                Set<UUID> ids = entries.stream()
                        .map(e -> e.method_2966().id())
                        .collect(Collectors.toSet());
                field_40393.keySet().removeIf(id -> !ids.contains(id));
            }

            // ---- Метрики ширины/строк ----
            int n = entries.size();
            int rows = n;
            int cols = 1;
            // Columns are added until each holds at most 20 rows; for n = 45, cols 2 gives 23
            // rows, still too many, and cols 3 gives ceil(45/3) = 15.
            while (rows > 20) { cols++; rows = (n + cols - 1) / cols; }

            boolean showHeads = cfg.showHeads;

            // если есть objective'ы — резервируем под них extraW/90 (в зависимости от режима)
            int scoreWidth = 0;
            if (obj != null) {
                // Hearts reserve a fixed 90 pixels; other objective types reserve extraW.
                scoreWidth = obj.method_1118() == class_274.class_275.field_1471
                        ? 90 : extraW;
            }
            // The column width is head, name, score, 13 pixels of padding and ping, capped so all
            // columns fit in effScaledW - 50; for one column with heads, nameW 60, no score and
            // ping 12, that is 94, and at width 480 the cap of 430 leaves it at 94.
            int colW = Math.min(cols * ((showHeads ? 9 : 0) + nameW + scoreWidth + 13 + pingWidth),
                    effScaledW - 50) / cols;
            // Columns are separated by 5-pixel gaps, matching the x step colW + 5 in the row loop.
            int totalW = colW * cols + (cols - 1) * 5;

            // Центрируем относительно текущей (возможно растянутой) ширины
            int left = effScaledW / 2 - totalW / 2;
            int top = 10, center = effScaledW / 2;
            int lh = field_2155.field_1772.field_2000;

            // ===== Цвета: выключено → цвет ванили =====
            int vanillaPanel = 0x80000000; // как в ванили
            // An alpha byte of zero disables the panel fill everywhere below, which is why every
            // fill tests the colour's top eight bits.
            int panelColor = cfg.panelBgEnabled ? cfg.panelBgColor : vanillaPanel;

            // Header and footer lines are wrapped to effScaledW - 50, the same width
            // vt$getTotalHeightPixels uses, so the predicted and drawn heights agree.
            List<class_5481> headerLines = field_2153 != null
                    ? field_2155.field_1772.method_1728(field_2153, effScaledW - 50)
                    : Collections.emptyList();
            List<class_5481> footerLines = field_2154 != null
                    ? field_2155.field_1772.method_1728(field_2154, effScaledW - 50)
                    : Collections.emptyList();

            // Header or footer lines widen the boxes beyond the list only when their own
            // background is on.
            int headerFooterW = totalW;
            if (cfg.headerBgEnabled && !headerLines.isEmpty()) {
                for (var ln : headerLines) headerFooterW = Math.max(headerFooterW, field_2155.field_1772.method_30880(ln));
            }
            if (cfg.footerBgEnabled && !footerLines.isEmpty()) {
                for (var ln : footerLines) headerFooterW = Math.max(headerFooterW, field_2155.field_1772.method_30880(ln));
            }

            // Header
            int yCursor = top;
            int hx1=0, hy1=0, hx2=0, hy2=0;
            boolean hasHeaderText = !headerLines.isEmpty();
            if (hasHeaderText) {
                if (cfg.headerBgEnabled) {
                    hx1 = center - headerFooterW / 2 - 1;
                    // The extra pixel on the right when heads are shown matches the right edges of
                    // the side fills and the border below.
                    hx2 = center + headerFooterW / 2 + 1 + (showHeads ? 1 : 0);
                    hy1 = yCursor - 1;
                    hy2 = yCursor + headerLines.size() * lh;

                    if ((panelColor >>> 24) != 0) {
                        ctx.method_25294(hx1, hy1, hx2, hy2, panelColor);
                    }
                }

                for (var ln : headerLines) {
                    int lw = field_2155.field_1772.method_30880(ln);
                    if (cfg.shadowHeader)
                        ctx.method_35720(field_2155.field_1772, ln, center - lw / 2, yCursor, -1);
                    else
                        ctx.method_51430(field_2155.field_1772, ln, center - lw / 2, yCursor, -1, false);
                    yCursor += lh;
                }
                // A one-pixel gap separates the header from the rows, the same +1 counted in the
                // height prediction.
                yCursor++;
            }

            // Панель со списком (если не hasHeader, тоже рисуем)
            int pLeft = left - 1;
            int pTop = yCursor - 1;
            int pRight = left + totalW + 1;
            // The panel spans rows * lh, so with several columns it is as tall as the tallest
            // column.
            int pBottom = yCursor + rows * lh;

            if ((panelColor >>> 24) != 0) {
                ctx.method_25294(pLeft, pTop, pRight, pBottom, panelColor);
            }

            // When a header or footer box is wider than the list, the strips beside the rows are
            // filled too, so panel and boxes form one solid block.
            if ((panelColor >>> 24) != 0) {
                int fillLeft = pLeft;
                int fillRight = pRight;
                if (cfg.headerBgEnabled && hasHeaderText) {
                    fillLeft  = Math.min(fillLeft,  center - headerFooterW / 2 - 1);
                    fillRight = Math.max(fillRight, center + headerFooterW / 2 + 1 + (showHeads ? 1 : 0));
                }
                boolean hasFooterText = !footerLines.isEmpty();
                if (cfg.footerBgEnabled && hasFooterText) {
                    fillLeft  = Math.min(fillLeft,  center - headerFooterW / 2 - 1);
                    fillRight = Math.max(fillRight, center + headerFooterW / 2 + 1 + (showHeads ? 1 : 0));
                }
                if (fillLeft < pLeft)  ctx.method_25294(fillLeft,  pTop, pLeft,  pBottom, panelColor);
                if (fillRight > pRight) ctx.method_25294(pRight,    pTop, fillRight, pBottom, panelColor);
            }

            // Rows
            int vanillaRow = field_2155.field_1690.method_19344(0x20FFFFFF); // ~12% белого
            // A zero alpha here turns off row backgrounds without affecting the panel.
            int rowColor = cfg.rowBgEnabled ? cfg.rowBgColor : vanillaRow;
            for (int i = 0; i < n; i++) {
                // Entries fill columns top to bottom; with rows 15, entry 17 lands in column 1,
                // row 2.
                int cix = i / rows, rix = i % rows;
                int x = left + cix * (colW + 5);
                int y = yCursor + rix * lh;

                if ((rowColor >>> 24) != 0) {
                    boolean lastCol = (cix == cols - 1);
                    boolean panelVisible = (panelColor >>> 24) != 0;
                    // In the last column the row strip gains a pixel so it reaches the panel's
                    // right edge at left + totalW + 1.
                    int rowRight = x + colW + ((panelVisible && lastCol) ? 1 : 0);
                    ctx.method_25294(x, y, rowRight, y + 8, rowColor);
                }

                class_640 entry = entries.get(i);
                ScoreDisplay sd = scores.get(i);

                var prof = entry.method_2966();
                int drawX = x;

                // ---- Голова ----
                if (showHeads) {
                    class_1657 pe = field_2155.field_1687.method_18470(prof.id());
                    boolean upside = false;
                    if (pe != null) {
                        String name = pe.method_5477().getString();
                        // These two names set the upside-down flag, which drawPlayerSkin uses to
                        // flip the face and hat.
                        upside = "Dinnerbone".equals(name) || "Grumm".equals(name);
                    }
                    boolean hatVisible = entry.method_65195();
                    drawPlayerSkin(ctx, vt$resolveSkinTexture(entry), drawX, y, hatVisible, upside, cfg.betterHeads);
                    drawX += 9;
                    // betterHeads draws the hat one pixel larger, so the name starts one pixel
                    // further right.
                    if (cfg.betterHeads) drawX += 1;
                }

                // ---- Пинг (правый край + maxWidth пинга) ----
                int pingAreaRight = x + colW - 1;
                int pingAreaLeft = pingAreaRight - pingWidth;

                // VANILLA / NUMERIC / OFF
                if (pingStyle == VelvetTabConfig.PingStyle.VANILLA) {
                    int imgW = 10, imgH = 8;
                    int drawPingX = pingAreaLeft + 1;
                    class_2960 pingId = vt$getPingTexture(entry.method_2959());
                    if (pingWidth > 0) {
                        RenderCompat.drawGuiTexture(ctx, pingId, drawPingX, y, imgW, imgH);
                    }
                } else if (pingStyle == VelvetTabConfig.PingStyle.NUMERIC) {
                    String txt = vt$formatPingText(entry.method_2959());
                    int color = vt$colorForPing(entry.method_2959(), cfg);
                    int tw = field_2155.field_1772.method_1727(txt);
                    // Numeric text ends one pixel inside the area; the 2 pixels added by
                    // vt$maxNumericPingWidth leave room for it.
                    int tx = pingAreaRight - tw - 1;
                    if (cfg.shadowPlayerList) ctx.method_25303(field_2155.field_1772, txt, tx, y, color);
                    else ctx.method_51433(field_2155.field_1772, txt, tx, y, color, false);
                }
                // OFF → ничего

                // Имя
                int nameColor = (entry.method_2958() == class_1934.field_9219) ? 0x90FFFFFF : 0xFFFFFFFF;
                if (cfg.shadowPlayerList)
                    ctx.method_27535(field_2155.field_1772, sd.name(),
                            drawX, y, nameColor);
                else
                    ctx.method_51439(field_2155.field_1772, sd.name(),
                            drawX, y, nameColor, false);

                // Objective (одна колонка), не для наблюдателей
                if (obj != null
                        && entry.method_2958() != class_1934.field_9219) {

                    // Scores start after the widest name rather than this row's name, so every
                    // row's score column lines up.
                    int leftScore = drawX + nameW + 1;
                    int rightScore = leftScore + scoreWidth;

                    // Areas of 5 pixels or less are skipped, which covers the case where no
                    // formatted score had any width.
                    if (rightScore - leftScore > 5) {
                        if (obj.method_1118() == class_274.class_275.field_1471) {
                            drawSimpleHearts(ctx, y, leftScore, rightScore, sd.score());
                        } else if (sd.formatted() != null) {
                            // Formatted scores are right-aligned to the end of the reserved area
                            // using the width measured earlier.
                            if (cfg.shadowPlayerList)
                                ctx.method_27535(field_2155.field_1772, sd.formatted(), rightScore - sd.width(), y, 0xFFFFFFFF);
                            else
                                ctx.method_51439(field_2155.field_1772, sd.formatted(), rightScore - sd.width(), y, 0xFFFFFFFF, false);
                        }
                    }
                }
            }

            // Footer
            boolean hasFooterText = !footerLines.isEmpty();
            if (hasFooterText) {
                // The footer starts one pixel below the rows, mirroring the header's gap.
                int y2 = yCursor + rows * lh + 1;

                if (cfg.footerBgEnabled) {
                    int fx1 = center - headerFooterW / 2 - 1, fx2 = center + headerFooterW / 2 + 1 + (showHeads ? 1 : 0);
                    int fy1 = y2 - 1, fy2 = y2 + footerLines.size() * lh;
                    if ((panelColor >>> 24) != 0) ctx.method_25294(fx1, fy1, fx2, fy2, panelColor);
                }

                for (var ln : footerLines) {
                    int lw = field_2155.field_1772.method_30880(ln);
                    if (cfg.shadowFooter)
                        ctx.method_35720(field_2155.field_1772, ln, center - lw / 2, y2, -1);
                    else
                        ctx.method_51430(field_2155.field_1772, ln, center - lw / 2, y2, -1, false);
                    y2 += lh;
                }
            }

            // Граница (включить через borderEnabled)
            if (cfg.borderEnabled) {
                // The border begins around the panel and grows to enclose the header and footer
                // boxes when their backgrounds are on.
                int outerLeft = left - 1;
                int outerTop = yCursor - 1;
                int outerRight = left + totalW + 1;
                int outerBottom = yCursor + rows * lh;

                if (cfg.headerBgEnabled && hasHeaderText) {
                    outerLeft   = Math.min(outerLeft,   center - headerFooterW / 2 - 1);
                    outerTop    = Math.min(outerTop,    yCursor - headerLines.size() * lh - 1);
                    outerRight  = Math.max(outerRight,  center + headerFooterW / 2 + 1 + (showHeads ? 1 : 0));
                }
                if (cfg.footerBgEnabled && hasFooterText) {
                    int y2 = yCursor + rows * lh + 1 + footerLines.size() * lh;
                    outerLeft   = Math.min(outerLeft,   center - headerFooterW / 2 - 1);
                    outerRight  = Math.max(outerRight,  center + headerFooterW / 2 + 1 + (showHeads ? 1 : 0));
                    outerBottom = Math.max(outerBottom, y2);
                }

                int c = cfg.borderColor;
                // Four one-pixel rectangles drawn just outside the outer box: top, bottom, left,
                // then right.
                ctx.method_25294(outerLeft - 1,  outerTop - 1,  outerRight + 1, outerTop,        c);
                ctx.method_25294(outerLeft - 1,  outerBottom,   outerRight + 1, outerBottom + 1, c);
                ctx.method_25294(outerLeft - 1,  outerTop,      outerLeft,      outerBottom,     c);
                ctx.method_25294(outerRight,     outerTop,      outerRight + 1, outerBottom,     c);
            }

            RenderCompat.matrixPop(m);

            // The hide animation has finished, so the vanilla flag is dropped and the next frame
            // stops early at the visibility check. With the animation off, vanilla setVisible
            // owns the flag.
            if (cfg.animationEnabled && state == ST_HIDDEN && field_2158) field_2158 = false;

            // Cancelling after a full custom draw keeps the original render from drawing a second
            // list over this one.
            ci.cancel();
        } finally {
            // ---- безопасный сброс флага ----
            if (setCrosshairOff) TABLIST_SUPPRESS_CROSSHAIR = false;
        }
    }

    /**
     * True only while a slide is in progress.
     */
    @Override
    public boolean tabAnim$isAnimating() {
        return state == ST_SHOWING || state == ST_HIDING;
    }

    /**
     * True in every state except hidden, so a list that is still sliding out counts as visible.
     */
    @Override
    public boolean tabAnim$isVisible() {
        return state == ST_SHOWING || state == ST_HIDING || state == ST_SHOWN;
    }

    // ================= helpers =================

    @Unique
    private static boolean vt$isCustomEnabled(VelvetTabConfig cfg) {
        // True as soon as any option differs from the look the original draws, including any ping
        // style other than VANILLA, so default settings fall back to the original renderer.
        return cfg.animationEnabled
                || cfg.panelBgEnabled
                || cfg.borderEnabled
                || cfg.rowBgEnabled
                || cfg.offsetX != 0
                || cfg.offsetY != 0
                || cfg.customWidthEnabled
                || cfg.hideObjectives
                || cfg.hideCrosshairOnTab
                || !cfg.showHeads
                || cfg.pingStyle != VelvetTabConfig.PingStyle.VANILLA
                || !cfg.headerBgEnabled
                || !cfg.footerBgEnabled
                || !cfg.shadowHeader
                || !cfg.shadowFooter
                || !cfg.shadowPlayerList;
    }

    /**
     * Advances progress by elapsed time over duration and switches to SHOWN or HIDDEN at the ends;
     * other states are left alone.
     */
    @Unique
    private void tickAnim(float duration) {
        long now = class_156.method_658();
        float dt = (lastMs < 0) ? 0f : (now - lastMs) / 1000f;
        lastMs = now;
        // Capping the step at 0.05 s stops a stall from finishing the slide in one frame; after a
        // 2 s freeze with duration 0.25 progress moves only 0.2.
        if (dt > 0.05f) dt = 0.05f;

        // A duration floor of 0.05 s keeps zero or negative settings from dividing by zero; a 16
        // ms frame with duration 0.25 adds 0.064.
        float d = Math.max(0.05f, duration);

        switch (state) {
            case ST_SHOWING -> {
                progress += (dt / d);
                if (progress >= 1f) { progress = 1f; state = ST_SHOWN; }
            }
            case ST_HIDING -> {
                progress -= (dt / d);
                if (progress <= 0f) { progress = 0f; state = ST_HIDDEN; }
            }
            default -> {}
        }
    }

    /**
     * Cubic ease-out: fast at first, slowing near 1; t = 0.5 gives 0.875 and t = 1 gives 1.
     */
    @Unique
    private static float easeOutCubic(float t) {
        float i = 1 - t;
        return 1 - i * i * i;
    }

    /**
     * Joins every listed name with ", " using the same name method as the rows and sends the
     * result as one translated narration message.
     */
    @Unique
    private void narrateOnce() {
        var players = this.field_2155.field_1724.field_3944.method_45732();
        class_2561 text = class_2564.method_36332(players, class_2561.method_43470(", "), this::method_1918);
        this.field_2155.method_44713().method_70816(class_2561.method_43469("multiplayer.player.list.narration", text));
    }

    /**
     * Maps latency to an icon id: negative is unknown, then bands below 150, 300, 600 and 1000,
     * and anything higher; 320 gives ping_3.
     */
    @Unique
    private static class_2960 vt$getPingTexture(int latency) {
        if (latency < 0)     return class_2960.method_60656("icon/ping_unknown");
        if (latency < 150)   return class_2960.method_60656("icon/ping_5");
        if (latency < 300)   return class_2960.method_60656("icon/ping_4");
        if (latency < 600)   return class_2960.method_60656("icon/ping_3");
        if (latency < 1000)  return class_2960.method_60656("icon/ping_2");
        return                   class_2960.method_60656("icon/ping_1");
    }

    /**
     * Draws hearts across the reserved area, each heart standing for two points; heart i is full
     * when score exceeds 2i+1 and half when score equals 2i+1, so score 5 gives full, full, half.
     */
    @Unique
    private static void drawSimpleHearts(class_332 ctx, int y, int left, int right, int score) {
        int total = Math.max(class_3532.method_38788(Math.max(score, 0), 2), 0);
        if (total <= 0) return;

        // Spacing shrinks so the row fits in the width minus 4, capped at 9; with 90 pixels and 10
        // hearts it is floor(8.6) = 8, so hearts overlap slightly.
        int spacing = class_3532.method_15375(Math.min((float)(right - left - 4) / Math.max(total, 1), 9.0f));

        class_2960 CONTAINER = class_2960.method_60656("hud/heart/container");
        class_2960 FULL      = class_2960.method_60656("hud/heart/full");
        class_2960 HALF      = class_2960.method_60656("hud/heart/half");

        for (int i = 0; i < total; i++) {
            int x = left + i * spacing;
            RenderCompat.drawGuiTexture(ctx, CONTAINER, x, y, 9, 9);
            int idx = i * 2 + 1;
            if (idx < score) RenderCompat.drawGuiTexture(ctx, FULL, x, y, 9, 9);
            else if (idx == score) RenderCompat.drawGuiTexture(ctx, HALF, x, y, 9, 9);
        }
    }

    /**
     * Полная высота таблиста (шапка, строки, подвал, фон и рамка) в логических пикселях.
     */
    @Unique private int vt$getTotalHeightPixels(int scaledWindowWidthLogical) {
        // Repeats render's layout: it caps at 80 entries and splits columns of at most 20 the same
        // way, so centring matches what is drawn.
        var entries = this.field_2155.field_1724.field_3944.method_45732();
        int n = Math.min(entries.size(), 80);
        if (n == 0) return 0;
        int rows = n, cols = 1;
        while (rows > 20) { cols++; rows = (n + cols - 1) / cols; }
        int lh = field_2155.field_1772.field_2000;
        int headerLines = field_2153 != null ? field_2155.field_1772.method_1728(field_2153, scaledWindowWidthLogical - 50).size() : 0;
        int footerLines = field_2154 != null  ? field_2155.field_1772.method_1728(field_2154,  scaledWindowWidthLogical - 50).size() : 0;
        // Header and footer each add one gap pixel only when present, and the background adds one
        // more pixel beyond the text.
        int headerBlock = headerLines > 0 ? headerLines * lh + 1 : 0;
        int rowsBlock   = rows * lh;
        int footerBlock = footerLines > 0 ? 1 + footerLines * lh : 0;
        int textHeight  = headerBlock + rowsBlock + footerBlock;
        int backgroundHeight = textHeight + 1;
        VelvetTabConfig cfg = ConfigIO.active();
        // With the border on, 2 is added for the one-pixel lines above and below.
        return backgroundHeight + (cfg.borderEnabled ? 2 : 0);
    }

    /**
     * Returns the entry's skin id unless it is null or its text contains "entity", in which case
     * class_1068.method_4649 supplies a fallback.
     */
    @Unique private static class_2960 vt$resolveSkinTexture(class_640 entry) {
        class_2960 skin = entry.method_52810().comp_1626().comp_3626();
        if (skin != null && !skin.toString().contains("entity")) return skin;
        return class_1068.method_4649();
    }

    @Unique private static void drawPlayerSkin(class_332 context, class_2960 texture, int x, int y, boolean hatVisible, boolean upsideDown, boolean betterHead) {
        // When flipped, v is 16 and regionHeight is -8 instead of 8 and 8, so the 8-pixel region is
        // read from its lower edge upward.
        int v = 8 + (upsideDown ? 8 : 0);
        int regionHeight = 8 * (upsideDown ? -1 : 1);
        // Samples the 8x8 region at u 8 of a 64x64 texture into an 8x8 square at the row's
        // position.
        RenderCompat.drawTexture(context, texture, x, y, 8.0F, v, 8, 8, 8, regionHeight, 64, 64, -1);
        if (hatVisible) {
            if (betterHead) {
                // The 9-pixel hat is shifted by half a pixel so it overhangs the face equally on
                // every side; the translation is undone straight away because the matrix is shared
                // with the rest of the list.
                RenderCompat.matrixTranslate(context.method_51448(), -0.5F, -0.5F);
                drawHat(context, texture, x, y, 9, upsideDown);
                RenderCompat.matrixTranslate(context.method_51448(), 0.5F, 0.5F);
            } else {
                drawHat(context, texture, x, y, 8, upsideDown);
            }
        }
    }

    /**
     * Draws the region at u 40, in the same rows and with the same flipping as the face, at the
     * requested size.
     */
    @Unique private static void drawHat(class_332 context, class_2960 texture, int x, int y, int size, boolean upsideDown) {
        int v = 8 + (upsideDown ? 8 : 0);
        int regionHeight = 8 * (upsideDown ? -1 : 1);
        RenderCompat.drawTexture(context, texture, x, y, 40.0F, v, size, size, 8, regionHeight, 64, 64, -1);
    }

    /**
     * Совместимый helper для получения порядка списка.
     * Если метода нет в текущей версии — возвращаем 0.
     */
    @Unique private static int vt$listOrderCompat(class_640 e) {
        // Catching Throwable also catches linkage errors, so an entry type without method_62154
        // sorts as order 0 rather than breaking rendering.
        try {
            return e.method_62154();
        } catch (Throwable t) {
            return 0;
        }
    }

    // ===== Ping helpers =====

    @Unique private VelvetTabConfig.PingStyle vt$resolvePingStyle(VelvetTabConfig cfg) {
        // With no pingStyle set, the hidePing boolean decides between OFF and VANILLA.
        if (cfg.pingStyle == null) return cfg.hidePing ? VelvetTabConfig.PingStyle.OFF : VelvetTabConfig.PingStyle.VANILLA;
        return cfg.pingStyle;
    }

    @Unique private int vt$maxNumericPingWidth(List<class_640> entries) {
        int max = 0;
        for (class_640 e : entries) {
            String s = vt$formatPingText(e.method_2959());
            max = Math.max(max, field_2155.field_1772.method_1727(s));
        }
        // Adds 2 pixels to the widest text so right-aligned numbers get a margin.
        return max + 2;
    }

    /**
     * Negative latency shows a dash and values above 9999 are capped there, so numeric text never
     * exceeds four digits.
     */
    @Unique private static String vt$formatPingText(int latency) {
        if (latency < 0) return "—";
        if (latency > 9999) return "9999";
        return Integer.toString(latency);
    }

    /**
     * Picks a configured colour by latency band, grey for negative; 150 ms falls in the third band
     * and gets pingColorThree.
     */
    @Unique private static int vt$colorForPing(int ping, VelvetTabConfig cfg) {
        int color;
        if (ping < 0) color = 0xFFA0A0A0;
        else if (ping < 75) color = cfg.pingColorOne;
        else if (ping < 145) color = cfg.pingColorTwo;
        else if (ping < 200) color = cfg.pingColorThree;
        else if (ping < 300) color = cfg.pingColorFour;
        else if (ping < 400) color = cfg.pingColorFive;
        else color = cfg.pingColorSix;
        return color;
    }
}
