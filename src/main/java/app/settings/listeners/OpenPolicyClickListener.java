/*
 * Opens the policy screen on click. The start activity is not finished, so pressing back from the
 * policy screen returns to it.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.PolicyJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.activities.StartJalneTorActivity;

public final class OpenPolicyClickListener implements View.OnClickListener {
    public final StartJalneTorActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, PolicyJalneTorActivity.class));
    }

    public OpenPolicyClickListener(StartJalneTorActivity activity) {
        this.activity = activity;
    }
}
