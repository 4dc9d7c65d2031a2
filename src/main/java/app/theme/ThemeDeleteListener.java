/*
 * Handles callbacks from ThemeFragment's theme list. A delete removes the entry from the in-memory
 * list and from the Themes table, then refreshes the adapter. A selection, after a 500 ms debounce
 * on the fragment's lastTapTime, loads the chosen theme, its position and a new listener into the
 * fragment's dialogHelper and shows it. The overlay choice stores the theme in pendingTheme and
 * pendingId, then either opens the overlay-permission screen or applies the theme at once. The
 * wallpaper choice stops the window edge service if it is running, writes every theme setting to
 * Config under finish_ keys, and opens the live-wallpaper picker.
 */
package app.theme;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.jalnetor.neon.edgeborderlight.livewallpaper.MyWallpaperServiceEdges;
import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;

import app.dialog.ThemeDialog;
import app.model.Theme;
import prefs.Config;
import app.wallpaper.PositionListener;

/**
 * Listener that is called when a preset is deleted or selected.
 */
public final class ThemeDeleteListener implements PositionListener {

    public final ThemeFragment fragment;

    public ThemeDeleteListener(ThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionChanged(int position, int themeId, boolean deleted) {

        if (deleted) {

            // The list entry is removed by position, while the database row is chosen by themeId,
            // so both must refer to the same theme.
            fragment.themes.remove(position);

            // delete database theme
            fragment.dbHelper.execute("DELETE FROM Themes WHERE Id ='" + themeId + "'");
            // notifyDataSetChanged rebinds the whole list, so items after the removed one are
            // shown at their shifted positions.
            fragment.adapter.notifyDataSetChanged();

        } else {
            // ignore taps within 500 ms of the previous one
            long currentTimeMillis = System.currentTimeMillis();
            // For example, with lastTapTime at 10,000, a tap at 10,300 returns here and leaves
            // lastTapTime unchanged. A tap at 10,500 passes, because 500 is not below 500.
            if ((currentTimeMillis - fragment.lastTapTime) < 500L) { return; }
            fragment.lastTapTime = currentTimeMillis;

            // The dialog helper is reused: every accepted tap overwrites its theme, position and
            // listener before show(), so the listener always belongs to the latest tap.
            fragment.dialogHelper.theme = ((Theme) fragment.themes.get(position));
            fragment.dialogHelper.position = position;
            fragment.dialogHelper.listener = new ThemeDialog.Listener() {
                @Override
                public final void onApplyOverlay(Theme theme,int position) {
                    // Both pending fields are set before either branch, so they hold this theme
                    // whether the permission screen opens or the theme is applied directly.
                    fragment.pendingId = ((Theme) fragment.themes.get(position)).id;
                    fragment.pendingTheme = theme;
                    // canDrawOverlays exists from API 23 (M); below that, overlay drawing needs no
                    // runtime grant and the theme is applied directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(fragment.context)
                    ) {
                        fragment.startActivityForResult(new Intent(
                            "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + fragment.context.getPackageName())
                            ), ThemeFragment2.OVERLAY_PERMISSION_REQUEST_CODE
                        );
                    } else {
                        fragment.applyTheme(theme);
                    }
                }

                @Override
                public final void onApplyWallpaper(Theme theme, int positon) {
                    // When the overlay-based edge service is running, it is stopped with the stop
                    // action, and ChangeWindowManager is cleared before the wallpaper settings are
                    // written.
                    if (fragment.isServiceRunning(
                        MyWallpaperWindowEdgeService.class)) {
                        Intent edgesIntent = new Intent(
                            fragment.context,
                            MyWallpaperWindowEdgeService.class
                        );
                        edgesIntent.setAction("test.action.stop");
                        fragment.context.stopService(edgesIntent);
                        Config.putBoolean("ChangeWindowManager", false);
                    }
                    // store the theme's settings
                    Config.putInt("finish_size", theme.size);
                    Config.putInt("finish_top", theme.cornerTop);
                    Config.putInt("finish_bottom", theme.cornerBottom);
                    Config.putInt("finish_notchtop", theme.notchTop);
                    Config.putInt("finish_notchradiustop", theme.notchRadiusTop);
                    Config.putInt("finish_notchradiusbottom", theme.notchRadiusBottom);
                    Config.putInt("finish_notchbottom", theme.notchBottom);
                    Config.putInt("finish_notchheight", theme.notchHeight);
                    Config.putInt("finish_holex", theme.holeX);
                    Config.putInt("finish_holey", theme.holeY);
                    Config.putInt("finish_holeradius", theme.holeRadiusX);
                    Config.putInt("finish_holeradiusy", theme.holeRadiusY);
                    Config.putInt("finish_holecorner", theme.holeCorner);
                    Config.putInt("finish_infilitywidth", theme.infilityWidth);
                    Config.putInt("finish_infilityheight", theme.infilityHeight);
                    Config.putInt("finish_infilityradius", theme.infilityRadiusTop);
                    Config.putInt("finish_infilityradiusb", theme.infilityRadiusBottom);
                    // colors needs at least six entries, or this throws. Indices 3, 4 and 5 are
                    // stored under finish_color5, finish_color6 and finish_color4 in that order,
                    // so key numbers and indices do not line up one to one.
                    int[] colors = theme.colors;
                    Config.putString("finish_color1", fragment.toHexColor(colors[0]));
                    Config.putString("finish_color2", fragment.toHexColor(colors[1]));
                    Config.putString("finish_color3", fragment.toHexColor(colors[2]));
                    Config.putString("finish_color5", fragment.toHexColor(colors[3]));
                    Config.putString("finish_color6", fragment.toHexColor(colors[4]));
                    Config.putString("finish_color4", fragment.toHexColor(colors[5]));
                    Config.putString("finish_holesharp", theme.holeShape);
                    Config.putString("finish_infilitysharp", theme.infilityShape);
                    Config.putInt("finish_speed", theme.speed);
                    Config.putBoolean("finish_checknotch", theme.notchCheck);
                    Config.putString("finish_shape", theme.shape);
                    Config.putInt("finish_background", theme.checkBackground);
                    Config.putString("finish_backgroundcolor", theme.colorBg);
                    Config.putString("finish_backgroundlink", theme.linkBg);
                    // saveThemePrefs runs after every finish_ key has been written for the same
                    // theme.
                    fragment.saveThemePrefs(theme);
                    // The picker intent names MyWallpaperServiceEdges as the preselected live
                    // wallpaper, and request code 200 marks its result for the fragment.
                    final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(fragment.context, MyWallpaperServiceEdges.class)
                    );
                    fragment.startActivityForResult(intent, 200);
                    // startActivityForResult returns at once, so id_theme and pendingId are set
                    // from the list entry at the callback's position before the picker's result
                    // comes back.
                    Config.putInt("id_theme", ((Theme) fragment.themes.get(positon)).id);
                    fragment.pendingId = ((Theme) fragment.themes.get(positon)).id;
                }
            };
            fragment.dialogHelper.show();
        }
    }
}
