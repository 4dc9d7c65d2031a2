/*
 * Start screen that preloads an interstitial ad, loads a banner and wires the start and privacy
 * buttons to their click listeners. The interstitial field is set by the load callback, and
 * loadInterstitial skips loading while one is held. A back press opens the exit screen with a
 * ResultReceiver that finishes this activity on any result.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.ImageView;

import interstitial.InterstitialCallback;

import app.settings.listeners.BaseJalneTorActivity;
import app.settings.listeners.HideStartViewCallback;
import app.settings.listeners.OpenPolicyClickListener;
import app.settings.listeners.StartThemesClickListener;

import com.gogone.edge.glow.R;
import com.google.android.gms.ads.AdView;

import requests.AdQuery;
import requests.LoadFailure;

public class StartJalneTorActivity extends BaseJalneTorActivity {
    public AdView adView;
    public interstitial.Interstitial interstitialAd;
    public ImageView bannerImage;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start_jalnetor);

        loadInterstitial();
        adView = (AdView) findViewById(R.id.adView);
        bannerImage = (ImageView) findViewById(R.id.imgBanner);
        AdQuery adRequest = new AdQuery(new AdQuery.Builder());
        adView.loadAd(adRequest);
        adView.setAdListener(new HideStartViewCallback(this));
        ((ImageView) findViewById(R.id.txtStartApp)).setOnClickListener(
                new StartThemesClickListener(this));
        ((ImageView) findViewById(R.id.privacypolicy)).setOnClickListener(
                new OpenPolicyClickListener(this));
    }

    /**
     * Does nothing while an ad is held, so repeated calls never start a second load; a failed load
     * leaves the field null, so a later call tries again.
     */
    public final void loadInterstitial() {
        if (interstitialAd != null) {
            return;
        }
        AdQuery adRequest = new AdQuery(new AdQuery.Builder());
        interstitial.Interstitial.load(this, getResources().getString(R.string.admob_int), adRequest, new InterstitialCallback() {
            @Override
            public final void onAdLoaded(Object obj) {
                interstitialAd = (interstitial.Interstitial) obj;
                // Callbacks for showing the loaded ad go to StartAdCallback bound to this
                // activity.
                interstitialAd.setCallback(new StartAdCallback(StartJalneTorActivity.this));
            }

            @Override
            public final void onAdFailedToLoad(LoadFailure failure) {
                interstitialAd = null;
            }
        });
    }

    @Override
    public final void onBackPressed() {
        Intent intent =
                new Intent(StartJalneTorActivity.this, ExitJalneTorActivity.class);
        intent.putExtra("activityexit",
                new ResultReceiver(null) {
                    @Override
                    public final void onReceiveResult(int resultCode, Bundle bundle) {
                        finish();
                    }
                });
        startActivity(intent);
    }
}
