/*
 * Holds the Themes screen's root layout and the child views the code uses, fixed once by the
 * constructor; every field is final, so a fresh inflation needs a fresh binding.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The views of the Themes screen (activity_show_themes_jalnetor) that the code uses.
 */
public final class ActivityShowThemesEdgelightBinding {
    public final RelativeLayout rootView;
    public final FrameLayout frameTheme;
    public final ImageView imgNewTheme;
    public final ViewPager pagerdiet;
    public final TabLayout tabLayoutDiet;
    public final View viewStatusbar;

    /**
     * No lookups or null checks happen here; the caller finds each view and passes it in.
     */
    public ActivityShowThemesEdgelightBinding(RelativeLayout rootView, FrameLayout frameTheme, ImageView imgNewTheme, ViewPager pagerdiet, TabLayout tabLayoutDiet, View viewStatusbar) {
        this.rootView = rootView;
        this.frameTheme = frameTheme;
        this.imgNewTheme = imgNewTheme;
        this.pagerdiet = pagerdiet;
        this.tabLayoutDiet = tabLayoutDiet;
        this.viewStatusbar = viewStatusbar;
    }
}
