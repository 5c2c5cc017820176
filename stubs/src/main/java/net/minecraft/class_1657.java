package net.minecraft;

import com.mojang.authlib.GameProfile;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's PlayerEntity: its profile and an optional custom name (a name tag). */
public class class_1657 {
    public final GameProfile profile;
    @Nullable public class_2561 customName;

    public class_1657(GameProfile profile) {
        this.profile = profile;
    }

    public boolean method_16914() {
        return customName != null;
    }

    /** A player's name is its profile name, whatever its custom name. */
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }
}
