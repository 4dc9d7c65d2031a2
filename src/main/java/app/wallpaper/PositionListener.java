package app.wallpaper;

/**
 * Receives scroll position updates as a column, a page and a flag for the first offset.
 */
public interface PositionListener {
    void onPositionChanged(int col, int page, boolean firstOffset);
}
