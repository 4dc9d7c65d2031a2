/*
 * Observes touches without consuming them: returning false lets every event go on to the view's
 * normal handling.
 */
package app.settings.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
