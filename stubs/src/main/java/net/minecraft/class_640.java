package net.minecraft;

import com.mojang.authlib.GameProfile;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's PlayerListEntry: one player as the server lists it. */
public class class_640 {
    private final GameProfile profile;
    private final class_1934 gameMode;
    private final int latency;
    @Nullable public class_268 team;
    public int listOrder;
    public boolean showHat = true;

    public class_640(GameProfile profile, class_1934 gameMode, int latency) {
        this.profile = profile;
        this.gameMode = gameMode;
        this.latency = latency;
    }

    public GameProfile method_2966() {
        return profile;
    }

    public class_1934 method_2958() {
        return gameMode;
    }

    @Nullable
    public class_268 method_2955() {
        return team;
    }

    public int method_2959() {
        return latency;
    }

    public boolean method_65195() {
        return showHat;
    }

    public int method_62154() {
        return listOrder;
    }

    /** The skin as the skin server would give it, under skins/ by the profile's id. */
    public class_8685 method_52810() {
        return new class_8685(new class_8685.Texture(class_2960.method_60656("skins/" + profile.id())));
    }
}
