/*
 * Opens this app's store listing when the rate card of SettingsFragment is tapped. It first tries
 * a market: scheme URI for an installed store app, and if no activity handles that, it opens the
 * web listing instead. Both URIs end with the host activity's package name.
 */
package app.theme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Listener that is called when the rate button is clicked.
 */
public final class RateClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public RateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            fragment.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())
            ));

        } catch (ActivityNotFoundException ignored) {

            // Reached only when the market: intent threw ActivityNotFoundException, so devices
            // without a store app still get the listing.
            fragment.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "https://play.google.com/store/apps/details?id="
                    + fragment.getActivity().getPackageName()
                )
            ));
        }
    }
}
