/*
 * Lists themes stored in an SQLite table in a two-column grid and applies the one the user picks.
 * On first view creation it creates the Themes table and seeds 16 sample rows, then reads every
 * row on a background task and shows only the rows after the samples. Applying a theme copies its
 * fields into Config preferences and then either broadcasts a change to a running
 * MyWallpaperWindowEdgeService or starts that service. The fragment is registered on the EventBus
 * between onStart() and onStop(), and a sticky ThemeUpdatedEvent triggers a reload. context is set
 * in onAttach(), and most methods need both it and the objects built in onViewCreated().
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ThemeAdapter;
import database.ThemeDatabase;
import databinding.FragMyThemeBinding;
import app.dialog.ThemeDialog;
import events.ThemeUpdatedEvent;
import app.model.Theme;
import prefs.Config;

import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;
import com.gogone.edge.glow.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ThemeFragment extends Fragment {
    /**
     * Rows currently shown. ThemeLoadTask replaces it with a new list on every run, but hands it
     * to the adapter only when rows beyond the samples exist.
     */
    public List<Object> themes;
    /**
     * Built in onViewCreated() and dismissed in onPause().
     */
    public ThemeDialog dialogHelper;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. It runs the 300 ms delayed loads.
     */
    public Handler handler = new Handler();
    /**
     * Built in onViewCreated() and marks the current theme through setCurrentThemeId(), so
     * applyTheme() and onActivityResult() need the view to have been created first.
     */
    public ThemeAdapter adapter;
    /**
     * Set in onAttach() and used for the database, the adapter, the dialogs, the wallpaper manager
     * and service calls, so none of these work before attachment.
     */
    public Context context;
    /**
     * Set in onCreateView(), and gives onViewCreated() its RecyclerView.
     */
    public FragMyThemeBinding binding;
    public ProgressDialog progressDialog;
    public ThemeDatabase dbHelper;
    /**
     * -1 means no pending selection. It is compared against in onActivityResult().
     */
    public int pendingId = -1;
    /**
     * Theme to apply once the overlay permission screen returns. applyTheme() returns at once
     * while it is null.
     */
    public Theme pendingTheme;
    public long lastTapTime = 0;
    public static final int INITIAL_VALUE = 0;
    /**
     * Display width in pixels, read in onViewCreated(). The seed rows use half of it for their
     * notch and hole positions.
     */
    public int screenWidth = 0;

    /**
     * Inflates the layout without attaching it and binds the two required views by hand. i always
     * holds the ID looked up last, so when rclTheme or topTV is missing the exception names the
     * resource that failed.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.frag_my_theme, viewGroup, false);
        int i = R.id.rclTheme;
        RecyclerView recyclerView = view.findViewById(R.id.rclTheme);
        if (recyclerView != null) {
            i = R.id.topTV;
            TextView textView = view.findViewById(R.id.topTV);
            if (textView != null) {
                binding = new FragMyThemeBinding((RelativeLayout) view, recyclerView, textView);
                return (RelativeLayout) view;
            }
        }
        // Reached only when one of the two views is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // progressDialog and dialogHelper are created in onViewCreated(), so this throws if it
        // never ran.
        progressDialog.dismiss();
        dialogHelper.dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();

        WallpaperManager wm = WallpaperManager.getInstance(context);
        WallpaperInfo currLiveWP = wm.getWallpaperInfo();
        if (currLiveWP != null) {
            currLiveWP.getPackageName().equals(context.getPackageName());
        }

        isServiceRunning(MyWallpaperWindowEdgeService.class);
    }


    @Override
    public final void onStart() {
        super.onStart();
        // The check avoids double registration when onStart() runs again.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Events posted while the fragment is stopped are not delivered to it. A sticky
        // ThemeUpdatedEvent is still handed over on the next onStart().
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);

        }
    }

    /**
     * Order matters here: screenWidth is read before the seed rows use it, the table exists before
     * the inserts, and the adapter and both dialogs exist before the delayed load runs or
     * onPause() dismisses them.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getActivity() must be non-null here, which holds while the view is being created.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        themes = new ArrayList<>();
        dbHelper = new ThemeDatabase(context);
        // This column order fixes the positional indices read in ThemeLoadTask and the value order
        // in every seed INSERT. Adding or moving a column means changing all of these. IF NOT
        // EXISTS makes the statement harmless on every later view creation.
        String sql = "CREATE TABLE IF NOT EXISTS Themes(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, speed INTEGER, size INTEGER," +
                "cornerTop INTEGER, cornerBottom INTEGER, color1 TEXT, color2 TEXT, color3 TEXT, " +
                "color4 TEXT, color5 TEXT, color6 TEXT, shape TEXT, checkBackground INTEGER, " +
                "colorBg TEXT, linkBg TEXT, notchTop INTEGER, notchBottom INTEGER, notchHeight INTEGER, " +
                "notchRadiusBottom INTEGER, notchRadiusTop INTEGER, notchCheck INTEGER, holeX INTEGER, " +
                "holeY INTEGER, holeRadiusX INTEGER, holeRadiusY INTEGER, holeCorner INTEGER, " +
                "holeShape TEXT, infilityWidth INTEGER, infilityHeight INTEGER, infilityRadiusTop INTEGER, " +
                "infilityRadiusBottom INTEGER, infilityShape TEXT)";

        dbHelper.execute(sql);
        // Seed the default themes only on the first start
        if (!Config.getBoolean("startdatabase")) {

            // Worked example: a 1080-pixel-wide screen gives width 540, so notchTop and
            // notchBottom get 340 and holeX gets 540.
            int width = screenWidth/2;
            int offset = 200;

            // Values follow the column order. null lets AUTOINCREMENT assign Id. After it come the
            // title, speed 7, size 40, both corners 50, six colors without '#', the shape,
            // checkBackground 0, colorBg, linkBg, and then the 17 notch, hole and infility values.
            // The samples differ only in title, colors and shape.
            dbHelper.execute("INSERT INTO Themes VALUES(null,"
                    + "'" + "Color sample 10" + "','7','40','50','50','" +
                    "EB1111','" + "1A11EB" + "','" +
                    "EB11DA','" + "11D6EB" + "','" + "EBDA11','"
                    + "11EB37" + "','" + "emojiCool" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," +"'" + "Color sample 11" + "','7','40','50','50','" +
                    "EB1111','" + "1A11EB" + "','" +
                    "EB11DA','" + "11D6EB" + "','" + "EBDA11','"
                    + "11EB37" + "','" + "emojiLol" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 12" + "','7','40','50','50','" +
                    "EB1111','" + "1A11EB" + "','" +
                    "EB11DA','" + "11D6EB" + "','" + "EBDA11','"
                    + "11EB37" + "','" + "emojiLove" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 13" + "','7','40','50','50','" +
                    "EB1111','" + "1A11EB" + "','" +
                    "EB11DA','" + "11D6EB" + "','" + "EBDA11','"
                    + "11EB37" + "','" + "emojiSmile" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 14" + "','7','40','50','50','" +
                    "EB1111','" + "1A11EB" + "','" +
                    "EB11DA','" + "11D6EB" + "','" + "EBDA11','"
                    + "11EB37" + "','" + "emojiSurprised" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 15" + "','7','40','50','50','" +
                    "EB1111','" + "1A11EB" + "','" +
                    "EB11DA','" + "11D6EB" + "','" + "EBDA11','"
                    + "11EB37" + "','" + "emojiTongue" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 0" + "','7','40','50','50','" +
                    "EB1111','" + "1A11EB" + "','" +
                    "EB11DA','" + "11D6EB" + "','" + "EBDA11','"
                    + "11EB37" + "','" + "line" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 2" + "','7','40','50','50','" +
                    "ff1926','" + "ff1926" + "','" +
                    "ff1926','" + "ff28af" + "','" + "ff28af" + "','"
                    + "ff28af" + "','" + "dot" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 1" + "','7','40','50','50','" +
                    "ee0979','" + "ff6a00" + "','" +
                    "ee0979','" + "ff6a00" + "','" + "ee0979','"
                    + "ff6a00" + "','" + "heart" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 3" + "','7','40','50','50','" +
                    "00fdff','" + "00fdff" + "','" +
                    "00fdff','" + "b7f348" + "','" + "00fdff','"
                    + "00fdff" + "','" + "sun" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 4" + "','7','40','50','50','" +
                    "f9b642','" + "f9b642" + "','" +
                    "f9b642','" + "9c5c04" + "','" + "f9b642','"
                    + "f9b642" + "','" + "moon" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 5" + "','7','40','50','50','" +
                    "7303c0','" + "ec38bc" + "','" +
                    "fdeff9','" + "7303c0" + "','" + "ec38bc','"
                    + "fdeff9" + "','" + "snow" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 6" + "','7','40','50','50','" +
                    "1a2a6c','" + "b21f1f" + "','" +
                    "ec38bc','" + "1a2a6c" + "','" + "b21f1f','"
                    + "ec38bc" + "','" + "line" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 7" + "','7','40','50','50','" +
                    "40E0D0','" + "FF8C00" + "','" +
                    "FF0080','" + "40E0D0" + "','" + "FF8C00','"
                    + "FF0080" + "','" + "heart" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 8" + "','7','40','50','50','" +
                    "1E9600','" + "FFF200" + "','" +
                    "FF0080','" + "1E9600" + "','" + "FFF200','"
                    + "FF0080" + "','" + "sun" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            dbHelper.execute("INSERT INTO Themes VALUES(null," + "'" + "Color sample 9" + "','7','40','50','50','" +
                    "12c2e9','" + "c471ed" + "','" +
                    "f64f59','" + "12c2e9" + "','" + "c471ed','"
                    + "f64f59" + "','" + "snow" + "','" + "0" + "','" + "000000" + "','" + "link" + "','"+(width-offset)+"','"+
                    (width-offset)+"','"+150+"','"+50+"','"+50+"','"+0+"','"
                    +width+"','"+100+"','"
                    +60+"','"+60+"','"
                    +50+"','"+"No"+"','"
                    +100+"','"
                    +50+"','"+30+"','"+30+"','"
                    + "No" +
                    "')");
            // Written only after the last insert, so the seed block runs again on later starts
            // until this flag is stored. ThemeLoadTask skips the first 16 rows it reads, which
            // matches the count of inserts above.
            Config.putBoolean("startdatabase", true);



        }

        GridLayoutManager gridLayoutManager;
        // Two spans per row. setSpanSizeLookup lets ThemeGridSpanLookup give each item its span
        // size.
        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new ThemeGridSpanLookup(this));

        // The adapter starts on the still-empty themes list. Loaded rows reach it later through
        // adapter.themes.
        adapter = new ThemeAdapter(themes, context, new ThemeDeleteListener(this), true);
        ((RecyclerView) binding.rclTheme).setItemAnimator(null);
        ((RecyclerView) binding.rclTheme).setLayoutManager(gridLayoutManager);
        ((RecyclerView) binding.rclTheme).setItemViewCacheSize(10);
        ((RecyclerView) binding.rclTheme).setHasFixedSize(true);
        ((RecyclerView) binding.rclTheme).setAdapter(adapter);

        dialogHelper = new ThemeDialog(context);

        // Shown before the delayed load. It is dismissed in ThemeLoadTask.onPostExecute() if still
        // showing, or in onPause(). setCanceledOnTouchOutside(false) stops a tap outside the
        // dialog from closing it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getResources().getString(R.string.Load_data));
        progressDialog.show();

        // LoadThemesRunnable receives this fragment and runs on the handler 300 ms later.
        handler.postDelayed(new LoadThemesRunnable(this), 300);
    }

    /**
     * Applies a theme in a fixed order: it clears this app's live wallpaper if that is active,
     * writes the theme into Config, tells the edge service to redraw or starts it, and last
     * records the theme id. A null theme returns at once, which covers the overlay branch of
     * onActivityResult() running before any theme was picked.
     */
    public final void applyTheme(Theme theme) {
        if (theme == null) return;


        WallpaperManager wm = WallpaperManager.getInstance(context);
        WallpaperInfo info = wm.getWallpaperInfo();

        // True only when the current live wallpaper belongs to this package. A static wallpaper
        // gives null info and so false.
        boolean isLiveWallpaperActive = info != null && info.getPackageName().equals(context.getPackageName());
        if (isLiveWallpaperActive) {
            try {
                // A failure while clearing is printed and ignored, so the theme is still applied.
                wm.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Preferences are written before the broadcast or the service start below, so they are
        // already in place when either is sent.
        saveThemePrefs(theme);

        // A running service is told by broadcast to refresh all windows. Otherwise it is started
        // with the width and height already stored in Config.
        if (isServiceRunning(MyWallpaperWindowEdgeService.class)) {
            Intent msg = new Intent("actionChangeWindowManager");
            msg.putExtra("ControlWindow", "All");
            context.sendBroadcast(msg);
        } else {
            Intent intent = new Intent(context, MyWallpaperWindowEdgeService.class);
            intent.setAction("test.action.start");
            intent.putExtra("width", Config.getInt("width"));
            intent.putExtra("height", Config.getInt("height"));

            // On Android O and later the service is started as a foreground service. Older
            // versions use startService().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            // Set only on the start path, not when the broadcast is sent.
            Config.putBoolean("ChangeWindowManager", true);
        }



        // Stored even if clearing the wallpaper failed. The adapter then marks this id as current.
        Config.putInt("id_theme", theme.id);
        adapter.setCurrentThemeId(theme.id);


    }

    /**
     * Copies each theme field to Config under fixed keys that do not all match the field names:
     * holeRadiusX goes to holeradius, infilityRadiusTop to infilityradius, and the two shapes to
     * holesharp and infilitysharp. theme.colors must hold at least six entries, or an
     * ArrayIndexOutOfBoundsException is thrown. A seventh entry is not stored.
     */
    public final void saveThemePrefs(Theme theme) {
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

        // Colors are stored as '#RRGGBB' strings, so any alpha is dropped.
        int[] inputStr = theme.colors;
        Config.putString("color1", toHexColor(inputStr[0]));
        Config.putString("color2", toHexColor(inputStr[1]));
        Config.putString("color3", toHexColor(inputStr[2]));
        Config.putString("color4", toHexColor(inputStr[3]));
        Config.putString("color5", toHexColor(inputStr[4]));
        Config.putString("color6", toHexColor(inputStr[5]));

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
     * Masks off the alpha byte and pads the result to six uppercase hex digits. Example:
     * Color.RED, 0xFFFF0000, becomes 0xFF0000 and then '#FF0000', and 0x000000FF becomes
     * '#0000FF'.
     */
    public final String toHexColor(int color) {
        return "#" + String.format("%06X", (0xFFFFFF & color));
    }

    /**
     * The event is sticky, so one posted before registration in onStart() is still delivered. It
     * is removed after handling so a later registration does not reload again.
     */
    @Subscribe(sticky = true)
    public void onCreateOrUpdate(ThemeUpdatedEvent event) {
        // A null event throws here, before any dialog or task is started.
        Objects.requireNonNull(event);
        // progressDialog is created in onViewCreated(), so an event delivered before it has run
        // would throw here.
        progressDialog.show();
        final String str = "";
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // A new task is created each time, because an AsyncTask instance can be executed
                // only once.
                new ThemeLoadTask().execute(new String[]{str});
            }
        }, 300);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Reads every row of Themes in doInBackground() on a worker thread, then publishes the rows
     * after the samples in onPostExecute() on the main thread. As an inner class it reads and
     * writes the fragment's fields directly.
     */
    public final class ThemeLoadTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            // Columns are read by position from SELECT *, so the indices below must follow the
            // column order of the CREATE TABLE in onViewCreated(): 0 Id, 6 to 11 color1 to color6, 21
            // notchCheck, 32 infilityShape.
            Cursor rawQuery = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM Themes", null);
            List<Theme> list = new ArrayList<>();
            while (rawQuery.moveToNext()) {
                // Slot 5 reads color6 (column 11), and slot 6 repeats color1 (column 6), as
                // ThemeFragment2 reads them.
                int[] inputStr = new int[7];
                // Color.parseColor needs '#' followed by six or eight hex digits. A stored value
                // that does not parse throws IllegalArgumentException, and the load fails.
                inputStr[0] = (Color.parseColor("#" + rawQuery.getString(6)));
                inputStr[1] = (Color.parseColor("#" + rawQuery.getString(7)));
                inputStr[2] = (Color.parseColor("#" + rawQuery.getString(8)));
                inputStr[3] = (Color.parseColor("#" + rawQuery.getString(9)));
                inputStr[4] = (Color.parseColor("#" + rawQuery.getString(10)));
                inputStr[5] = (Color.parseColor("#" + rawQuery.getString(11)));
                inputStr[6] = (Color.parseColor("#" + rawQuery.getString(6)));
                // A stored 1 means true. 0 or any other value means false.
                boolean notchCheck = rawQuery.getInt(21) == 1;
                // The constructor takes the values in column order, except that the colors go in
                // as the one array built above. colorBg gets its '#' added here, while linkBg is
                // passed as stored.
                list.add(new Theme(rawQuery.getInt(0), rawQuery.getString(1), rawQuery.getInt(2), rawQuery.getInt(3), rawQuery.getInt(4), rawQuery.getInt(5), inputStr, rawQuery.getString(12), rawQuery.getInt(13), "#" + rawQuery.getString(14), rawQuery.getString(15), rawQuery.getInt(16),
                        rawQuery.getInt(17), rawQuery.getInt(18), rawQuery.getInt(19), rawQuery.getInt(20), notchCheck,
                        rawQuery.getInt(22), rawQuery.getInt(23), rawQuery.getInt(24), rawQuery.getInt(25), rawQuery.getInt(26), rawQuery.getString(27), rawQuery.getInt(28), rawQuery.getInt(29), rawQuery.getInt(30), rawQuery.getInt(31),
                        rawQuery.getString(32)));
            }
            rawQuery.close();
            return list;
        }

        @Override
        public final void onPostExecute(Object obj) {
            // Example: the 16 seed rows plus three saved themes give size 19, so indices 16, 17
            // and 18 are shown. With 16 or fewer rows the adapter keeps its previous list and no
            // change is signalled, and only the dialog below is dismissed.
            List<Theme> list = (List) obj;
            super.onPostExecute(list);
            themes = new ArrayList<>();
            // Only the user's own rows are listed: those after the 16 samples, from index 16
            if (list.size() > 16) {
                for (int i=16; i<list.size();i++) {
                    themes.add(list.get(i));
                }
                adapter.themes = themes;

                WallpaperManager wm = WallpaperManager.getInstance(context);
                WallpaperInfo info = wm.getWallpaperInfo();
                // The stored id is kept only while this app's live wallpaper or the edge service
                // is active. Otherwise it is reset to -1, so no item shows as current.
                boolean isLiveWallpaperActive = info != null && info.getPackageName().equals(context.getPackageName());
                boolean isServiceRunning = isServiceRunning(MyWallpaperWindowEdgeService.class);

                if (isLiveWallpaperActive || isServiceRunning) {
                    adapter.setCurrentThemeId(Config.getInt("id_theme"));
                } else {
                    Config.putInt("id_theme", -1);
                    adapter.setCurrentThemeId(-1);
                }

                adapter.notifyDataSetChanged();
            }
            // The guards let this step run even when the dialog was never created or has already
            // been dismissed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the many calls in this fragment that need a Context rather than the Activity.
        this.context = context;
        Log.d("MyThemeFragment", "onAttach: ");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    /**
     * Scans the services returned by ActivityManager and compares each one's fully qualified class
     * name with serviceClass. It returns false when the list is empty or when nothing matches.
     * onResume(), applyTheme() and ThemeLoadTask all call it.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 commits pendingId only on RESULT_OK and only when it was set. Any other
        // result clears the selection. The bare getActivity() call has no effect on the outcome.
        if (requestCode == 200) {
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                if (pendingId != -1) {
                    adapter.setCurrentThemeId(pendingId);
                    Config.putInt("id_theme", pendingId);
                }
            } else {
                Config.putInt("id_theme", -1);
                adapter.setCurrentThemeId(-1);
            }
        } else if (requestCode == ThemeFragment2.OVERLAY_PERMISSION_REQUEST_CODE) {
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    applyTheme(pendingTheme);
                }
            }
        }
    }
}
