/*
 * Runs a live wallpaper. Each engine draws a PathProgressView onto the wallpaper surface and
 * redraws it about every 30 ms through a Handler loop. Before the first frame, and again after
 * each restart broadcast, WallpaperBackgroundRenderer applies the stored colors, shape, animation
 * and background to the renderer. A receiver for "actionsetlivewallpaper" either stops the loop or
 * restarts it with the settings reloaded.
 */
package com.jalnetor.neon.edgeborderlight.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.progressview.PathProgressView;
import app.wallpaper.WallpaperBackgroundRenderer;

import prefs.Config;

public class MyWallpaperServiceEdges extends WallpaperService {
    @Override
    public final Engine onCreateEngine() {
        // Each call gives a new engine with its own handler loop, receiver and renderer.
        return new WallpaperEngine();
    }

    public final class WallpaperEngine extends Engine {
        /**
         * Draws one frame and then reposts itself, which makes up the render loop.
         */
        public final Runnable drawRunnable;
        public final Handler handler;
        public PathProgressView renderer;
        public int height;
        public int width;
        /**
         * Starts true, so the first frame applies every stored setting before anything is drawn.
         */
        public boolean initPending = true;
        public WallpaperBackgroundRenderer finishActions;
        public ActionReceiver receiver;

        public WallpaperEngine() {
            // Config.preferences is set before Config.getInt reads width and height below. Those values
            // are the ones stored by the themes activity, so they depend on it having run.
            Config.preferences = MyWallpaperServiceEdges.this.getApplicationContext()
                    .getSharedPreferences("EDGE_PREFS", Context.MODE_PRIVATE);
            Config.preferences.edit().apply();

            drawRunnable = new Runnable() {
                @Override
                public void run() {
                    // When running is false, the runnable returns without reposting itself, which
                    // ends the loop.
                    if (running) {
                        SurfaceHolder holder = getSurfaceHolder();
                        Throwable th;
                        try {
                            Canvas c = holder.lockCanvas();
                            // If lockCanvas returns null, the frame is skipped, but the loop still
                            // reposts itself below.
                            if (c != null && renderer != null) {
                                if (initPending) {
                                    finishActions.applyColors("actionFinishlivewallpaper");
                                    finishActions.applyHole("actionFinishlivewallpaper");
                                    finishActions.applyAnimationSettings("actionFinishlivewallpaper");
                                    finishActions.applyInfinitySettings("actionFinishlivewallpaper");
                                    finishActions.applyShape("actionFinishlivewallpaper");
                                    finishActions.applyNotch("actionFinishlivewallpaper");
                                    finishActions.applyBackground();
                                    initPending = false;
                                }
                                renderer.draw(c);
                            }
                            // The canvas is posted only if it was actually locked.
                            if (c != null) {
                                try {
                                    holder.unlockCanvasAndPost(c);
                                } catch (Exception ignored) {
                                }
                            }
                        } catch (Throwable th2) {
                            th = th2;
                        }
                        // Removing before posting keeps at most one copy queued, so restarts from
                        // several places never run two loops at once.
                        handler.removeCallbacks(drawRunnable);
                        handler.postDelayed(drawRunnable, 30);
                    }
                }
            };
            // The Handler is created after drawRunnable, but run only uses it once posted, and by
            // then the field is set.
            this.handler = new Handler();
            this.height = 0;
            this.width = 0;
            this.handler.removeCallbacks(this.drawRunnable);
            // renderer is still null here; the null check in run skips drawing until it is
            // assigned below.
            this.handler.post(this.drawRunnable);
            this.receiver = new ActionReceiver();
            MyWallpaperServiceEdges.this.registerReceiver(this.receiver, new IntentFilter("actionsetlivewallpaper"));
            MyWallpaperServiceEdges.this.getApplicationContext();
            this.renderer = new PathProgressView();
            MyWallpaperServiceEdges.this.getResources().getDimensionPixelSize(MyWallpaperServiceEdges.this.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
            this.width = Config.getInt("width");
            this.height = Config.getInt("height");
            this.finishActions = new WallpaperBackgroundRenderer(this.renderer, MyWallpaperServiceEdges.this.getApplicationContext(), this.width, this.height);
        }

        /**
         * This initializer runs before the constructor body, so running is already true when the
         * first frame is posted.
         */
        public boolean running = true;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Matches the registerReceiver call in the constructor.
            MyWallpaperServiceEdges.this.unregisterReceiver(this.receiver);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (this.renderer != null) {
                // Sizes the renderer to the real surface, which can differ from the stored screen
                // size given to finishActions.
                this.renderer.setSize(width, height);
            }
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Stops the loop when the surface goes away; a later visibility change starts it
            // again.
            this.handler.removeCallbacks(this.drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Runs the same way when the wallpaper is shown or hidden: the loop is restarted in
            // both cases.
            this.handler.removeCallbacks(this.drawRunnable);
            this.handler.post(this.drawRunnable);
        }

        public final class ActionReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context ignored, Intent i) {
                if (i.getAction().equals("actionsetlivewallpaper")) {
                    // Any value other than "stop", or none, restarts drawing.
                    if ("stop".equals(i.getStringExtra("actionStoplivewallpaper"))) {
                        WallpaperEngine.this.handler.removeCallbacks(WallpaperEngine.this.drawRunnable);
                        WallpaperEngine.this.running = false;
                    } else {
                        // Setting initPending makes the next frame reapply every stored setting
                        // before it draws.
                        WallpaperEngine.this.initPending = true;
                        WallpaperEngine.this.handler.removeCallbacks(WallpaperEngine.this.drawRunnable);
                        WallpaperEngine.this.handler.postDelayed(WallpaperEngine.this.drawRunnable, 1L);
                        WallpaperEngine.this.running = true;
                    }
                }
            }
        }
    }
}
