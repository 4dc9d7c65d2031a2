/*
 * On click, starts the themes screen. Afterwards, only when an interstitial ad has been loaded, it
 * prepares the settings manager and shows the ad.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.StartJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.activities.ThemesJalneTorActivity;
import prefs.SettingsManager;

public final class StartThemesClickListener implements View.OnClickListener {
    public final StartJalneTorActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, ThemesJalneTorActivity.class));
        StartJalneTorActivity orgActivity = activity;
        // With no ad loaded, navigation still happens, because the themes activity has already
        // been started above.
        if (orgActivity.interstitialAd != null) {
            SettingsManager.getInstance().prepare(orgActivity);
            orgActivity.interstitialAd.show(orgActivity);
        }
    }

    public StartThemesClickListener(StartJalneTorActivity activity) {
        this.activity = activity;
    }
}
