package interstitial;

import requests.LoadFailure;

/**
 * Stand-in for the ad SDK's interstitial callbacks (not served): one class for both the load
 * callback and the full-screen callback. Every method does nothing unless overridden.
 */
public abstract class InterstitialCallback {
    /** The interstitial loaded; the argument is the {@link Interstitial}. */
    public void onAdLoaded(Object loaded) {
    }

    /** The interstitial failed to load. */
    public void onAdFailedToLoad(LoadFailure failure) {
    }

    /** The shown interstitial was dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** The interstitial failed to show. */
    public void onAdFailedToShowFullScreenContent() {
    }

    /** The interstitial was shown. */
    public void onAdShowedFullScreenContent() {
    }
}
