package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the Home tab (fragment_theme_jalnetor): the theme list and the on/off switch.
 */
public final class FragmentThemeJalnetorBinding {
    public final LinearLayout rootView;
    public final RecyclerView rclTheme;
    /**
     * An ImageView, so it keeps no checked state; the on/off look must be set by code.
     */
    public final ImageView swEnableWallpaper;

    public FragmentThemeJalnetorBinding(LinearLayout rootView, RecyclerView rclTheme, ImageView swEnableWallpaper) {
        this.rootView = rootView;
        this.rclTheme = rclTheme;
        this.swEnableWallpaper = swEnableWallpaper;
    }
}
