/*
 * Holds the My Themes tab's root, its theme RecyclerView and a text view, all final and set once
 * by the constructor from views already found.
 */
package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the My Themes tab (frag_my_theme).
 */
public final class FragMyThemeBinding {
    public final RelativeLayout rootView;
    public final RecyclerView rclTheme;
    public final TextView topTV;

    public FragMyThemeBinding(RelativeLayout rootView, RecyclerView rclTheme, TextView topTV) {
        this.rootView = rootView;
        this.rclTheme = rclTheme;
        this.topTV = topTV;
    }
}
