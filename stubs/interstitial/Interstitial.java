package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import requests.AdQuery;

/**
 * Stand-in for the ad SDK's interstitial ad (not served): fetches nothing; a load reports a
 * loaded ad on the main thread, and showing it reports shown and then dismissed.
 */
public final class Interstitial {
    public InterstitialCallback callback;

    public static void load(Context context, String unitId, AdQuery request, final InterstitialCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new Interstitial());
            }
        });
    }

    public void setCallback(InterstitialCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final InterstitialCallback shown = callback;
        // With no callback set nothing happens, though the SDK's ad would still show.
        if (shown == null) {
            return;
        }
        shown.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }
}
