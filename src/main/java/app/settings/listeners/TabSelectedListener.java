/*
 * Keeps the themes pager in step with its tab bar and swaps each tab's custom icon view as the
 * selection changes. A selected tab moves the pager to its position and gets a newly inflated icon
 * sized to the screen. An unselected tab gets the view from the activity's createTabView back.
 */
package app.settings.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnetor.neon.edgeborderlight.activities.ThemesJalneTorActivity;
import com.gogone.edge.glow.R;
import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final ThemesJalneTorActivity activity;

    public TabSelectedListener(ThemesJalneTorActivity themesJalneTorActivity) {
        this.activity = themesJalneTorActivity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TabLayout.Tab tabAtPosition = this.activity.binding.tabLayoutDiet.getTabAt(tab.getPosition());
        tabAtPosition.setCustomView(null);
        tabAtPosition.setCustomView(this.activity.createTabView(tab.getPosition()));
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab moves the pager; reselecting it does nothing.
        this.activity.binding.pagerdiet.setCurrentItem(tab.getPosition());
        TabLayout.Tab tabAtPosition = this.activity.binding.tabLayoutDiet.getTabAt(tab.getPosition());
        tabAtPosition.setCustomView(null);
        ThemesJalneTorActivity themesJalneTorActivity = this.activity;
        int position = tab.getPosition();
        View inflate = LayoutInflater.from(themesJalneTorActivity).inflate(R.layout.custom_tab, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.tab);
        imageView.setImageResource(themesJalneTorActivity.tabIcons[position]);
        // The icon is scaled from 200 by 70 pixels on a 1080 by 1920 screen; on a 720 by 1280
        // screen integer division gives 133 by 46.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(((themesJalneTorActivity.getResources().getDisplayMetrics().widthPixels * 200) / 1080), ((themesJalneTorActivity.getResources().getDisplayMetrics().heightPixels * 70) / 1920)));
        tabAtPosition.setCustomView(inflate);
    }
}
