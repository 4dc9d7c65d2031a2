/*
 * Opens the developer page of the Play Store through an ACTION_VIEW intent when the "more" card of
 * SettingsFragment is tapped, started from that fragment.
 */
package app.theme;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class DeveloperClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public DeveloperClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/dev?id=" + "0000000000000000000")
        ));
    }
}
