/*
 * Opens PolicyJalneTorActivity when the privacy card of SettingsFragment is tapped, using an
 * explicit intent built from the fragment's host activity, so the fragment must be attached when
 * the tap arrives.
 */
package app.theme;

import android.content.Intent;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.PolicyJalneTorActivity;

public final class PolicyClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public PolicyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The privacy policy screen opens with the context returned by getActivity().
        fragment.startActivity(new Intent(
            fragment.getActivity(),
            PolicyJalneTorActivity.class
        ));
    }
}
