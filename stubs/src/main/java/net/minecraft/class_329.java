package net.minecraft;

/**
 * Stand-in for Minecraft's InGameHud: draws the crosshair, then, while the player-list key is
 * held, shows and draws the player list with the world's LIST objective; else hides it.
 */
public class class_329 {
    private class_310 field_2035;
    private class_355 field_2015;

    public class_329(class_310 client) {
        this.field_2035 = client;
        this.field_2015 = new class_355(client);
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        method_1736(context, tickCounter);
        if (field_2035.field_1690.field_1907.method_1434()) {
            class_269 scoreboard = field_2035.field_1687.method_8428();
            field_2015.method_1921(true);
            field_2015.method_1919(context, field_2035.method_22683().method_4486(), scoreboard,
                    scoreboard.method_1189(class_8646.field_45156));
        } else {
            field_2015.method_1921(false);
        }
    }

    private void method_1736(class_332 context, class_9779 tickCounter) {
        class_1041 window = field_2035.method_22683();
        context.method_52706(class_10799.field_56883, class_2960.method_60656("hud/crosshair"),
                (window.method_4486() - 15) / 2, (window.method_4502() - 15) / 2, 15, 15);
    }

    public class_355 getPlayerListHud() {
        return field_2015;
    }
}
