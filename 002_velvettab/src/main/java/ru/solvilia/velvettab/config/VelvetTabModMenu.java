/*
 * Gives the mod list integration a factory that builds the config screen through
 * VelvetTabClothScreen.build.
 */
package ru.solvilia.velvettab.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class VelvetTabModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return VelvetTabClothScreen::build;
    }
}
