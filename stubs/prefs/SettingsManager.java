package prefs;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's app-wide ad settings (not served): told before an interstitial is
 * shown and after it was; keeps nothing.
 */
public final class SettingsManager {
    private static SettingsManager instance;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    public void prepare(Activity activity) {
    }

    public void onInterstitialShown() {
    }
}
