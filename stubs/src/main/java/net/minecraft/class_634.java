package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for Minecraft's ClientPlayNetworkHandler: the listed player-list entries, which the host fills. */
public class class_634 {
    private final Collection<class_640> listed = new ArrayList<>();

    public Collection<class_640> method_45732() {
        return listed;
    }
}
