/*
 * Starts the editor with a new default theme. A Theme is built from fixed values and seven
 * resource colours, the last repeating the first. It is sent to MainJalneTorActivity in a Bundle
 * along with "active" set to "create". If an interstitial ad is loaded, the settings manager is
 * prepared and the ad is shown after the activity is started.
 */
package app.settings.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import compat.ColorResolver;
import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.activities.ThemesJalneTorActivity;
import com.gogone.edge.glow.R;
import app.model.Theme;
import prefs.SettingsManager;

public final class ThemeCreateClickListener implements View.OnClickListener {
    public final ThemesJalneTorActivity activity;

    public ThemeCreateClickListener(ThemesJalneTorActivity themesJalneTorActivity) {
        this.activity = themesJalneTorActivity;
    }

    @Override
    public final void onClick(View view) {
        ThemesJalneTorActivity themesJalneTorActivity = this.activity;
        // Three positions come from the screen width: half the width minus 200, used twice, and
        // half the width. On a 1080-pixel screen these are 340, 340 and 540.
        Theme theme = new Theme(0, themesJalneTorActivity.getResources().getString(R.string.Custem_color), 5, 20, 0, 0, new int[]{ColorResolver.getColor(themesJalneTorActivity, R.color.color_EB1111), ColorResolver.getColor(themesJalneTorActivity, R.color.color_1A11EB), ColorResolver.getColor(themesJalneTorActivity, R.color.color_EB11DA), ColorResolver.getColor(themesJalneTorActivity, R.color.color_11D6EB), ColorResolver.getColor(themesJalneTorActivity, R.color.color_EBDA11), ColorResolver.getColor(themesJalneTorActivity, R.color.color_11EB37), ColorResolver.getColor(themesJalneTorActivity, R.color.color_EB1111)}, "line", 0, "#000000", "", themesJalneTorActivity.screenWidth / 2 - 200, themesJalneTorActivity.screenWidth / 2 - 200, 150, 50, 50, false, themesJalneTorActivity.screenWidth / 2, 100, 60, 60, 50, "No", 100, 50, 30, 30, "No");
        Intent intent = new Intent(themesJalneTorActivity, MainJalneTorActivity.class);
        Bundle bundle = new Bundle();
        // Theme is passed in a Bundle as a Serializable, so it must stay serializable.
        bundle.putSerializable("theme", theme);
        intent.putExtra("bundle", bundle);
        // "create" tells MainJalneTorActivity that this is a new theme rather than an edit of an
        // existing one.
        intent.putExtra("active", "create");
        themesJalneTorActivity.startActivity(intent);
        // A null interstitial just skips the ad; the editor has already been started.
        if (themesJalneTorActivity.interstitialAd != null) {
            SettingsManager.getInstance().prepare(themesJalneTorActivity);
            themesJalneTorActivity.interstitialAd.show(themesJalneTorActivity);
        }
    }
}
