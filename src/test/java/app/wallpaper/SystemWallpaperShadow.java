package app.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The system's WallpaperManager for every test (robolectric.properties): Robolectric 4.18.1's own
 * shadow needs a class that SDK 35 lacks. No live wallpaper is set; the system wallpaper is the
 * drawable a test gives.
 */
@Implements(WallpaperManager.class)
public class SystemWallpaperShadow {
    /**
     * Static, so it carries over between tests; set it before the renderer reads it.
     */
    public static Drawable drawable;

    @Implementation
    protected Drawable getDrawable() {
        return drawable;
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        // No live wallpaper, so callers fall back to getDrawable.
        return null;
    }
}
