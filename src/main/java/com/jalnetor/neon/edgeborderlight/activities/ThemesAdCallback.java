/*
 * Reacts to the full-screen events of the interstitial that ThemesJalneTorActivity holds. When the
 * ad is dismissed or fails to show, the held ad is cleared and a new one is requested, because
 * loadInterstitialAd does nothing while the field is set. When the ad is shown, the field is
 * cleared at once and the display is reported to SettingsManager.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import interstitial.InterstitialCallback;
import prefs.SettingsManager;

/**
 * Ad callbacks for ThemesJalneTorActivity, each clearing the held interstitial so it is never
 * shown twice.
 */
public final class ThemesAdCallback extends InterstitialCallback {

    public final ThemesJalneTorActivity owner;

    public ThemesAdCallback(ThemesJalneTorActivity activity) {
        owner = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        ThemesJalneTorActivity activity = owner;
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        ThemesJalneTorActivity activity = owner;
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        owner.interstitialAd = null;
        SettingsManager.getInstance().onInterstitialShown();
    }
}
