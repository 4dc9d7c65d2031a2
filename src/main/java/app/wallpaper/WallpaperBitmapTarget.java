/*
 * Receives the bitmap Glide loads for applyBackground and hands it to the renderer's drawer as its
 * background.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class WallpaperBitmapTarget extends CustomTarget<Bitmap> {
    public final WallpaperBackgroundRenderer renderer;

    public WallpaperBitmapTarget(WallpaperBackgroundRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        // Replaces the drawer's background when loading finishes; onLoadCleared does nothing, so
        // the drawer keeps this bitmap.
        renderer.drawer.backgroundBitmap = bitmap;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
