/*
 * Adds two hooks to the in-game HUD. After each HUD render, it draws the player list again while
 * its key is released but the list reports a running animation, so the closing animation stays
 * visible. Before the crosshair is drawn, it cancels that draw when the config option is on and
 * the list reports itself visible.
 */
package ru.solvilia.velvettab.mixin;

import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_8646;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.solvilia.TablistAnimExt;
import ru.solvilia.velvettab.config.ConfigIO;
import ru.solvilia.velvettab.config.VelvetTabConfig;

@Mixin(class_329.class)
public abstract class InGameHudMixin {

    /**
     * Shadowed client and player list; the list is cast to TablistAnimExt, so it must implement
     * that interface.
     */
    @Shadow private class_310 field_2035;
    @Shadow private class_355 field_2015;

    /**
     * Принудительно рисуем список на анимации закрытия,
     * когда Tab отпущен, но state ещё отыгрывает.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void tabAnim$forcePlayerListRender(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // With no world there is no scoreboard to read, so no extra draw is forced.
        if (field_2035.field_1687 == null) return;

        boolean tabPressed = field_2035.field_1690.field_1907.method_1434();
        boolean animating = ((TablistAnimExt) field_2015).tabAnim$isAnimating();

        // Only the released-but-animating case is drawn here; while the key is held, this hook
        // adds nothing.
        if (!tabPressed && animating) {
            class_269 scoreboard = field_2035.field_1687.method_8428();
            class_266 objective = scoreboard.method_1189(class_8646.field_45156);
            int scaledWidth = field_2035.method_22683().method_4486();

            // The list is given the scaled window width and the objective read from the same
            // scoreboard, the same arguments the preview screen passes.
            field_2015.method_1919(context, scaledWidth, scoreboard, objective);
        }
    }

    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void vt$hideCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        VelvetTabConfig cfg = ConfigIO.active();

        boolean listVisible = ((TablistAnimExt) field_2015).tabAnim$isVisible();

        // скрываем прицел только при видимом списке + включённой опции
        if (cfg.hideCrosshairOnTab && listVisible) {
            // Cancelling at HEAD skips the whole crosshair draw for this frame only; the check
            // repeats on every frame.
            ci.cancel();
        }
    }
}
