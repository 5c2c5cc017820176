package net.fabricmc.loader.api.entrypoint;

/** Part of the Fabric Loader stand-in: an entrypoint and the id of the mod that provides it. */
public record EntrypointContainer<T>(String modId, T entrypoint) {
}
