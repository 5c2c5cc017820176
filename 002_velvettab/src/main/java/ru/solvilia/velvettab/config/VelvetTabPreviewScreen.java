/*
 * Wraps another screen, inner, and draws the player list on top of it using the draft config, plus
 * a flat toggle button in the top-right corner. Input, tick, resize and render calls go to inner
 * first, and only clicks that land on the toggle are kept here. While the toggle is on, each frame
 * pushes the draft from draftSupplier into ConfigIO as the preview and draws the list shifted 12
 * down. When the toggle is off, or the screen is left, the preview is cleared. The button bounds
 * depend on the label width, so they are recomputed on init, on resize and on every toggle.
 */
package ru.solvilia.velvettab.config;

import java.util.function.Supplier;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_437;
import net.minecraft.class_8646;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;

import ru.solvilia.velvettab.mixin.InGameHudAccessor;
import ru.solvilia.velvettab.utils.RenderCompat;

public class VelvetTabPreviewScreen extends class_437 {

    /**
     * Receives this screen's size, tick, input and a full render each frame; this class only adds
     * the preview list and the toggle over it.
     */
    private final class_437 inner;
    /**
     * Read once per rendered frame while preview is on, so the preview follows unsaved edits
     * without any change notification.
     */
    private final Supplier<VelvetTabConfig> draftSupplier;

    /**
     * Screen handed to the client on close; may be null, and is passed on as is.
     */
    @Nullable
    private final class_437 parent;

    // Кнопка-тумблер предпросмотра
    private boolean previewEnabled = true;
    /**
     * Cached toggle rectangle in GUI coordinates, shared by drawing and hit-testing; it is stale
     * until recomputeButtonBounds runs.
     */
    private int btnX, btnY, btnW, btnH;

    public VelvetTabPreviewScreen(@Nullable class_437 parent, class_437 inner, Supplier<VelvetTabConfig> draftSupplier) {
        super(class_2561.method_43471("velvettab.title"));
        this.parent = parent;
        this.inner = inner;
        this.draftSupplier = draftSupplier;
    }

    @Override
    protected void method_25426() {
        // Inner takes this screen's current width and height, so both work in one coordinate
        // space.
        inner.method_25423(this.field_22789, this.field_22790);
        recomputeButtonBounds();
    }

    /** Считаем размер и позицию кнопки под текущий текст и размер экрана */
    private void recomputeButtonBounds() {
        String label = previewEnabled ? "velvettab.btnprev.on" : "velvettab.btnprev.off";
        String realLabel = class_2561.method_43471(label).getString();
        int pad = 5;
        // Example: a label 70 wide gives tw = 80, so btnW = max(90, 80) = 90; a label 100 wide
        // gives tw = 110 and btnW = 110.
        int tw = this.field_22793.method_1727(realLabel) + pad * 2;
        this.btnW = Math.max(90, tw);
        this.btnH = 14;

        // Правый верх с небольшим отступом
        int right = this.field_22789 - 8;
        // With screen width 480 and btnW 90, right = 472 and btnX = 382.
        this.btnX = right - btnW;
        this.btnY = 6;
    }

    @Override
    public void method_25410(int width, int height) {
        super.method_25410(width, height);
        inner.method_25410(width, height);
        recomputeButtonBounds();
    }

    @Override
    public void method_25393() {
        // super не вызываем — тик целиком отдаём inner.
        inner.method_25393();
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Inner gets the key first; this screen's default handling runs only when inner reports it
        // unhandled.
        return inner.method_25404(input) || super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        return inner.method_25400(input) || super.method_25400(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Сначала проверяем нашу кнопку
        double mx = click.comp_4798();
        double my = click.comp_4799();
        // The test is half-open, so a click exactly at btnX + btnW or btnY + btnH misses the
        // button.
        if (isInside(mx, my, btnX, btnY, btnW, btnH)) {
            previewEnabled = !previewEnabled;
            // The label changes with the state, so its width and the hit area can change too.
            recomputeButtonBounds();
            // клик по кнопке, не пробрасываем дальше
            return true;
        }
        // Иначе — во вложенный UI
        return inner.method_25402(click, doubled) || super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        return inner.method_25406(click) || super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double dx, double dy) {
        return inner.method_25403(click, dx, dy) || super.method_25403(click, dx, dy);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horiz, double vert) {
        return inner.method_25401(mouseX, mouseY, horiz, vert) || super.method_25401(mouseX, mouseY, horiz, vert);
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Фон рисуем ТОЛЬКО через inner — без блюра/тонировки со стороны превью
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Inner draws first so the preview list and the toggle end up on top of it.
        inner.method_25394(ctx, mouseX, mouseY, delta);

        // Безопасно вычистить возможный "хвостовой" scissor после отрисовки inner
        RenderCompat.safeDisableScissor();

        if (this.previewEnabled) {
            // Set on every frame rather than once on toggle, so edits made in inner since the last
            // frame show up at once.
            ConfigIO.setPreview(draftSupplier.get());
            class_310 mc = class_310.method_1551();
            // With no world there is no scoreboard to read, so only the preview config is set and
            // no list is drawn.
            if (mc.field_1687 != null) {
                class_355 hud = ((InGameHudAccessor) mc.field_1705).velvettab$getPlayerListHud();
                Matrix3x2fStack ms = ctx.method_51448();
                RenderCompat.matrixPush(ms);
                    // The shift holds only between push and pop, so the toggle drawn afterwards is
                    // not moved.
                    RenderCompat.matrixTranslate(ms, 0.0f, 12.0f);
                    class_269 sb = mc.field_1687.method_8428();
                    class_266 obj = sb.method_1189(class_8646.field_45156);
                    hud.method_1919(ctx, this.field_22789, sb, obj);
                RenderCompat.matrixPop(ms);
            }
        } else {
            // Cleared on every frame while off, so the live HUD goes back to the saved config
            // right after toggling.
            ConfigIO.clearPreview();
        }

        // Рисуем кнопку-тумблер
        drawPreviewToggle(ctx);

    }

    /** Простейшая плоская «кнопка» без зависимостей от кастомных виджетов. */
    private void drawPreviewToggle(class_332 ctx) {
        String labelKey = previewEnabled ? "velvettab.btnprev.on" : "velvettab.btnprev.off";
        class_2561 label = class_2561.method_43471(labelKey);

        // Тёмный контур и заливка
        int border = 0xFF000000;
        // ARGB values: an opaque black border and a fill with alpha 0x90, so what lies beneath
        // stays partly visible.
        int fill   = 0x90000000;
        // тёмный бордюр
        ctx.method_25294(btnX - 1, btnY - 1, btnX + btnW + 1, btnY, border); // top
        ctx.method_25294(btnX - 1, btnY + btnH, btnX + btnW + 1, btnY + btnH + 1, border); // bottom
        ctx.method_25294(btnX - 1, btnY, btnX, btnY + btnH, border); // left
        ctx.method_25294(btnX + btnW, btnY, btnX + btnW + 1, btnY + btnH, border); // right
        // заливка
        ctx.method_25294(btnX, btnY, btnX + btnW, btnY + btnH, fill);

        // текст
        int tx = btnX + (btnW - this.field_22793.method_27525(label)) / 2;
        // Takes the text as 8 high; with btnH 14, ty = btnY + 3.
        int ty = btnY + (btnH - 8) / 2;
        ctx.method_27535(this.field_22793, label, tx, ty, 0xFFFFFFFF);
    }

    private static boolean isInside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Clears the preview before forwarding to inner, so the config is restored even when the
     * screen is removed without going through the close path below.
     */
    @Override
    public void method_25432() {
        // вернуть реальный конфиг, чтобы HUD не застрял в «предпросмотре»
        ConfigIO.clearPreview();
        inner.method_25432();
    }

    @Override
    public void method_25419() {
        ConfigIO.clearPreview();
        // Inner is not notified on this path; the client switches to parent, which may be null.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
