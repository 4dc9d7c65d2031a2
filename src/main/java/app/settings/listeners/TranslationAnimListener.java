/*
 * Moves a layout vertically as an animation runs by setting its Y translation to each animated
 * value; the animator must produce Float values or the cast fails.
 */
package app.settings.listeners;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

public final class TranslationAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final LinearLayout layout;

    public TranslationAnimListener(LinearLayout linearLayout) {
        this.layout = linearLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.layout.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
