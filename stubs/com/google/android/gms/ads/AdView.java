package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import events.EventCallback;
import requests.AdQuery;

/**
 * Stand-in for the ad SDK's banner view (not served): an empty FrameLayout that fetches nothing
 * and, once asked to load, reports a finished load to its listener on the main thread.
 */
public class AdView extends FrameLayout {
    public EventCallback listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the banner for this request. */
    public void loadAd(AdQuery request) {
        // Reports success without fetching; the real banner fetches and can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void setAdListener(EventCallback listener) {
        this.listener = listener;
    }
}
