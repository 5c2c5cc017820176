package ru.solvilia.velvettab.config;

/** All VelvetTab tunables, serialized to config/velvettab.json. */
public class VelvetTabConfig {

    public boolean animationEnabled = true;
    /**
     * The settings screen limits this to 0.05–1.0.
     */
    public float animDuration = 0.2f;

    public int offsetX = 0;
    public int offsetY = 0;

    public boolean customWidthEnabled = false;
    /**
     * The settings screen limits this to 50–200.
     */
    public int customScaledWindowWidth = 100;

    public boolean panelBgEnabled = true;
    /**
     * ARGB: alpha 0x80 = 128/255, about 50% opacity.
     */
    public int panelBgColor = 0x80000000; // semi-transparent black

    public boolean rowBgEnabled = false;
    /**
     * Alpha 0x4F = 79/255, about 31% opacity.
     */
    public int rowBgColor = 0x4F000000;   // semi-transparent black

    public boolean borderEnabled = false;
    /** Opaque black. */
    public int borderColor = 0xFF000000;

    public boolean showHeads = true;
    public boolean betterHeads = false;

    public boolean headerBgEnabled = true;
    public boolean footerBgEnabled = true;

    public boolean hideObjectives = false;

    /** Legacy "hide ping" flag; used to derive {@link #pingStyle} when that is absent.
     * New code should read {@link #pingStyle}.*/
    @Deprecated
    public boolean hidePing = false;

    /**
     * How the ping column is drawn:
     * <ul>
     *   <li>{@link PingStyle#VANILLA} - classic bars</li>
     *   <li>{@link PingStyle#NUMERIC} - the ping as a coloured number</li>
     *   <li>{@link PingStyle#OFF} - hidden</li>
     * </ul>
     * <p>{@code null} means "an old config that predates this field": the effective style is
     * derived from the legacy {@link #hidePing} boolean.*/
    public PingStyle pingStyle = null;

    /**
     * Gson writes the constant names into the JSON and presets, so renaming a constant changes
     * what existing files and presets mean.
     */
    public enum PingStyle { VANILLA, NUMERIC, OFF }

    // Colors for the numeric ping style.
    public int pingColorOne = 0xFF55FF55;
    public int pingColorTwo = 0xFFAAFF55;
    public int pingColorThree = 0xFFFFFF55;
    public int pingColorFour = 0xFFFFAA55;
    public int pingColorFive = 0xFFFF5555;
    public int pingColorSix = 0xFFAA0000;

    public boolean shadowHeader = true;
    public boolean shadowFooter = true;
    public boolean shadowPlayerList = true;

    /** When enabled, the crosshair is hidden while the player list (Tab) is open. */
    public boolean hideCrosshairOnTab = false;

    /** Copies all values from {@code other} into {@code this}. */
    public VelvetTabConfig copyFrom(VelvetTabConfig other) {
        // A null source leaves this config unchanged.
        if (other == null) {
            return this;
        }
        // Every field must be listed here; a field left out is silently lost by reset, import and
        // copyOf.
        this.animationEnabled = other.animationEnabled;
        this.animDuration = other.animDuration;
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
        this.customWidthEnabled = other.customWidthEnabled;
        this.customScaledWindowWidth = other.customScaledWindowWidth;
        this.panelBgEnabled = other.panelBgEnabled;
        this.panelBgColor = other.panelBgColor;
        this.rowBgEnabled = other.rowBgEnabled;
        this.rowBgColor = other.rowBgColor;
        this.borderEnabled = other.borderEnabled;
        this.borderColor = other.borderColor;
        this.showHeads = other.showHeads;
        this.betterHeads = other.betterHeads;
        this.headerBgEnabled = other.headerBgEnabled;
        this.footerBgEnabled = other.footerBgEnabled;
        this.hideObjectives = other.hideObjectives;
        // If the new enum is present use it, else map legacy hidePing so an
        // old backup/preset still behaves
        if (other.pingStyle != null) {
            this.pingStyle = other.pingStyle;
        } else {
            this.pingStyle = other.hidePing ? PingStyle.OFF : PingStyle.VANILLA;
        }
        // Copied as is, whichever branch above set pingStyle.
        this.hidePing = other.hidePing;
        this.pingColorOne = other.pingColorOne;
        this.pingColorTwo = other.pingColorTwo;
        this.pingColorThree = other.pingColorThree;
        this.pingColorFour = other.pingColorFour;
        this.pingColorFive = other.pingColorFive;
        this.pingColorSix = other.pingColorSix;
        this.shadowHeader = other.shadowHeader;
        this.shadowFooter = other.shadowFooter;
        this.shadowPlayerList = other.shadowPlayerList;
        this.hideCrosshairOnTab = other.hideCrosshairOnTab;
        return this;
    }

    /** Creates a copy of {@code src} as a new config. */
    public static VelvetTabConfig copyOf(VelvetTabConfig src) {
        // copyOf(null) returns a default config.
        return new VelvetTabConfig().copyFrom(src);
    }
}
