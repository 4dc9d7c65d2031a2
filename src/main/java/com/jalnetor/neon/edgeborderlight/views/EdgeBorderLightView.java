/*
 * Hosts a PathProgressView that does all the drawing: the setters forward notch, hole, infility
 * and corner values to it unchanged, onSizeChanged gives it the view's size, and onDraw draws it
 * and asks for the next frame.
 */
package com.jalnetor.neon.edgeborderlight.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.progressview.PathProgressView;

/**
 * Shows the animated edge border: sizes the border to this view and keeps drawing it.
 */
public class EdgeBorderLightView extends View {
    /**
     * Public so callers such as ShapeCallback and the wallpaper renderer configure it directly.
     */
    public final PathProgressView border = new PathProgressView();

    public EdgeBorderLightView(Context context) {
        super(context);
    }

    public EdgeBorderLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNotch(boolean check, int top, int bottom, int height, int radiusTop, int radiusBottom) {
        border.setLayout(check, top, bottom, height, radiusTop, radiusBottom);
    }

    public void setHole(String shape, int x, int y, int radiusX, int radiusY, int corner) {
        border.setRoundMarker(shape, x, y, radiusX, radiusY, corner);
    }

    public void setInfility(String shape, int width, int height, int radiusTop, int radiusBottom) {
        border.setWave(shape, width, height, radiusTop, radiusBottom);
    }

    public void setCorner(int top, int bottom) {
        border.setOffsets(top, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        border.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero-sized view draws nothing and also stops requesting frames.
        if (getWidth() > 0 && getHeight() > 0) {
            border.draw(canvas);
            // Invalidating from onDraw schedules another draw every frame, which keeps the border
            // animating while shown.
            invalidate();
        }
    }
}
