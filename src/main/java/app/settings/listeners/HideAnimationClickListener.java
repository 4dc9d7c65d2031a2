package app.settings.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

/**
 * Closes the dialog and resets the layout. The top and bottom panels slide toward the middle while
 * the middle one fades out.
 */
public final class HideAnimationClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public HideAnimationClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.updateThemeDialog.dismiss();
        int topHeight = this.activity.binding.infilityTopLayout.getHeight();
        int bottomHeight = this.activity.binding.infilityBottomLayout.getHeight();
        int middleHeight = this.activity.binding.infilityMiddleLayout.getHeight();

        this.activity.binding.resetCheckBox.setChecked(true);
        this.activity.animateLayout(this.activity.binding.infilityTopLayout, 0,
                (middleHeight / 2.0f) - topHeight);
        this.activity.animateLayout(this.activity.binding.infilityBottomLayout, 0,
                -(middleHeight / 2.0f) + bottomHeight);
        this.activity.binding.infilityMiddleLayout.animate()
                .alpha(0.0f)
                .setDuration(500L)
                .setListener(new AnimatorListenerAdapter() {
                    // Visibility changes only after the fade completes, and INVISIBLE keeps the
                    // middle panel's space in the layout.
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        activity.binding.infilityMiddleLayout
                                .setVisibility(View.INVISIBLE);
                    }
                });
    }
}
