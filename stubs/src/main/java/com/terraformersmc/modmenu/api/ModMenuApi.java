package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's API: a mod's entrypoint gives the factory of its config screen. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
