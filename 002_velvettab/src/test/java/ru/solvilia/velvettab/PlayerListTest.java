/*
 * Drives a started client with four players through whole frames and checks the recorded draw
 * calls of the list. It covers entry order, column layout, ping display, objective scores and
 * hearts, offsets and width scale, heads, and colours. Each test starts from a reset config with
 * animation off and the key held, then changes the shared cfg between frame() calls. Because cfg
 * is the live object from ConfigIO.get(), a change shows in the next frame without saving. Helpers
 * find draws by exact text, count them by prefix, or count fills of one colour.
 */
package ru.solvilia.velvettab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_310;
import net.minecraft.class_332.Draw;
import net.minecraft.class_640;
import net.minecraft.class_8646;
import net.minecraft.class_9015;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.solvilia.velvettab.config.ConfigIO;
import ru.solvilia.velvettab.config.VelvetTabConfig;
import ru.solvilia.velvettab.config.VelvetTabConfig.PingStyle;

/** J5: the list that the HUD draws while Tab is held (animation off, so each frame shows it whole). */
class PlayerListTest {
    private class_310 client;
    private VelvetTabConfig cfg;

    @BeforeEach
    void joinWorldWithTabHeld() {
        // get() is read after reset(), so cfg is the fresh default object that reset left in place
        // and that each test edits; with animation off the list is complete in the first frame
        // instead of sliding in.
        ConfigIO.reset();
        cfg = ConfigIO.get();
        cfg.animationEnabled = false;
        // Each argument is a name and a latency, with an optional game mode: carl is the
        // spectator, and Dave's -1 is the entry drawn as ping_unknown or as a dash in the tests
        // below.
        client = Main.startClient("alice:40", "Bob:180", "carl:700:spectator", "Dave:-1");
        // Holding this key makes the HUD draw the list; TabAnimationTest shows the list leaving
        // once the same key is released.
        client.field_1690.field_1907.setPressed(true);
    }

    /**
     * Renders one new frame and returns only the draws recorded in it, so a config change made
     * between two calls is seen by the next call.
     */
    private List<Draw> frame() {
        return client.render().draws;
    }

    /**
     * Exact match on the profile name; orElseThrow fails the test when the player is absent. Tests
     * change fields of the returned entry (listOrder, team, showHat) directly.
     */
    private class_640 entry(String name) {
        return client.field_1724.field_3944.method_45732().stream()
                .filter(e -> e.method_2966().name().equals(name)).findFirst().orElseThrow();
    }

    /**
     * Adds the player to the world as well as to the list; the heads test needs both, since it
     * looks the joined player up in the world by id to give it a custom name.
     */
    private class_640 join(String name) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        client.field_1687.addPlayer(new class_1657(profile));
        class_640 entry = new class_640(profile, class_1934.field_9215, 10);
        client.field_1724.field_3944.method_45732().add(entry);
        return entry;
    }

    /**
     * Exact match on the drawn text or sprite id; it throws when nothing matches, so using it also
     * asserts that the draw is present.
     */
    private static Draw text(List<Draw> draws, String text) {
        return draws.stream().filter(d -> d.what().equals(text)).findFirst().orElseThrow();
    }

    /**
     * Counts by prefix, so count(draws, "minecraft:hud/heart") covers container, full and half
     * hearts together, and a zero for "9" also means no text starting with 9.
     */
    private static long count(List<Draw> draws, String what) {
        return draws.stream().filter(d -> d.what().startsWith(what)).count();
    }

    /**
     * Only draws of kind "fill" with exactly this ARGB colour are counted.
     */
    private static long fills(List<Draw> draws, int color) {
        return draws.stream().filter(d -> d.kind().equals("fill") && d.color() == color).count();
    }

    @Test
    void entriesSortByListOrderThenSpectatorsLastThenTeamThenName() {
        // Raising Dave's listOrder to 1 puts him first although his name sorts last, so a higher
        // listOrder comes earlier.
        entry("Dave").listOrder = 1;
        // alice gets team "z"; the expected order puts her after Bob and before carl, the
        // spectator, who stays last.
        entry("alice").team = new class_268("z");
        List<String> names = List.of("alice", "Bob", "carl", "Dave");
        // The order on screen is read from each name's y, so the check does not depend on the
        // order in which draws were issued.
        List<String> shown = frame().stream().filter(d -> names.contains(d.what()))
                .sorted((a, b) -> Float.compare(a.y1(), b.y1())).map(Draw::what).toList();
        assertEquals(List.of("Dave", "Bob", "alice", "carl"), shown);
    }

    @Test
    void atMost80EntriesInColumnsOfAtMost20Rows() {
        // The 85 joins plus the four starting players make 89 entries; the expected four columns
        // of 20 mean only 80 are drawn and the other 9 are left out.
        for (int i = 0; i < 85; i++) join("p" + i);
        // Name draws are grouped by their left x, one group per column, and the TreeMap keeps the
        // columns in left-to-right order.
        Map<Float, Long> rowsByColumn = frame().stream().filter(d -> d.what().matches("p\\d+|alice|Bob|carl|Dave"))
                .collect(Collectors.groupingBy(Draw::x1, TreeMap::new, Collectors.counting()));
        assertEquals(List.of(20L, 20L, 20L, 20L), List.copyOf(rowsByColumn.values()));
    }

    @Test
    void pingShowsAsIconsColouredNumbersOrNothing() {
        List<Draw> icons = frame();
        // By default the latencies show as icons: 40 as ping_5, 180 as ping_2, and Dave's -1 as
        // ping_unknown.
        assertEquals(1, count(icons, "minecraft:icon/ping_5"));
        assertEquals(1, count(icons, "minecraft:icon/ping_2"));
        assertEquals(1, count(icons, "minecraft:icon/ping_unknown"));

        // In NUMERIC style each latency is drawn as text coloured by its band: 40 takes
        // pingColorOne, 180 pingColorThree, 700 pingColorSix, and the unknown -1 becomes a grey
        // dash (0xFFA0A0A0).
        cfg.pingStyle = PingStyle.NUMERIC;
        List<Draw> numbers = frame();
        assertEquals(cfg.pingColorOne, text(numbers, "40").color());
        assertEquals(cfg.pingColorThree, text(numbers, "180").color());
        assertEquals(cfg.pingColorSix, text(numbers, "700").color());
        assertEquals(0xFFA0A0A0, text(numbers, "—").color());

        // An old config: no pingStyle, the legacy hidePing decides.
        cfg.pingStyle = null;
        cfg.hidePing = true;
        List<Draw> hidden = frame();
        // The prefix "minecraft:icon/ping" matches every icon variant, so a zero here means no
        // ping icon of any band is drawn.
        assertEquals(0, count(hidden, "minecraft:icon/ping"));
        assertEquals(0, count(hidden, "40"));
    }

    @Test
    void objectiveShowsScoresOrHeartsExceptForSpectatorsAndCanBeHidden() {
        // With the default objective, scores "3" and "12" each appear once and no text starting
        // with "9" is drawn.
        List<Draw> scores = frame();
        assertEquals(1, count(scores, "3"));
        assertEquals(1, count(scores, "12"));
        assertEquals(0, count(scores, "9"));

        class_269 scoreboard = client.field_1687.method_8428();
        class_266 health = new class_266("health", class_274.class_275.field_1471);
        scoreboard.setSlot(class_8646.field_45156, health);
        // The health objective is put in slot field_45156 and alice gets 5; five half-hearts draw
        // as 3 containers, 2 full hearts and 1 half heart.
        scoreboard.setScore(class_9015.method_55420(entry("alice").method_2966()), health, 5);
        List<Draw> hearts = frame();
        assertEquals(3, count(hearts, "minecraft:hud/heart/container"));
        assertEquals(2, count(hearts, "minecraft:hud/heart/full"));
        assertEquals(1, count(hearts, "minecraft:hud/heart/half"));

        // hideObjectives removes every heart sprite, because the prefix covers container, full and
        // half alike.
        cfg.hideObjectives = true;
        assertEquals(0, count(frame(), "minecraft:hud/heart"));
    }

    @Test
    void offsetsMoveTheListYMinusOneCentresItAndTheWidthScaleStretchesIt() {
        List<Draw> base = frame();
        Draw header = text(base, "Welcome");
        // The top of the highest fill and the bottom of the lowest give the drawn height of the
        // list, which the centring check below uses.
        float top = base.stream().filter(d -> d.kind().equals("fill")).map(Draw::y1).min(Float::compare).orElseThrow();
        float bottom = base.stream().filter(d -> d.kind().equals("fill")).map(Draw::y2).max(Float::compare).orElseThrow();

        // The offsets shift the header by exactly +10 in x and +20 in y, so they add to the base
        // position unscaled.
        cfg.offsetX = 10;
        cfg.offsetY = 20;
        Draw moved = text(frame(), "Welcome");
        assertEquals(header.x1() + 10, moved.x1());
        assertEquals(header.y1() + 20, moved.y1());

        cfg.offsetX = 0;
        // An offsetY of -1 centres the list vertically instead of moving it up one pixel. For
        // example, a 240-high screen and a 100-high list move the header down by round((240 - 100)
        // / 2) = 70 from its unoffset place.
        cfg.offsetY = -1;
        int screenHeight = client.method_22683().method_4502();
        assertEquals(header.y1() + Math.round((screenHeight - (bottom - top)) / 2f), text(frame(), "Welcome").y1());

        cfg.offsetY = 0;
        cfg.customWidthEnabled = true;
        // With the custom width on and a scaled width of 200, the name comes out exactly twice its
        // font width, while the header's centre stays at half the screen width.
        cfg.customScaledWindowWidth = 200;
        List<Draw> scaled = frame();
        Draw alice = text(scaled, "alice");
        assertEquals(2 * client.field_1772.method_1727("alice"), alice.x2() - alice.x1());
        Draw scaledHeader = text(scaled, "Welcome");
        assertEquals(client.method_22683().method_4486() / 2f, (scaledHeader.x1() + scaledHeader.x2()) / 2);
    }

    @Test
    void headsShowSkinsHatsUpsideDownNamesAndBetterHeads() {
        // With showHat off, Bob gets a single skin draw, which is asserted by the plain count of
        // his skin id.
        entry("Bob").showHat = false;
        class_640 dinnerbone = join("Dinnerbone");
        // Dinnerbone's world entity gets the custom name "Dinnerbone"; its face is then sampled
        // from v 16 with a height of -8, which draws it upside down.
        client.field_1687.method_18470(dinnerbone.method_2966().id()).customName = class_2561.method_43470("Dinnerbone");
        // Skin ids are read from the entries, so the expected strings match whatever texture id
        // the client assigns.
        String aliceSkin = entry("alice").method_52810().comp_1626().comp_3626().toString();
        String bobSkin = entry("Bob").method_52810().comp_1626().comp_3626().toString();
        String dinnerboneSkin = dinnerbone.method_52810().comp_1626().comp_3626().toString();

        List<Draw> draws = frame();
        // A texture draw is named "id from u,v by w,h": for alice, 8,8 is the face region and 40,8
        // the hat region, each 8 by 8.
        assertEquals(1, count(draws, aliceSkin + " from 8.0,8.0 by 8,8"));
        assertEquals(1, count(draws, aliceSkin + " from 40.0,8.0 by 8,8"));
        assertEquals(1, count(draws, bobSkin));
        assertEquals(1, count(draws, dinnerboneSkin + " from 8.0,16.0 by 8,-8"));

        // betterHeads draws the hat 0.5 px left of the face and 9 wide instead of 8, and starts
        // the name 10 px right of the face.
        cfg.betterHeads = true;
        List<Draw> better = frame();
        Draw face = text(better, aliceSkin + " from 8.0,8.0 by 8,8");
        Draw hat = text(better, aliceSkin + " from 40.0,8.0 by 8,8");
        assertEquals(face.x1() - 0.5f, hat.x1());
        assertEquals(9, hat.x2() - hat.x1());
        assertEquals(face.x1() + 10, text(better, "alice").x1());

        // With showHeads off, no draw of kind "texture" is left.
        cfg.showHeads = false;
        assertEquals(0, frame().stream().filter(d -> d.kind().equals("texture")).count());
    }

    @Test
    void coloursBorderHeaderFooterAndShadowsFollowTheConfig() {
        cfg.panelBgColor = 0x11223344;
        cfg.rowBgEnabled = true;
        cfg.rowBgColor = 0x55667788;
        cfg.borderEnabled = true;
        cfg.borderColor = 0xFF0000FF;
        List<Draw> draws = frame();
        // The panel colour shows in at least three fills, the row colour in four fills for the
        // four entries, and the border colour in four fills.
        assertTrue(fills(draws, 0x11223344) >= 3);
        assertEquals(4, fills(draws, 0x55667788));
        assertEquals(4, fills(draws, 0xFF0000FF));

        // With the panel, header and footer backgrounds and both shadows off, no panel-coloured
        // fill is left, and exactly one fill of 0x80000000 is drawn, lying between the header and
        // the footer.
        cfg.panelBgEnabled = false;
        cfg.headerBgEnabled = false;
        cfg.footerBgEnabled = false;
        cfg.shadowFooter = false;
        cfg.shadowPlayerList = false;
        List<Draw> plain = frame();
        assertEquals(0, fills(plain, 0x11223344));
        assertEquals(1, fills(plain, 0x80000000));
        // Without their backgrounds, header and footer are still drawn, outside the panel.
        Draw header = text(plain, "Welcome"), footer = text(plain, "4 players online");
        assertEquals("text", footer.kind());
        assertTrue(plain.stream().filter(d -> d.kind().equals("fill") && d.color() == 0x80000000)
                .allMatch(d -> d.y1() >= header.y2() && d.y2() <= footer.y1()));
        assertEquals("text", text(plain, "alice").kind());
    }

    @Test
    void theGamesOwnListIsDrawnWhenNoCustomOptionIsSet() {
        // With the panel background off and VANILLA ping, no custom option is set, so the game's
        // own list is drawn: alice's name appears once and there is no fill or texture draw at
        // all.
        cfg.panelBgEnabled = false;
        cfg.pingStyle = PingStyle.VANILLA;
        List<Draw> draws = frame();
        assertEquals(1, count(draws, "alice"));
        assertEquals(0, draws.stream().filter(d -> d.kind().equals("fill") || d.kind().equals("texture")).count());
    }
}
