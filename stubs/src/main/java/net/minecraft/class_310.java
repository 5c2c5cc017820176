package net.minecraft;

/**
 * Stand-in for Minecraft's MinecraftClient: holds the parts that the mod reads, sets screens and
 * draws frames as the game does (the HUD over the world, then the open screen).
 */
public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    public final class_329 field_1705;
    /** The open screen, or null. */
    public class_437 field_1755;

    private final class_1041 window;
    private final class_333 narrator = new class_333();
    private final class_10156 shaderLoader = new class_10156();

    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
        this.field_1705 = new class_329(this);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_333 method_44713() {
        return narrator;
    }

    public class_10156 method_62887() {
        return shaderLoader;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(window.method_4486(), window.method_4502());
    }

    /** Draws one frame and gives what it drew. */
    public class_332 render() {
        class_332 context = new class_332();
        if (field_1687 != null) field_1705.method_1753(context, new class_9779() {});
        if (field_1755 != null) field_1755.method_25394(context, 0, 0, 0f);
        return context;
    }
}
