package com.jalnetor.neon.edgeborderlight.windowmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.gogone.edge.glow.R;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;

import java.util.Objects;

import app.wallpaper.WallpaperBackgroundRenderer;
import callbacks.ShapeCallback;
import prefs.Config;
import tasks.ShapeLoader;

/**
 * Shows the edge light over other apps: an untouchable, transparent, full-screen overlay window
 * holding an EdgeBorderLightView drawn from the unprefixed settings that applyTheme and the editor
 * store. "actionChangeWindowManager" broadcasts re-read one part of them ("All", "Border", "Color",
 * "Notch"), and an "app_running" command hides the window while the editor is in front.
 */
public class MyWallpaperWindowEdgeService extends Service {
    /**
     * Channel id for the foreground notification; buildNotification creates the channel under this
     * id.
     */
    public static final String CHANNEL_ID = "edge_light_overlay";
    public WindowManager windowManager;
    public EdgeBorderLightView edgeBorderLightView;
    public WallpaperBackgroundRenderer renderer;
    public ChangeWindowReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the start command builds the window; "app_running" before that finds no view and is
        // ignored.
        if ("test.action.start".equals(intent.getAction())) {
            // Started with startForegroundService from API 26, so it must go foreground at once.
            startForeground(1, buildNotification());
            // Missing extras read as 0 and become the window and renderer size unchanged.
            showWindow(intent.getIntExtra("width", 0), intent.getIntExtra("height", 0));
        } else if ("app_running".equals(intent.getAction()) && edgeBorderLightView != null) {
            // The editor draws its own preview while it is in front.
            edgeBorderLightView.setVisibility(intent.getBooleanExtra("value_app_running", false) ? View.GONE : View.VISIBLE);
        }
        // If the process is killed, the system does not recreate the service; a new start command
        // is needed.
        return START_NOT_STICKY;
    }

    public final Notification buildNotification() {
        // From API 26 a notification needs a channel; creating one that exists again leaves its
        // importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.text_overlay_running), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_theme)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.text_overlay_running))
                .build();
    }

    /**
     * The width and height are the screen's real size, so the window covers the status and
     * navigation bars too.
     */
    public final void showWindow(int width, int height) {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        edgeBorderLightView = new EdgeBorderLightView(this);
        // The renderer writes into the view's border, so the view must exist first, and
        // applySettings below needs the renderer.
        renderer = new WallpaperBackgroundRenderer(edgeBorderLightView.border, this, width, height);
        // Settings go in before addView, so the first frame already shows them.
        applySettings("All");
        // TYPE_APPLICATION_OVERLAY is required from API 26; older versions only have TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // NOT_TOUCHABLE passes touches to the apps below and NOT_FOCUSABLE keeps key input away.
        // LAYOUT_IN_SCREEN with NO_LIMITS lets the window span the bars. TRANSLUCENT keeps the
        // alpha channel.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // Puts the window's origin at the screen's top-left corner.
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(edgeBorderLightView, params);
        receiver = new ChangeWindowReceiver();
        registerReceiver(receiver, new IntentFilter("actionChangeWindowManager"));
    }

    /**
     * Reads the settings for one part from Config into the border. Colours go first, because
     * setting the speed needs the gradient they build. "Notch" covers the hole and the infility
     * too, as the editor sends it for all three.
     */
    public final void applySettings(String part) {
        // The receiver passes "" for a missing part; that matches no branch and only redraws.
        boolean all = part.equals("All");
        if (all || part.equals("Color")) {
            renderer.applyColors("actionDemolivewallpaper");
        }
        if (all || part.equals("Border")) {
            renderer.applyAnimationSettings("actionDemolivewallpaper");
            // A null shape leaves the current stamp. The loader delivers later on the main thread,
            // after the invalidate below.
            String shape = Config.getString("shape");
            if (shape != null) {
                new ShapeLoader(this, shape, new ShapeCallback(edgeBorderLightView, shape)).execute(new Void[0]);
            }
        }
        if (all || part.equals("Notch")) {
            renderer.applyNotch("actionDemolivewallpaper");
            renderer.applyHole("actionDemolivewallpaper");
            renderer.applyInfinitySettings("actionDemolivewallpaper");
        }
        edgeBorderLightView.invalidate();
    }

    @Override
    public void onDestroy() {
        // Both the view and the receiver are set only in showWindow, so this one check covers
        // both.
        if (edgeBorderLightView != null) {
            windowManager.removeView(edgeBorderLightView);
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public final class ChangeWindowReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            applySettings(Objects.toString(intent.getStringExtra("ControlWindow"), ""));
        }
    }
}
