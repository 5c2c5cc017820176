package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.minecraft.class_310;
import net.minecraft.class_437;

/** Stand-in for Mod Menu's mod list: its Configure button opens a mod's screen from the mod's modmenu entrypoint. */
public final class ModMenu {
    public static void openConfigScreen(String modId, class_437 parent) {
        for (EntrypointContainer<ModMenuApi> container : FabricLoader.getInstance().getEntrypointContainers("modmenu", ModMenuApi.class)) {
            if (container.modId().equals(modId)) {
                class_310.method_1551().method_1507(container.entrypoint().getModConfigScreenFactory().create(parent));
            }
        }
    }
}
