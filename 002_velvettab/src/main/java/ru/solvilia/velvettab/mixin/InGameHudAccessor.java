/*
 * Exposes the in-game HUD's playerListHud field so the preview screen can draw that list itself.
 */
package ru.solvilia.velvettab.mixin;

import net.minecraft.class_329;
import net.minecraft.class_355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_329.class)
public interface InGameHudAccessor {
    @Accessor("playerListHud")
    class_355 velvettab$getPlayerListHud();
}
