/*
 * Switches the editor between its normal layout and a preview. Turning preview on slides the top
 * and bottom panels toward the middle and fades the middle panel out; turning it off reverses
 * this. Panel heights are read at each toggle, so the offsets follow the current layout.
 */
package app.settings.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class ToggleAnimationListener implements CompoundButton.OnCheckedChangeListener {
    public final MainJalneTorActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // When isDoubleClick reports true, the switch is set back to its previous state and
        // nothing animates.
        if (activity.isDoubleClick()) {
            activity.binding.checkPreview.setChecked(!isChecked);
            return;
        }
        int height = activity.binding.topPanel.getHeight();
        int height2 = activity.binding.bottomPanel.getHeight();
        int height3 = activity.binding.middlePanel.getHeight();
        if (isChecked) {
            float f = (float) height3;
            // Each panel's offset is half the middle panel's height minus that panel's own height.
            // With a middle of 600 and a top of 100, the top goes from 0 to 200.
            activity.animateLayout(activity.binding.topPanel, 0.0f, (f / 2.0f) - ((float) height));
            MainJalneTorActivity mainActivity = activity;
            LinearLayout view = mainActivity.binding.bottomPanel;
            float f2 = (f / 2.0f) - ((float) height2);
            // The bottom panel's offset is negated. With a middle of 600 and a bottom of 150, it
            // goes from 0 to -150, moving it up toward the centre.
            mainActivity.animateLayout(view, 0.0f, -f2);
            mainActivity.binding.middlePanel.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    // The panel is made INVISIBLE only once the 500 ms fade ends, so it keeps its
                    // layout space and the fade stays visible.
                    activity.binding.middlePanel.setVisibility(View.INVISIBLE);
                }
            });
            return;
        }
        float f3 = (float) height3;
        // Uses the same offsets run in reverse, so each panel returns from its preview position to
        // 0.
        activity.animateLayout(activity.binding.topPanel, (f3 / 2.0f) - ((float) height), 0.0f);
        MainJalneTorActivity mainActivity2 = activity;
        LinearLayout view2 = mainActivity2.binding.bottomPanel;
        float f4 = (f3 / 2.0f) - ((float) height2);
        mainActivity2.animateLayout(view2, -f4, 0.0f);
        mainActivity2.binding.middlePanel.setVisibility(View.VISIBLE);
        // The listener is cleared so the fade-out's end callback cannot hide the panel again after
        // it has been made visible.
        mainActivity2.binding.middlePanel.animate().alpha(1.0f).setDuration(500).setListener(null);
    }

    public ToggleAnimationListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}
