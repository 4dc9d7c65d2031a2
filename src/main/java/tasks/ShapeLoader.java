/*
 * Runs WallpaperBackgroundRenderer.decodeStamp on a background thread and passes the bitmap to the
 * callback in onPostExecute, which runs on the main thread where views may be touched. Like any
 * AsyncTask, an instance can be executed only once.
 */
package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.wallpaper.WallpaperBackgroundRenderer;
import callbacks.ShapeCallback;

/**
 * Decodes a shape's stamp bitmap off the main thread and hands it to the callback.
 */
public final class ShapeLoader extends AsyncTask<Void, Void, Bitmap> {
    public final Context context;
    public final String shape;
    public final ShapeCallback callback;

    public ShapeLoader(Context context, String shape, ShapeCallback callback) {
        this.context = context;
        this.shape = shape;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return WallpaperBackgroundRenderer.decodeStamp(context, shape);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The result goes over unchecked, null included.
        callback.onShapeLoaded(bitmap);
    }
}
