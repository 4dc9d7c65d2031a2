/*
 * Shares a plain-text ACTION_SEND intent whose text recommends the app and ends with its web store
 * listing, built from the host activity's package name.
 */
package app.theme;

import android.content.Intent;
import android.view.View;

/**
 * Listener that is called when the share application button is clicked.
 */
public final class ShareClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public ShareClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The text/plain type lets any app that accepts plain text appear as a share target.
        sendIntent.setType("text/plain");
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Download this awesome app\n https://play.google.com/store/apps/details?id="
            + fragment.getActivity().getPackageName() + " \n"
        );
        fragment.startActivity(sendIntent);
    }
}
