/*
 * Closes the update-theme dialog and switches to preview: it checks checkPreview, moves the top
 * and bottom panels through the activity's animateLayout and fades the middle panel out over 500
 * ms.
 */
package app.settings.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

public final class HideAnimationClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public HideAnimationClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.updateThemeDialog.dismiss();
        // Heights are read before any animation starts, so the offsets use the current layout
        // sizes.
        int topHeight = this.activity.binding.topPanel.getHeight();
        int bottomHeight = this.activity.binding.bottomPanel.getHeight();
        int middleHeight = this.activity.binding.middlePanel.getHeight();

        this.activity.binding.checkPreview.setChecked(true);
        this.activity.animateLayout(this.activity.binding.topPanel, 0,
                (middleHeight / 2.0f) - topHeight);
        this.activity.animateLayout(this.activity.binding.bottomPanel, 0,
                -(middleHeight / 2.0f) + bottomHeight);
        this.activity.binding.middlePanel.animate()
                .alpha(0.0f)
                .setDuration(500L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        // INVISIBLE after the fade keeps the panel's layout space while it stops
                        // drawing and receiving touches.
                        activity.binding.middlePanel
                                .setVisibility(View.INVISIBLE);
                    }
                });
    }
}
