/*
 * Robolectric tests that drive the themes activity through its tabs, the home list of seeded
 * themes, the user's own theme list and the settings page, and check the intents, services, stored
 * settings and database rows that result. Each test launches through launch(), which records the
 * controller so stop() can wind it down, and idles the main looper so posted work has run before
 * any assertion. AsyncTask work runs inline by default, so database reads and writes finish within
 * a click. Tap helpers reset lastTapTime before each click, and fragments are read straight from
 * the activity's fragment manager.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gogone.edge.glow.R;
import com.google.android.material.tabs.TabLayout;
import com.jalnetor.neon.edgeborderlight.livewallpaper.MyWallpaperServiceEdges;
import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import app.model.Theme;
import app.theme.SettingsFragment;
import app.theme.ThemeFragment;
import app.theme.ThemeFragment2;
import database.ThemeDatabase;
import events.ThemeSavedEvent;
import events.ThemeUpdatedEvent;

@RunWith(RobolectricTestRunner.class)
public class ThemesJalneTorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller launch() builds, in launch order, so stop() can pause and stop each one
     * after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void runTasksInline() {
        // Runs every AsyncTask on the thread that executes it, so work a click starts is done by
        // the next line; one test swaps in a background thread for a while and then puts this
        // back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stop() {
        for (ActivityController<?> c : started) c.pause().stop();
    }

    private ThemesJalneTorActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so its tabs and
        // fragments exist before idle() runs.
        started.add(Robolectric.buildActivity(ThemesJalneTorActivity.class).setup());
        idle();
        return (ThemesJalneTorActivity) started.get(started.size() - 1).get();
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due by then, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Fragment> T fragment(ThemesJalneTorActivity a, Class<T> type) {
        // Returns the first attached fragment of the requested class, or null when there is none
        // yet, for example a pager page never created.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so the RecyclerView has bound its rows; a position with no bound holder
        // gives null and the next call throws NullPointerException.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Object tabTint(TabLayout tabs, int i) {
        // A null colour filter marks the selected tab's icon and a non-null one a tinted,
        // unselected icon, as the first test checks both ways.
        return ((android.widget.ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab)).getColorFilter();
    }

    /**
     * Clicks the row, which opens the fragment's pickerDialog, then clicks the given button in
     * that dialog.
     */
    private static void tap(ThemeFragment2 home, int position, int button) {
        home.lastTapTime = 0;
        row(home.binding.rclTheme, position).performClick();
        idle();
        // The choice is laid out whole: its label on one line, at the button's full height.
        TextView choice = home.pickerDialog.findViewById(button);
        assertEquals(1, choice.getLineCount());
        assertTrue(choice.getHeight() >= choice.getMinimumHeight());
        choice.performClick();
    }

    private static void clickSwitch(ThemeFragment2 home) {
        home.lastTapTime = 0;
        home.binding.swEnableWallpaper.performClick();
    }

    /**
     * Sets what ActivityManager reports as running: one entry naming the overlay service, or an
     * empty list.
     */
    private void overlayRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MyWallpaperWindowEdgeService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running ? Collections.singletonList(info) : new ArrayList<>());
    }

    private long rows() {
        return DatabaseUtils.longForQuery(new ThemeDatabase(app).getReadableDatabase(), "SELECT COUNT(*) FROM Themes", null);
    }

    private static Theme editorTheme(Intent editor, String active) {
        // The "active" extra carries the editor's mode, "create" or "update" in these tests, and
        // the theme travels as a Serializable inside the "bundle" extra.
        assertEquals(MainJalneTorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(active, editor.getStringExtra("active"));
        return (Theme) editor.getBundleExtra("bundle").getSerializable("theme");
    }

    @Test
    public void tabsSwitchPagesAndRetintIconsAndNewThemeOpensTheEditor() {
        ThemesJalneTorActivity a = launch();
        TabLayout tabs = a.binding.tabLayoutDiet;
        assertNull(tabTint(tabs, 0));
        assertNotNull(tabTint(tabs, 2));
        tabs.getTabAt(2).select();
        idle();
        assertEquals(2, a.binding.pagerdiet.getCurrentItem());
        assertNull(tabTint(tabs, 2));
        assertNotNull(tabTint(tabs, 0));

        a.binding.imgNewTheme.performClick();
        Theme theme = editorTheme(shadowOf(a).getNextStartedActivity(), "create");
        assertEquals("Custom color", theme.title);
        assertEquals(a.screenWidth / 2, theme.holeX);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeSeedsOnceAppliesAsOverlayOrWallpaperAndTheSwitchTurnsItOff() throws Exception {
        ThemesJalneTorActivity a = launch();
        // A second launch must not seed again: the table still holds 16 rows.
        launch();
        assertEquals(16, rows());
        ThemeFragment2 home = fragment(a, ThemeFragment2.class);
        assertEquals(16, home.themeAdapter.getItemCount());
        ShadowActivity shadow = shadowOf(a);

        // Overlay: asks for the permission, then starts the service with the theme's settings.
        ShadowSettings.setCanDrawOverlays(false);
        tap(home, 0, R.id.btnOverlay);
        Intent ask = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // With the permission now granted, delivering RESULT_OK for the request makes the activity
        // start the overlay service.
        shadow.receiveResult(ask, Activity.RESULT_OK, null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("test.action.start", service.getAction());
        // The width extra matches the stored width; the colour and shape checked next come from
        // row 0's theme.
        assertEquals(prefs.Config.getInt("width"), service.getIntExtra("width", -1));
        assertEquals("#EB1111", prefs.Config.getString("color1"));
        assertEquals("emojiCool", prefs.Config.getString("shape"));
        assertEquals(((Theme) home.themes.get(0)).id, prefs.Config.getInt("id_theme"));
        assertEquals(0, home.themeAdapter.selectedIndex);
        assertEquals(R.drawable.switch_on, shadowOf(home.binding.swEnableWallpaper.getDrawable()).getCreatedFromResId());

        // The switch turns the running overlay off, or says that nothing is on.
        overlayRunning(true);
        // The reset works off the main thread; the list hears of it on the main thread.
        List<Boolean> onMain = new CopyOnWriteArrayList<>();
        home.themeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // A single background thread runs the reset, so its result reaches the list through the
        // main looper; the loop waits up to 100 rounds of 20 ms, idling each round, until the
        // reset dialog closes.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        clickSwitch(home);
        for (int i = 0; i < 100 && home.resetDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Exactly two range changes arrived, both on the main looper.
        assertEquals(Arrays.asList(true, true), onMain);
        assertEquals(R.drawable.switch_off, shadowOf(home.binding.swEnableWallpaper.getDrawable()).getCreatedFromResId());
        assertEquals("test.action.stop", shadowOf(app).getNextStoppedService().getAction());
        // After the reset, -1 in id_theme and in selectedIndex shows that no theme is selected.
        assertEquals(-1, prefs.Config.getInt("id_theme"));
        assertEquals(-1, home.themeAdapter.selectedIndex);
        overlayRunning(false);
        // With no overlay reported running, the switch only shows a toast.
        clickSwitch(home);
        assertEquals("No theme is selected", ShadowToast.getTextOfLatestToast());

        // Wallpaper: writes the finish_* settings and opens the chooser; OK marks the theme.
        tap(home, 1, R.id.btnWallpaper);
        assertEquals("emojiLol", prefs.Config.getString("finish_shape"));
        assertEquals("#F9B642", prefs.Config.getString("finish_color1"));
        // The wallpaper path starts the live wallpaper chooser for a result, naming the edges
        // wallpaper service as its component.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(MyWallpaperServiceEdges.class.getName(), ((ComponentName) chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        shadow.receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(((Theme) home.themes.get(1)).id, prefs.Config.getInt("id_theme"));
        assertEquals(1, home.themeAdapter.selectedIndex);

        // A chooser left without setting it applies the chosen theme as an overlay instead.
        tap(home, 2, R.id.btnWallpaper);
        // RESULT_CANCELED takes the overlay path with row 2's theme: the service starts and the
        // plain shape setting, not finish_shape, is written.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("test.action.start", shadowOf(app).getNextStartedService().getAction());
        assertEquals("emojiLove", prefs.Config.getString("shape"));
        assertEquals(((Theme) home.themes.get(2)).id, prefs.Config.getInt("id_theme"));
    }

    @Test
    public void listsReloadAfterTheEditorSavesAndMyThemesEditsAndDeletes() {
        ThemesJalneTorActivity a = launch();
        SQLiteDatabase db = new ThemeDatabase(app).getWritableDatabase();
        // Copies the row with Id 1 through a temp table, with a new title and colours and a NULL
        // Id so the insert gets a fresh key.
        db.execSQL("CREATE TEMP TABLE c AS SELECT * FROM Themes WHERE Id = 1");
        db.execSQL("UPDATE c SET Id = NULL, title = 'Mine', color5 = '555555', color6 = '666666'");
        db.execSQL("INSERT INTO Themes SELECT * FROM c");
        // Sticky posts also reach subscribers that register after the post.
        EventBus.getDefault().postSticky(new ThemeSavedEvent());
        EventBus.getDefault().postSticky(new ThemeUpdatedEvent());
        idle();
        // 16 seeded rows plus the copy give 17; My Themes lists only the copy.
        assertEquals(17, fragment(a, ThemeFragment2.class).themeAdapter.getItemCount());
        ThemeFragment mine = fragment(a, ThemeFragment.class);
        assertEquals(1, mine.adapter.getItemCount());
        Theme theme = (Theme) mine.adapter.themes.get(0);
        assertEquals("Mine", theme.title);
        // color6 '666666' comes back as colors[5], the sixth entry, with full alpha: 0xFF666666.
        assertEquals(0xFF666666, theme.colors[5]);

        // Brings the My Themes page into view so its row gets laid out.
        a.binding.tabLayoutDiet.getTabAt(1).select();
        row(mine.binding.rclTheme, 0).findViewById(R.id.txtEdit).performClick();
        assertEquals(theme.id, editorTheme(shadowOf(a).getNextStartedActivity(), "update").id);
        // Delete empties the list and removes the row, leaving the 16 seeded ones.
        row(mine.binding.rclTheme, 0).findViewById(R.id.txtDelete).performClick();
        assertEquals(0, mine.adapter.getItemCount());
        assertEquals(16, rows());
    }

    /**
     * Registers an ACTION_VIEW resolver for the given URI when one is passed, clicks, and returns
     * the started activity's data; registrations add up across calls.
     */
    private String opened(View button, String resolvable) {
        if (resolvable != null) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = info.activityInfo.name = "viewer";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(resolvable)), info);
        }
        button.performClick();
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void settingsRateShareMoreAppsAndPrivacyPolicy() {
        ThemesJalneTorActivity a = launch();
        a.binding.tabLayoutDiet.getTabAt(2).select();
        idle();
        SettingsFragment settings = fragment(a, SettingsFragment.class);
        String web = "https://play.google.com/store/apps/details?id=com.gogone.edge.glow";
        String store = "market://details?id=com.gogone.edge.glow";
        // With activity checks on, an intent that resolves nowhere fails to start. With only the
        // web URL registered, rate opens it; once the store URI is registered too, rate opens
        // that, so the store URI wins when both resolve.
        shadowOf(app).checkActivities(true);
        assertEquals(web, opened(settings.binding.rate, web));
        assertEquals(store, opened(settings.binding.rate, store));
        // Checks are off again, so the more-apps button opens its developer page with nothing
        // registered.
        shadowOf(app).checkActivities(false);
        assertTrue(opened(settings.binding.more, null).startsWith("https://play.google.com/store/apps/dev?id="));

        settings.binding.share.performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(web));

        settings.binding.privacy.performClick();
        Intent policy = shadowOf(a).getNextStartedActivity();
        assertEquals(PolicyJalneTorActivity.class.getName(), policy.getComponent().getClassName());
        // Builds the policy activity from the very intent, and takes the first child of the
        // content view's first child as its text.
        ViewGroup root = Robolectric.buildActivity(PolicyJalneTorActivity.class, policy).setup().get().findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().contains("sends none of this anywhere"));
    }
}
