/*
 * Displays the privacy policy; it only inflates its layout, so all content and behaviour come from
 * activity_policy_jalnetor and BaseJalneTorActivity.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.os.Bundle;

import app.settings.listeners.BaseJalneTorActivity;

import com.gogone.edge.glow.R;

/**
 * Shows the app's privacy policy.
 */
public class PolicyJalneTorActivity extends BaseJalneTorActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_policy_jalnetor);
    }
}
