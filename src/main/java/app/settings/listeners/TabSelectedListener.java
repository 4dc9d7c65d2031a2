package app.settings.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnetor.neon.edgeborderlight.activities.ThemesJalneTorActivity;
import com.gogone.edge.glow.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Swaps each tab's custom view so the selected and unselected tabs can show different content.
 */
public final class TabSelectedListener implements TabLayout.d_2 {
    public final ThemesJalneTorActivity activity;

    public TabSelectedListener(ThemesJalneTorActivity themesJalneTorActivity) {
        this.activity = themesJalneTorActivity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        TabLayout.g_2 tabAtPosition = this.activity.binding.tabLayout.h(tab.d);
        // The old custom view is cleared before the new one is set.
        tabAtPosition.a(null);
        tabAtPosition.a(this.activity.createTabView(tab.d));
    }

    @Override
    public final void c(TabLayout.g_2 tab) {
        this.activity.binding.viewPager.setCurrentItem(tab.d);
        TabLayout.g_2 tabAtPosition = this.activity.binding.tabLayout.h(tab.d);
        tabAtPosition.a(null);
        ThemesJalneTorActivity themesJalneTorActivity = this.activity;
        int position = tab.d;
        View inflate = LayoutInflater.from(themesJalneTorActivity).inflate(R.layout.custom_tab, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.tab);
        imageView.setImageResource(themesJalneTorActivity.tabIcons[position]);
        // The icon is sized in proportion to a 1080x1920 reference. For example, a 1440-wide
        // screen gives 1440*200/1080 = 266 px, and a 2400-tall screen gives 2400*70/1920 = 87 px.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(((themesJalneTorActivity.getResources().getDisplayMetrics().widthPixels * 200) / 1080), ((themesJalneTorActivity.getResources().getDisplayMetrics().heightPixels * 70) / 1920)));
        tabAtPosition.a(inflate);
    }
}
