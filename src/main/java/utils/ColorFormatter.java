package utils;

/**
 * Colour ints as "#RRGGBB" text.
 */
public final class ColorFormatter {

    public static String toHex(int color) {
        // The mask drops alpha and %06X pads: 0x80FF0000 gives "#FF0000", 0xFF0000FF gives
        // "#0000FF".
        return "#" + String.format("%06X", (0xFFFFFF & color));
    }
}
