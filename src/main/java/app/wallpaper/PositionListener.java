package app.wallpaper;

/**
 * Hears a tap on a row of a theme list: its position, the theme's id, and whether the tap asks
 * to delete it.
 */
public interface PositionListener {
    void onPositionChanged(int position, int themeId, boolean deleted);
}
