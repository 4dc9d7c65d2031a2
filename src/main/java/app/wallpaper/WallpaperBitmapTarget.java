package app.wallpaper;

import android.graphics.Bitmap;

import app.target.ImageTarget;

/**
 * Hands a bitmap loaded by the image request straight to the renderer's drawer as its background;
 * clearing the load leaves the current background as it is.
 */
public final class WallpaperBitmapTarget extends ImageTarget<Bitmap> {
    public final WallpaperBackgroundRenderer renderer;

    public WallpaperBitmapTarget(WallpaperBackgroundRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        renderer.drawer.backgroundBitmap = bitmap;
    }

    @Override
    public final void onLoadCleared() {
    }
}
