package com.jalnetor.neon.edgeborderlight.activities;

import interstitial.InterstitialCallback;

import prefs.SettingsManager;

/**
 * Ad callbacks for StartJalneTorActivity. Each one clears the held interstitial so it is never
 * shown twice.
 */
public final class StartAdCallback extends InterstitialCallback {

    public final StartJalneTorActivity owner;

    public StartAdCallback(StartJalneTorActivity activity) {
        owner = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The field is cleared first, because loadInterstitial does nothing while an ad is still
        // held.
        StartJalneTorActivity activity = owner;
        activity.interstitialAd = null;
        activity.loadInterstitial();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        StartJalneTorActivity activity = owner;
        activity.interstitialAd = null;
        activity.loadInterstitial();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Clears the ad without loading another one, and records the showing with SettingsManager.
        owner.interstitialAd = null;
        SettingsManager.getInstance().onInterstitialShown();
    }
}
