package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the image cropper's CropImageView (not served): an ImageView whose cropped image is
 * the largest centred part of its image in the set aspect ratio, or the whole image when the ratio
 * is not fixed. It draws no crop frame.
 */
public class CropImageView extends ImageView {
    public final CropOverlay cropOverlay = new CropOverlay();
    public boolean showCropOverlay;
    public boolean fixedAspectRatio;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowCropOverlay(boolean show) {
        showCropOverlay = show;
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
    }

    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (!fixedAspectRatio || cropOverlay.aspectRatioX <= 0 || cropOverlay.aspectRatioY <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = (int) ((long) width * cropOverlay.aspectRatioY / cropOverlay.aspectRatioX);
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = (int) ((long) height * cropOverlay.aspectRatioX / cropOverlay.aspectRatioY);
        }
        // Takes the centred part; the real view crops the window the user moved.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                Math.max(width, 1), Math.max(height, 1));
    }

    /**
     * The crop frame's settings: the width:height ratio it keeps.
     */
    public static class CropOverlay {
        public int aspectRatioX = 1;
        public int aspectRatioY = 1;

        public void setAspectRatioX(int x) {
            aspectRatioX = x;
        }

        public void setAspectRatioY(int y) {
            aspectRatioY = y;
        }
    }
}
