/*
 * Shows a two-column grid of edge-light themes kept in a SQLite Themes table, and applies a chosen
 * theme by copying its fields into Config and starting or signalling MyWallpaperWindowEdgeService.
 * On first launch the table is created and filled with sample rows; after that LoadThemesTask
 * reads every row into Theme objects and hands the list to ThemeAdapter. The active theme id lives
 * in Config under "id_theme", with -1 meaning none; it is kept only while this app's live
 * wallpaper or the edge service is running, and the on/off switch icon follows the same test. The
 * system wallpaper flow and the overlay-permission screen both come back through onActivityResult,
 * which carries selectedTheme and selectedPosition across to applyTheme. A sticky ThemeSavedEvent
 * received between onStart and onStop reloads the grid.
 */
package app.theme;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ThemeAdapter;
import prefs.Config;
import database.ThemeDatabase;
import app.dialog.ThemeDialog;
import databinding.FragmentThemeJalnetorBinding;
import events.ThemeSavedEvent;
import app.model.HeaderItem;
import app.model.Theme;
import app.views.ViewFinder;

import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;
import com.gogone.edge.glow.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ThemeFragment2 extends Fragment {
    public static final int INITIAL_INDEX = 0;
    /**
     * Request code for the draw-over-apps settings screen; onActivityResult matches it to apply
     * pendingTheme once the permission is granted.
     */
    public static final int OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    public FragmentThemeJalnetorBinding binding;
    public Context context;
    public ProgressDialog progressDialog;
    public ProgressDialog resetDialog;
    /**
     * Holds Theme rows and possibly HeaderItem rows, which is why readers check the type before
     * casting. LoadThemesTask swaps in a new list and gives the same instance to the adapter.
     */
    public List<Object> themes;
    public ThemeAdapter themeAdapter;
    /**
     * True when the current live wallpaper is absent or belongs to another package; onResume
     * recomputes it before picking the switch icon.
     */
    public boolean wallpaperNotOurs = true;
    /**
     * Theme waiting to be applied after the wallpaper flow or the overlay permission screen
     * returns.
     */
    public Theme pendingTheme;
    /**
     * Built when the fragment is constructed, so its posts run on that thread's looper; the
     * background tasks use it to reach the main thread.
     */
    public Handler handler = new Handler();
    public ThemeDialog pickerDialog;
    public Toast toast;
    public ThemeDatabase databaseHelper;
    /**
     * -1 means no theme is marked as current.
     */
    public int currentThemeId = -1;
    public Theme selectedTheme;
    /**
     * Boxed so it can be null between selections; unboxing it while null throws, which
     * onActivityResult catches.
     */
    public Integer selectedPosition;

    public long lastTapTime = 0;
    /**
     * Set from the display width in onViewCreated and used to place the notch and hole in the
     * seeded rows.
     */
    public int screenWidth = 0;

    /**
     * Turns the effect off: clears the adapter's highlight, clears the wallpaper, stops the edge
     * service if it runs and sets "id_theme" to -1, with a blocking dialog shown until it ends.
     */
    public final class ResetThemesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the main thread before the background work, so the dialog exists by the time
         * onPostExecute dismisses it. It cannot be cancelled, which keeps the user off the grid
         * while the reset runs.
         */
        @Override
        public final void onPreExecute() {
            ThemeFragment2 fragment = ThemeFragment2.this;
            fragment.resetDialog = new ProgressDialog(fragment.context, R.style.DialogStyle);
            fragment.resetDialog.setMessage("Loading...");
            fragment.resetDialog.setCancelable(false);
            fragment.resetDialog.show();
        }

        @Override
        public final Void doInBackground(Void... voidArr) {
            // The old index is captured before being set to -1 so the posted refresh redraws that
            // row, now unselected. For example, with selectedIndex 3 the row at position 3 is
            // rebound and no row is left highlighted.
            ThemeAdapter themeAdapter = ThemeFragment2.this.themeAdapter;
            int i2 = themeAdapter.selectedIndex;
            themeAdapter.selectedIndex = -1;
            // The list is told on the main thread, where its views live.
            ThemeFragment2.this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    themeAdapter.notifyItemChanged(i2);
                }
            });
            // Clearing resets the system wallpaper; any failure is ignored, and the flag is set to
            // true whether or not the clear worked.
            ThemeFragment2.this.wallpaperNotOurs = true;
            try {
                WallpaperManager.getInstance(ThemeFragment2.this.context).clear();
            } catch (Exception unused) {
            }
            ThemeFragment2.this.wallpaperNotOurs = true;
            // The stop intent carries the "test.action.stop" action, and ChangeWindowManager is
            // set to false only when a running service was actually stopped.
            if (ThemeFragment2.this.isServiceRunning(MyWallpaperWindowEdgeService.class)) {
                Intent intent = new Intent(ThemeFragment2.this.context, MyWallpaperWindowEdgeService.class);
                intent.setAction("test.action.stop");
                ThemeFragment2.this.context.stopService(intent);
                Config.putBoolean("ChangeWindowManager", false);
            }
            ThemeAdapter themeAdapter2 = ThemeFragment2.this.themeAdapter;
            int i3 = Config.getInt("id_theme");
            themeAdapter2.selectedIndex = -1;
            // Only the row whose id matches the old stored theme is refreshed, on the main thread.
            // Header rows are skipped because they are not Theme objects.
            ThemeFragment2.this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    for (int i4 = 0; i4 < themeAdapter2.themes.size(); i4++) {
                        if (!(themeAdapter2.themes.get(i4) instanceof HeaderItem) && ((Theme) themeAdapter2.themes.get(i4)).id == i3) {
                            themeAdapter2.notifyItemChanged(i4);
                        }
                    }
                }
            });
            // Written last, after both refreshes are queued; the main-thread refresh compares
            // against the captured id, not this value.
            Config.putInt("id_theme", -1);
            return null;
        }

        /**
         * Runs on the main thread once the background work ends and closes the dialog opened in
         * onPreExecute.
         */
        @Override
        public final void onPostExecute(Void r1) {
            ThemeFragment2.this.resetDialog.dismiss();
        }
    }

    /**
     * Inflates the layout and binds its two required views by hand. It also sets
     * Config.preferences to the private "EDGE_PREFS" store, which the Config calls in
     * onViewCreated and onResume rely on being set first.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_theme_jalnetor, container, false);
        // i always holds the id currently being looked up, so the exception below names the first
        // view that was not found.
        int i = R.id.rclTheme;
        final RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.rclTheme);
        if (recyclerView != null) {
            i = R.id.swEnableWallpaper;
            final ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.swEnableWallpaper);
            if (imageView != null) {
                this.binding = new FragmentThemeJalnetorBinding((LinearLayout) view, recyclerView, imageView);
                Config.preferences = requireContext().getSharedPreferences("EDGE_PREFS", Context.MODE_PRIVATE);
                Config.preferences.edit().apply();
                return (LinearLayout) this.binding.rootView;
            }
        }
        // Reached only when the RecyclerView or the switch ImageView is missing from the inflated
        // layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Both dialogs are closed so they do not outlive the fragment's window. Both fields are
     * assigned in onViewCreated.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.progressDialog.dismiss();
        this.pickerDialog.dismiss();
    }

    /**
     * Closes the loading and picker dialogs whenever the fragment leaves the foreground; they are
     * not reopened by onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.progressDialog.dismiss();
        this.pickerDialog.dismiss();
    }

    /**
     * Recomputes the switch icon each time the fragment returns, because the wallpaper or the
     * service may have changed while it was away.
     */
    @Override
    public final void onResume() {
        super.onResume();
        final WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this.context).getWallpaperInfo();
        // Compares package names: a live wallpaper counts as ours only when its package equals
        // this app's package. A static wallpaper gives null info and so counts as not ours.
        this.wallpaperNotOurs = wallpaperInfo == null || !wallpaperInfo.getPackageName().equals(this.context.getPackageName());
        final boolean serviceRunning = this.isServiceRunning(MyWallpaperWindowEdgeService.class);
        // The switch shows off only when neither of the two outputs is active. For example, with a
        // foreign wallpaper but the service running, it still shows on.
        if (this.wallpaperNotOurs && !serviceRunning) {
            ((ImageView) this.binding.swEnableWallpaper).setImageResource(R.drawable.switch_off);
        } else {
            ((ImageView) this.binding.swEnableWallpaper).setImageResource(R.drawable.switch_on);
        }
    }

    /**
     * Registration here, paired with unregistration in onStop, limits event delivery to the time
     * the fragment is visible; the isRegistered check avoids registering twice.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so no events arrive after the fragment stops; a sticky ThemeSavedEvent posted
     * meanwhile is delivered on the next onStart.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sets up the database, seeds it once, wires the grid and dialogs, then shows the loading
     * dialog and schedules the first load 300 ms later.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in pixels of the default display, read before seeding because the sample rows use
        // it.
        screenWidth = displayMetrics.widthPixels;
        themes = new ArrayList<>();
        databaseHelper = new ThemeDatabase(context);
        // The column order here defines the numeric cursor indexes used by LoadThemesTask, from Id
        // at 0 to infilityShape at 32; adding or moving a column shifts all of them.
        databaseHelper.execute("CREATE TABLE IF NOT EXISTS Themes(Id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, speed INTEGER, size INTEGER,cornerTop INTEGER, cornerBottom INTEGER, color1 TEXT, color2 TEXT, color3 TEXT, color4 TEXT, color5 TEXT, color6 TEXT, shape TEXT, checkBackground INTEGER, colorBg TEXT, linkBg TEXT, notchTop INTEGER, notchBottom INTEGER, notchHeight INTEGER, notchRadiusBottom INTEGER, notchRadiusTop INTEGER, notchCheck INTEGER, holeX INTEGER, holeY INTEGER, holeRadiusX INTEGER, holeRadiusY INTEGER, holeCorner INTEGER, holeShape TEXT, infilityWidth INTEGER, infilityHeight INTEGER, infilityRadiusTop INTEGER, infilityRadiusBottom INTEGER, infilityShape TEXT)");
        // Seed the built-in sample themes on first launch
        if (!Config.getBoolean("startdatabase")) {
            // Every sample row shares the same geometry; only the title, the six colors and the
            // shape differ. With a screen width of 1080, notchTop and notchBottom are 1080 / 2 -
            // 200 = 340 and holeX is 1080 / 2 = 540, while notchCheck is 0.
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 10','7','40','50','50','" + "EB1111" + "','" + "f9b642" + "','" + "ff28af" + "','" + "11D6EB" + "','" + "00fdff" + "','" + "f9b642" + "','" + "emojiCool" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 11','7','40','50','50','" + "f9b642" + "','" + "ec38bc" + "','" + "ee0979" + "','" + "EBDA11" + "','" + "b7f348" + "','" + "40E0D0" + "','" + "emojiLol" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 12','7','40','50','50','" + "40E0D0" + "','" + "1A11EB" + "','" + "EB11DA" + "','" + "ff6a00" + "','" + "ec38bc" + "','" + "11EB37" + "','" + "emojiLove" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 13','7','40','50','50','" + "00fdff" + "','" + "1E9600" + "','" + "ec38bc" + "','" + "11D6EB" + "','" + "40E0D0" + "','" + "FF0080" + "','" + "emojiSmile" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 14','7','40','50','50','" + "f64f59" + "','" + "ff1926" + "','" + "00fdff" + "','" + "1a2a6c" + "','" + "b7f348" + "','" + "ec38bc" + "','" + "emojiSurprised" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 15','7','40','50','50','" + "7303c0" + "','" + "b7f348" + "','" + "EB11DA" + "','" + "c471ed" + "','" + "11D6EB" + "','" + "00fdff" + "','" + "emojiTongue" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 0','7','40','50','50','" + "EB1111" + "','" + "1A11EB" + "','" + "EB11DA" + "','" + "11D6EB" + "','" + "EBDA11" + "','" + "11EB37" + "','" + "line" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 2','7','40','50','50','" + "ff1926" + "','" + "ff1926" + "','" + "ff1926" + "','" + "ff28af" + "','" + "ff28af" + "','" + "ff28af" + "','" + "dot" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 1','7','40','50','50','" + "ee0979" + "','" + "ff6a00" + "','" + "ee0979" + "','" + "ff6a00" + "','" + "ee0979" + "','" + "ff6a00" + "','" + "heart" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 3','7','40','50','50','" + "00fdff" + "','" + "00fdff" + "','" + "00fdff" + "','" + "b7f348" + "','" + "00fdff" + "','" + "00fdff" + "','" + "sun" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 4','7','40','50','50','" + "f9b642" + "','" + "f9b642" + "','" + "f9b642" + "','" + "9c5c04" + "','" + "f9b642" + "','" + "f9b642" + "','" + "moon" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 5','7','40','50','50','" + "7303c0" + "','" + "ec38bc" + "','" + "fdeff9" + "','" + "7303c0" + "','" + "ec38bc" + "','" + "fdeff9" + "','" + "snow" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 6','7','40','50','50','" + "1a2a6c" + "','" + "b21f1f" + "','" + "ec38bc" + "','" + "1a2a6c" + "','" + "b21f1f" + "','" + "ec38bc" + "','" + "line" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 7','7','40','50','50','" + "40E0D0" + "','" + "FF8C00" + "','" + "FF0080" + "','" + "40E0D0" + "','" + "FF8C00" + "','" + "FF0080" + "','" + "heart" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 8','7','40','50','50','" + "f9b642" + "','" + "FFF200" + "','" + "FF0080" + "','" + "1E9600" + "','" + "FFF200" + "','" + "FF0080" + "','" + "sun" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            databaseHelper.execute("INSERT INTO Themes VALUES(null,'Color sample 9','7','40','50','50','" + "12c2e9" + "','" + "c471ed" + "','" + "f64f59" + "','" + "12c2e9" + "','" + "c471ed" + "','" + "f64f59" + "','" + "snow" + "','" + 0 + "','" + "000000" + "','" + "link" + "','" + (screenWidth / 2 - 200) + "','" + (screenWidth / 2 - 200) + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + "No" + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + "No" + "')");
            // Set only after all inserts run, so the seeding is skipped on every later launch,
            // even if the rows are later changed or deleted.
            Config.putBoolean("startdatabase", true);
        }
        // Two columns; span sizes come from a WallpaperGridSpanLookup built with this fragment.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new WallpaperGridSpanLookup(this));
        // The adapter receives the current list, which is empty at this point; LoadThemesTask
        // later replaces its themes field.
        this.themeAdapter = new ThemeAdapter(themes, context, new ThemeSelectListener(this), false);
        ((RecyclerView) this.binding.rclTheme).setItemAnimator(null);
        ((RecyclerView) this.binding.rclTheme).setLayoutManager(gridLayoutManager);
        ((RecyclerView) this.binding.rclTheme).setItemViewCacheSize(10);
        ((RecyclerView) this.binding.rclTheme).setHasFixedSize(true);
        ((RecyclerView) this.binding.rclTheme).setAdapter(this.themeAdapter);
        // Created here so onPause and onDestroy can dismiss it.
        this.pickerDialog = new ThemeDialog(this.context);
        ((ImageView) this.binding.swEnableWallpaper).setOnClickListener(new ApplyWallpaperClickListener(this));
        // Only touches outside the dialog are blocked; the back key can still cancel it.
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setMessage(getResources().getString(R.string.Load_data));
        this.progressDialog.show();
        // The 300 ms delay lets the grid finish layout before the reload runs.
        this.handler.postDelayed(new ReloadThemesRunnable(this), 300);
    }

    /**
     * Applies a theme through the overlay service, not the wallpaper. A null theme returns at
     * once, before any state changes.
     */
    public final void applyTheme(Theme theme) {
        if (theme == null) return;

        boolean wallpaperSet = false;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // Only this app's own live wallpaper is cleared; a wallpaper from another package is left
        // in place.
        if (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(context.getPackageName())) {
            wallpaperSet = true;
        }

        if (wallpaperSet) {
            try {
                wallpaperManager.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Settings are written first, so they are already in Config when the service is started or
        // the broadcast is sent.
        saveThemeSettings(theme);

        // A fresh start gets the stored width and height as extras. A running service is told
        // through the "actionChangeWindowManager" broadcast with ControlWindow "All" instead.
        if (!isServiceRunning(MyWallpaperWindowEdgeService.class)) {
            Intent intent = new Intent(context, MyWallpaperWindowEdgeService.class);
            intent.setAction("test.action.start");
            intent.putExtra("width", Config.getInt("width"));
            intent.putExtra("height", Config.getInt("height"));

            // From API 26 a background start must go through startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }

            Config.putBoolean("ChangeWindowManager", true);
        } else {
            Intent intent = new Intent("actionChangeWindowManager");
            intent.putExtra("ControlWindow", "All");
            context.sendBroadcast(intent);
        }

        // Stored in Config so LoadThemesTask can mark it again after a reload; the adapter is also
        // updated for the current screen.
        Config.putInt("id_theme", theme.id);
        themeAdapter.setCurrentThemeId(theme.id);
        ((ImageView) binding.swEnableWallpaper).setImageResource(R.drawable.switch_on);
    }

    /**
     * Copies every theme field to a Config key. The key names differ from the field names, for
     * example holeRadiusX goes to "holeradius" and infilityRadiusTop goes to "infilityradius".
     */
    public final void saveThemeSettings(Theme theme) {
        Config.putInt("size", theme.size);
        Config.putInt("top", theme.cornerTop);
        Config.putInt("bottom", theme.cornerBottom);
        Config.putInt("notchtop", theme.notchTop);
        Config.putInt("notchradiustop", theme.notchRadiusTop);
        Config.putInt("notchradiusbottom", theme.notchRadiusBottom);
        Config.putInt("notchbottom", theme.notchBottom);
        Config.putInt("notchheight", theme.notchHeight);
        Config.putInt("holex", theme.holeX);
        Config.putInt("holey", theme.holeY);
        Config.putInt("holeradius", theme.holeRadiusX);
        Config.putInt("holeradiusy", theme.holeRadiusY);
        Config.putInt("holecorner", theme.holeCorner);
        Config.putInt("infilitywidth", theme.infilityWidth);
        Config.putInt("infilityheight", theme.infilityHeight);
        Config.putInt("infilityradius", theme.infilityRadiusTop);
        Config.putInt("infilityradiusb", theme.infilityRadiusBottom);

        // Only the first six of the colors are saved; this expects the array to hold at least six
        // entries.
        int[] colors = theme.colors;
        Config.putString("color1", toHexColor(colors[0]));
        Config.putString("color2", toHexColor(colors[1]));
        Config.putString("color3", toHexColor(colors[2]));
        Config.putString("color4", toHexColor(colors[3]));
        Config.putString("color5", toHexColor(colors[4]));
        Config.putString("color6", toHexColor(colors[5]));

        Config.putString("holesharp", theme.holeShape);
        Config.putString("infilitysharp", theme.infilityShape);
        Config.putInt("speed", theme.speed);
        Config.putBoolean("checknotch", theme.notchCheck);
        Config.putString("shape", theme.shape);
        Config.putInt("background", theme.checkBackground);
        Config.putString("backgroundcolor", theme.colorBg);
        Config.putString("backgroundlink", theme.linkBg);
    }

    /**
     * Drops the alpha byte and writes six upper-case hex digits. For example, 0xFF00FF00 masks to
     * 0x00FF00 and gives "#00FF00".
     */
    public final String toHexColor(int color) {
        return "#" + String.format("%06X", color & 0xFFFFFF);
    }

    /**
     * Sticky, so an event posted while the fragment was stopped is delivered when onStart
     * registers it again.
     */
    @Subscribe(sticky = true)
    public void onCreateOrUpdate(ThemeSavedEvent updateEvent) {
        Objects.requireNonNull(updateEvent);
        progressDialog.show();
        // The reload is delayed by 300 ms; the progress dialog shown above stays until
        // LoadThemesTask's onPostExecute dismisses it.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                new ThemeFragment2.LoadThemesTask().execute(new String[]{""});
            }
        }, 300);
        // Removed after handling so the same event is not delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(updateEvent);
    }

    /**
     * Handles two returns: the system wallpaper flow (request 200) and the overlay permission
     * screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the result of the system wallpaper flow. RESULT_OK means the wallpaper
        // was accepted.
        if (requestCode == 200) {
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                // A null selectedPosition or a header at that position throws here, and the catch
                // then returns without changing the switch.
                try {
                    Config.putInt("id_theme", ((Theme) this.themes.get(this.selectedPosition)).id);
                    this.currentThemeId = ((Theme) this.themes.get(this.selectedPosition)).id;
                    pendingTheme = selectedTheme;
                    selectedTheme = null;
                    selectedPosition = null;
                    ((ImageView) binding.swEnableWallpaper).setImageResource(R.drawable.switch_on);
                    // currentThemeId was just set from the theme, so this mirrors the id into the
                    // adapter and stores it in Config again.
                    if (currentThemeId != -1) {
                        themeAdapter.setCurrentThemeId(currentThemeId);
                        Config.putInt("id_theme", currentThemeId);
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            // When the wallpaper flow is not accepted, the stored id is cleared and the chosen
            // theme is applied through the overlay window instead. That path first asks for the
            // draw-over-apps permission if it is not granted.
            pendingTheme = selectedTheme;
            Config.putInt("id_theme", -1);
            themeAdapter.setCurrentThemeId(-1);
            // Before API 23 the overlay permission is granted at install, so the theme is applied
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + context.getPackageName())),
                        OVERLAY_PERMISSION_REQUEST_CODE);
                return;
            } else {
                applyTheme(pendingTheme);
                return;
            }
        } else if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this.context)) {
                applyTheme(pendingTheme);
            }
        }
    }

    /**
     * The context kept here is the one every other method uses, so it must be set before
     * onCreateView.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Log.d("ThemeFragment", "onAttach: ");
    }

    /**
     * Matches by fully qualified class name against the services the ActivityManager reports, and
     * returns false when none match.
     */
    public final boolean isServiceRunning(Class<?> cls) {
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) this.context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads every row of the Themes table off the main thread and publishes it to the adapter
     * together with the current selection.
     */
    public final class LoadThemesTask extends AsyncTask<String, Void, List<Theme>> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread and maps each cursor row to a Theme by column index.
         */
        @Override
        public final List<Theme> doInBackground(String... strArr) {
            Cursor rawQuery = ThemeFragment2.this.databaseHelper.getReadableDatabase().rawQuery("SELECT * FROM Themes", null);
            ArrayList arrayList = new ArrayList();
            while (rawQuery.moveToNext()) {
                // Colors are stored as hex text without a leading '#', so one is added before
                // parsing. The seventh slot repeats the first color from column 6.
                int[] iArr = new int[7];
                iArr[0] = Color.parseColor("#" + rawQuery.getString(6));
                iArr[1] = Color.parseColor("#" + rawQuery.getString(7));
                iArr[2] = Color.parseColor("#" + rawQuery.getString(8));
                iArr[3] = Color.parseColor("#" + rawQuery.getString(9));
                iArr[4] = Color.parseColor("#" + rawQuery.getString(10));
                iArr[5] = Color.parseColor("#" + rawQuery.getString(11));
                iArr[6] = Color.parseColor("#" + rawQuery.getString(6));
                int[] colors = iArr;
                // notchCheck is stored as an integer; only 1 counts as true.
                boolean checkNotch = rawQuery.getInt(21) == 1;
                int id = rawQuery.getInt(0);
                String title = rawQuery.getString(1);
                int speed = rawQuery.getInt(2);
                int size = rawQuery.getInt(3);
                int cornerTop = rawQuery.getInt(4);
                int cornerBottom = rawQuery.getInt(5);
                String shape = rawQuery.getString(12);
                int background = rawQuery.getInt(13);
                String color = "#" + rawQuery.getString(14);
                String link = rawQuery.getString(15);
                int notchTop = rawQuery.getInt(16);
                int notchBottom = rawQuery.getInt(17);
                int notchHeight = rawQuery.getInt(18);
                int notchRadiusBottom = rawQuery.getInt(19);
                int notchRadiusTop = rawQuery.getInt(20);
                int holeX = rawQuery.getInt(22);
                int holeY = rawQuery.getInt(23);
                int holeRadiusX = rawQuery.getInt(24);
                int holeRadiusY = rawQuery.getInt(25);
                int holeCorner = rawQuery.getInt(26);
                String holeShape = rawQuery.getString(27);
                int infilityWidth = rawQuery.getInt(28);
                int infilityHeight = rawQuery.getInt(29);
                int infilityRadiusTop = rawQuery.getInt(30);
                int infilityRadiusBottom = rawQuery.getInt(31);
                String infilityShape = rawQuery.getString(32);
                arrayList.add(new Theme(id, title, speed, size, cornerTop, cornerBottom, colors, shape, background, color, link, notchTop, notchBottom, notchHeight, notchRadiusBottom, notchRadiusTop, checkNotch, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner, holeShape, infilityWidth, infilityHeight, infilityRadiusTop, infilityRadiusBottom, infilityShape));
            }
            // Closed after the loop ends, once every row has been read.
            rawQuery.close();
            return arrayList;
        }

        /**
         * Runs on the main thread, so it can touch the adapter and the dialog.
         */
        @Override
        public final void onPostExecute(List<Theme> list) {
            List<Theme> list2 = list;
            super.onPostExecute(list2);
            // The list is rebuilt as a new ArrayList instead of being cleared, so the adapter and
            // fragment share this fresh instance once it is assigned below.
            ThemeFragment2.this.themes = new ArrayList();
            for (int i = 0; i < list2.size(); i++) {
                ThemeFragment2.this.themes.add(list2.get(i));
            }
            ThemeFragment2 themeFragment2 = ThemeFragment2.this;
            // The adapter now reads the same list instance the fragment holds.
            ThemeFragment2.this.themeAdapter.themes = ThemeFragment2.this.themes;
            WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(themeFragment2.context).getWallpaperInfo();
            boolean isServiceRunning = themeFragment2.isServiceRunning(MyWallpaperWindowEdgeService.class);

            // The stored id is kept only while this app's wallpaper or the service is active.
            // Otherwise it is set to -1, so a stale id from an earlier session is not marked.
            if ((wallpaperInfo != null && wallpaperInfo.getPackageName().equals(themeFragment2.context.getPackageName())) || (isServiceRunning)) {
                themeFragment2.themeAdapter.setCurrentThemeId(Config.getInt("id_theme"));
            } else {
                Config.putInt("id_theme", -1);
                themeFragment2.themeAdapter.setCurrentThemeId(-1);
            }
            // A full refresh is used because the whole list instance was replaced.
            ThemeFragment2.this.themeAdapter.notifyDataSetChanged();
            if (ThemeFragment2.this.progressDialog != null && ThemeFragment2.this.progressDialog.isShowing()) {
                ThemeFragment2.this.progressDialog.dismiss();
            }
        }
    }

}
