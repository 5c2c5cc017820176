package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's ClientWorld: its scoreboard and its players by UUID. */
public class class_638 {
    private final class_269 scoreboard = new class_269();
    private final Map<UUID, class_1657> players = new HashMap<>();

    public class_269 method_8428() {
        return scoreboard;
    }

    public class_1657 method_18470(UUID id) {
        return players.get(id);
    }

    public void addPlayer(class_1657 player) {
        players.put(player.profile.id(), player);
    }
}
