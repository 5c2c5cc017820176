package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.ModMenu;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1041;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_8646;
import net.minecraft.class_9015;

/**
 * The example start, doing the game's part for the mods that the Fabric Loader stand-in loads (run
 * it with the loader's agent, {@code -javaagent:stubs.jar}, so that their mixins apply). It joins
 * a world whose player list holds the players given as {@code name:ping}, {@code name:ping:spectator}
 * for a spectator, draws frames with Tab held until the list stops moving, then with Tab released
 * until it stops again, then opens the config screen of the mod velvettab through Mod Menu, draws
 * a frame of it and closes it. Each frame prints what it drew. The game directory is the working
 * directory.
 */
public final class Main {
    /** Each frame advances the game's clock by this many milliseconds. */
    private static final long FRAME_MS = 20;
    private static long now;

    public static void main(String[] args) {
        class_156.clock = () -> now;
        class_310 client = startClient(args);
        client.field_1690.field_1907.setPressed(true);
        drawUntilStill(client, "Tab held");
        client.field_1690.field_1907.setPressed(false);
        drawUntilStill(client, "Tab released");

        ModMenu.openConfigScreen("velvettab", null);
        print("config screen", client.render());
        client.field_1755.method_25419();
    }

    /** A client in a world with the given players, a header and footer, and a LIST objective with a score each. */
    public static class_310 startClient(String... players) {
        class_310 client = new class_310(new class_1041(1920, 1080, 4));
        class_634 network = new class_634();
        client.field_1687 = new class_638();
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 kills = new class_266("kills", class_274.class_275.field_1472);
        scoreboard.setSlot(class_8646.field_45156, kills);
        for (int i = 0; i < players.length; i++) {
            String[] spec = players[i].split(":");
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(spec[0].getBytes(StandardCharsets.UTF_8)), spec[0]);
            boolean spectator = spec.length > 2 && spec[2].equals("spectator");
            network.method_45732().add(new class_640(profile, spectator ? class_1934.field_9219 : class_1934.field_9215,
                    Integer.parseInt(spec[1])));
            client.field_1687.addPlayer(new class_1657(profile));
            scoreboard.setScore(class_9015.method_55420(profile), kills, (i + 1) * 3);
        }
        client.field_1724 = new class_746(new GameProfile(UUID.randomUUID(), "Player"), network);
        class_355 playerList = client.field_1705.getPlayerListHud();
        playerList.setHeader(class_2561.method_43470("Welcome"));
        playerList.setFooter(class_2561.method_43470(players.length + " players online"));
        return client;
    }

    private static void drawUntilStill(class_310 client, String label) {
        List<class_332.Draw> previous = null;
        for (int frame = 1; frame <= 100; frame++) {
            now += FRAME_MS;
            class_332 context = client.render();
            if (context.draws.equals(previous)) return;
            print(label + ", frame " + frame, context);
            previous = context.draws;
        }
    }

    private static void print(String label, class_332 context) {
        System.out.println("== " + label + " ==");
        context.draws.forEach(System.out::println);
        for (String narration : class_310.method_1551().method_44713().narrated) System.out.println("narrated: " + narration);
        class_310.method_1551().method_44713().narrated.clear();
    }
}
