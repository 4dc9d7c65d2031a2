/*
 * Confirms leaving the app under a banner ad whose events HideViewCallback receives. Yes reports
 * back through the ResultReceiver the opener passed as the "activityexit" extra, sending RESULT_OK
 * with no data, then finishes; No just finishes, so the opener hears nothing.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ImageView;

import app.settings.listeners.BaseJalneTorActivity;
import app.settings.listeners.HideViewCallback;

import com.gogone.edge.glow.R;
import com.google.android.gms.ads.AdView;

import requests.AdQuery;

/**
 * Asks whether to leave the app, under a banner. Yes tells the screen that opened it through the
 * activityexit ResultReceiver, then closes; No only closes.
 */
public class ExitJalneTorActivity extends BaseJalneTorActivity {
    public AdView adView;
    public ImageView loadingView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit_jalnetor);

        adView = (AdView) findViewById(R.id.adView);
        loadingView = (ImageView) findViewById(R.id.imgBanner);
        adView.loadAd(new AdQuery(new AdQuery.Builder()));
        adView.setAdListener(new HideViewCallback(this));
        findViewById(R.id.txtYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The opener must supply this extra; without it receiver is null and send throws.
                ResultReceiver receiver = getIntent().getParcelableExtra("activityexit");
                receiver.send(RESULT_OK, null);
                // finish comes after send, so the opener is told before this screen closes.
                finish();
            }
        });
        findViewById(R.id.txtNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
    }
}
