/*
 * Handles taps on the wallpaper switch. A 500 ms debounce is kept through the fragment's
 * lastTapTime. If the current live wallpaper belongs to this app's package, or the window edge
 * service is running, the switch image is set to its off state and the fragment's ResetThemesTask
 * is started. Otherwise a short toast appears, replacing any earlier toast held in the fragment.
 */
package app.theme;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;
import com.gogone.edge.glow.R;

/**
 * Switches the active edge lighting off, or shows a hint when none of this app is active.
 */
public final class ApplyWallpaperClickListener implements View.OnClickListener {

    public final ThemeFragment2 fragment;

    public ApplyWallpaperClickListener(ThemeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // ignore taps within 500 ms of the previous one
        long currentTimeMillis = System.currentTimeMillis();
        // Only accepted taps update lastTapTime, so each new tap is measured from the last
        // accepted one.
        if ((currentTimeMillis - fragment.lastTapTime) < 500L) { return; }
        fragment.lastTapTime = currentTimeMillis;

        // getWallpaperInfo returns null when the current wallpaper is not a live wallpaper, which
        // is why the package check below tests for null first.
        final WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(
            fragment.context
        ).getWallpaperInfo();

        boolean serviceRunning = fragment.isServiceRunning(
            MyWallpaperWindowEdgeService.class
        );

        if (   (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(fragment.context.getPackageName()))
            || serviceRunning
        ) {
            ((ImageView) fragment.binding.swEnableWallpaper).setImageResource(R.drawable.switch_off);
            fragment.new ResetThemesTask().execute();

        } else {
            // Cancelling the previous toast stops repeated taps from queuing one message after
            // another.
            if (fragment.toast != null) {
                fragment.toast.cancel();
            }
            fragment.toast = Toast.makeText(
                fragment.context,
                fragment.getResources().getString(R.string.No_topic_selected),
                Toast.LENGTH_SHORT
            );
            fragment.toast.show();
        }
    }
}
