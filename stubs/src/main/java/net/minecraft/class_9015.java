package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's ScoreHolder: a player's name. */
public record class_9015(String name) {
    public static class_9015 method_55420(GameProfile profile) {
        return new class_9015(profile.name());
    }
}
