package callbacks;

import android.graphics.Bitmap;

import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;

/**
 * Gives a decoded stamp to the light view's border, which draws the shape with it ("line" has none).
 */
public final class ShapeCallback {
    public final EdgeBorderLightView edgeBorderLightView;
    /**
     * Fixed at construction, so a bitmap that loads later is still applied to the shape it was
     * requested for.
     */
    public final String shape;

    public ShapeCallback(EdgeBorderLightView edgeBorderLightView, String shape) {
        this.edgeBorderLightView = edgeBorderLightView;
        this.shape = shape;
    }

    public void onShapeLoaded(Bitmap bitmap) {
        // The border keeps the bitmap under this shape name.
        edgeBorderLightView.border.setStampBitmap(shape, bitmap);
    }
}
