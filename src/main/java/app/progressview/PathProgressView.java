/*
 * Draws a rounded rectangular outline whose stroke is coloured by a rotating sweep gradient,
 * optionally masked by copies of a bitmap stamped along the outline. Every setter stores its
 * values and then calls buildPath, which rebuilds the Path and its PathMeasure, and then
 * rebuildPattern, which stamps a scaled bitmap along that measure into a view-sized mask wrapped
 * in a BitmapShader. Each draw call advances the rotation by speed, turns the gradient about the
 * view centre, and strokes the path with the gradient alone or with the gradient composed with the
 * mask. setSize or setColors must run before draw or setSpeed, because only they create
 * sweepGradient.
 */
package app.progressview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import prefs.Config;

public final class PathProgressView {
    public Paint paint = new Paint();
    public Path path;
    public PathMeasure measure;
    /**
     * Scratch buffer that getPosTan fills in rebuildPattern; it is reused for every stamp rather
     * than allocated per point.
     */
    public float[] position = new float[2];
    /**
     * Grows by speed on every draw call and is never wrapped, so it keeps increasing for as long
     * as frames are drawn.
     */
    public float rotation = 0f;
    /**
     * When true, buildPath puts the notch or wave on the right edge instead of the top, and
     * markers are placed at (width - markerY, markerX).
     */
    public boolean reversed = false;
    public Matrix matrix;
    public SweepGradient sweepGradient;
    public int[] colors;
    public Bitmap stampBitmap, patternBitmap, backgroundBitmap;
    /**
     * Half the stamp size, subtracted so that each stamp is centred on its path point instead of
     * hanging from its top-left corner.
     */
    public int stampHalfWidth;
    public int stampHalfHeight;
    public float[] gradientPositions;

    public int height = 0;
    public int waveHeight = 150;
    public int markerRadius = 60;
    /**
     * Vertical half-height of the "round" marker; it is initialised from markerRadius, so both
     * start at 60.
     */
    public int markerRadiusY = markerRadius;
    public int markerX = 200;
    public int markerY = 200;
    public String waveType = "No";
    public boolean flipped = false;
    public int lobeWidth = 150;
    /**
     * Horizontal offset of each lobe midpoint from the notch centre, set by setLayout. buildPath
     * declares a local midX that hides this field, so it reads the field as this.midX.
     */
    public int midX = 200;
    public int lobeHeight = 100;
    public int halfGap = 200;
    public int tailLength = 200;
    public int inset = 200;
    /**
     * Eight values, one x and y radius pair per corner, as addRoundRect expects. setRoundMarker
     * gives all of them the same radius.
     */
    public float[] cornerRadii = new float[]{0,0,0,0,0,0,0,0};
    public int waveShift = 150;
    public int bottomOffset = 0;
    public int waveAmplitude = 150;
    public int topOffset = 0;
    /**
     * Keeps the outline half a stroke inside the view so the stroke is not clipped at the edges.
     * The default 35 matches the default stroke of 70.
     */
    public float padding = 35f;
    /**
     * "line" strokes with the plain gradient; any other value masks the gradient with the stamped
     * pattern.
     */
    public String mode = "line";
    public Bitmap sourceBitmap;
    public String markerShape = "No";
    public float positionStep;
    public float[] tangent = new float[2];
    public float speed = 2;
    public float strokeWidth = 70;
    public int width = 0;
    public BitmapShader bitmapShader;
    public int waveSpan = 100;

    public PathProgressView() {
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        path = new Path();
        matrix = new Matrix();

        colors = new int[]{
                0xFFFF0000, // red
                0xFFFFFF00, // yellow
                0xFF00FF00, // green
                Color.parseColor("#FF03A9F4"), // light blue
                0xFF0000FF, // blue
                0xFFFF00FF, // magenta
                0xFFFF0000  // red again
        };

        // With the seven default colours the step is 1/6, about 0.1667.
        positionStep = 1f / (colors.length - 1);
        computePositions();
    }

    public final void computePositions() {
        gradientPositions = new float[colors.length];

        // With step 1/6 the stops come out as 0.083, 0.25, 0.417, 0.583, 0.75, 0.917 and 1.0. The
        // first stop sits half a step in, and the last is forced to exactly 1.
        for (int i = 0; i < colors.length; i++) {
            if (i == 0) {
                gradientPositions[0] = positionStep / 2f;
            } else if (i == colors.length - 1) {
                gradientPositions[colors.length - 1] = 1f;
            } else {
                gradientPositions[i] = gradientPositions[i - 1] + positionStep;
            }
        }
    }

    public final void draw(Canvas canvas) {
        // The gradient is turned about the view centre. Because width / 2 and height / 2 are
        // integer divisions, an odd size rounds the centre down.
        rotation = rotation + speed;
        matrix.setRotate(rotation, width / 2, height / 2);
        // sweepGradient is still null until setSize or setColors has run.
        sweepGradient.setLocalMatrix(matrix);

        // When both configured dimensions are positive, the background bitmap is rescaled to them
        // on every frame, and the result replaces the field.
        int w = Config.getInt("width");
        int h = Config.getInt("height");

        if(backgroundBitmap != null){
            if(w>0 && h>0){
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, w , h , false);
            }

            canvas.save();
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
            canvas.restore();
        }

        // In line mode the stroke width is re-applied each frame, so a width changed directly on
        // paint is overwritten here.
        if (mode.equals("line")) {
            paint.setShader(sweepGradient);
            paint.setStrokeWidth(strokeWidth);
        }else {
            // Without a mask, pattern mode returns after drawing only the background, so no
            // outline appears.
            if (patternBitmap == null || bitmapShader == null){
                return;
            }
            // DST_IN keeps the gradient colours only where the pattern has alpha, so the stroke
            // shows the gradient in the shape of the stamps. A new ComposeShader is built on every
            // frame.
            paint.setShader(new ComposeShader(sweepGradient, bitmapShader, PorterDuff.Mode.DST_IN));
        }

        canvas.drawPath(path, paint);
    }

    /**
     * The gradient is rebuilt because SweepGradient cannot have its colors changed. The step and
     * the positions are recomputed for the new color count.
     */
    public final void setColors(int[] colors){
        this.colors = colors;
        positionStep = 1f / (this.colors.length - 1);
        computePositions();
        // The gradient is centred at width / 2 and height / 2, so calling this before setSize
        // centres it at the origin. setSize later rebuilds it with the current colours and
        // positions.
        sweepGradient = new SweepGradient(width / 2, height / 2, this.colors, gradientPositions);
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;

        // buildPath must come first, because rebuildPattern stamps along the measure that
        // buildPath creates.
        buildPath(width, height, flipped, markerShape, waveType);
        rebuildPattern();
        sweepGradient = new SweepGradient(width / 2, height / 2, colors, gradientPositions);
    }

    public final void setRoundMarker(String markerType, int x, int y, int r, int ry, int cornerRadius){
        // All eight entries get the same value, so every corner of the round marker uses the same
        // radius on both axes.
        cornerRadii[0] = cornerRadius; // top-left x
        cornerRadii[2] = cornerRadius; // top-right x
        cornerRadii[3] = cornerRadius; // top-right y
        cornerRadii[1] = cornerRadius; // top-left y
        cornerRadii[4] = cornerRadius; // bottom-right x
        cornerRadii[5] = cornerRadius; // bottom-right y
        cornerRadii[6] = cornerRadius; // bottom-left x
        cornerRadii[7] = cornerRadius; // bottom-left y
        // r is the horizontal half-width and ry the vertical half-height of the round marker; a
        // circle marker uses only r.
        markerShape = markerType;
        markerRadius = r;
        markerX = x;
        markerY = y;
        markerRadiusY = ry;

        buildPath(width, height, flipped, markerShape, waveType);
        rebuildPattern();
    }

    public final void setWave(String type, int span, int waveHeight, int waveAmplitude, int waveShift){
        this.waveType = type;
        this.waveSpan = span;
        this.waveHeight = waveHeight;
        this.waveAmplitude = waveAmplitude;
        this.waveShift = waveShift;
        buildPath(width, height, flipped, markerShape, waveType);
        rebuildPattern();
    }

    public final void setLayout(boolean dir, int inset, int lobeWidth, int lobeHeight, int tailLength, int halfGap){
        this.inset = inset;
        this.tailLength = tailLength;
        this.halfGap = halfGap;
        // The argument lobeWidth is used here, not the old field. For example, inset 200 and
        // lobeWidth 150 give a lobe midpoint 175 px from the notch centre.
        this.midX = (inset + lobeWidth)/2;
        this.lobeWidth = lobeWidth;
        this.lobeHeight = lobeHeight;
        this.flipped = dir;
        buildPath(width, height, flipped, markerShape, waveType);
        rebuildPattern();
    }
    public final void setOffsets(int topOffset, int bottomOffset){
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        buildPath(width, height, flipped, markerShape, waveType);
        rebuildPattern();
    }

    public final void setStampBitmap(String mode, Bitmap sourceBitmap) {
        this.mode = mode;
        this.sourceBitmap = sourceBitmap;
        // The stamp is a square as wide as the current stroke. If the stroke width is 0 or the
        // source is null, the previous stamp is kept.
        float w = paint.getStrokeWidth();
        if (w > 0 && sourceBitmap != null) {
            this.stampBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) paint.getStrokeWidth(), (int) paint.getStrokeWidth(), false);
            this.stampHalfWidth = this.stampBitmap.getWidth() / 2;
            this.stampHalfHeight = this.stampBitmap.getHeight() / 2;
        }
        buildPath(width, height, flipped, markerShape, waveType);
        rebuildPattern();
    }

    public final void setStrokeWidth(int width){
        strokeWidth = width;
        // Integer division, so a width of 71 gives padding 35.
        padding = width/2;
        paint.setStrokeWidth(strokeWidth);
        // this.width is needed because the parameter named width hides the view-width field.
        buildPath(this.width, height, flipped, markerShape, waveType);
        // The stamp is rescaled before rebuildPattern runs, so the new pattern uses stamps that
        // match the new stroke.
        if(width > 0 && sourceBitmap != null){
            this.stampBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int)width, (int)width, false);
            this.stampHalfWidth = this.stampBitmap.getWidth() / 2;
            this.stampHalfHeight = this.stampBitmap.getHeight() / 2;
        }
        rebuildPattern();
    }

    public final void setSpeed(float speed){
        this.speed = speed;
        // This previews the next angle without storing it; draw applies its own rotation on the
        // next frame. sweepGradient must already exist.
        matrix.setRotate(rotation + this.speed, width / 2, height / 2);
        sweepGradient.setLocalMatrix(matrix);
    }

    // Stamps the scaled bitmap along the outline (and marker) to build the pattern mask.
    public final void rebuildPattern() {
        // Without a size or a stamp the existing pattern and shader are left unchanged.
        if (width <= 0 || height <= 0 || stampBitmap == null) return;
        if(measure != null) {
            patternBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas on = new Canvas(patternBitmap);

            int dist = 1;
            // Stamps are placed one stamp-width apart starting at distance 1, so they abut along
            // the outline. For example, a length of 1000 and a 70 px stamp give 14 stamps, at
            // distances 1, 71 and so on up to 911.
            int px = (int)(measure.getLength() / stampBitmap.getWidth());
            for (int i = 0; i < px; i++) {
                // PathMeasure reports only the first contour, which is the outline, so the marker
                // contour added in buildPath is not covered by this loop.
                measure.getPosTan(dist, position, tangent);
                on.save();
                // The tangent is read but not used, so stamps are drawn upright and are not
                // rotated to follow the path.
                on.translate(position[0] - stampHalfWidth, position[1] - stampHalfHeight);
                on.drawBitmap(stampBitmap, 0, 0, null);
                on.restore();
                dist = dist + stampBitmap.getWidth();
            }

            // The marker is rebuilt as its own path with its own measure, because the outline's
            // measure does not reach the marker contour.
            if(markerShape.equals("circle") || markerShape.equals("round")) {
                Path mpath = new Path();
                mpath.reset();
                if (!reversed) {
                    if (markerShape.equals("circle")) {
                        mpath.addCircle(markerX, markerY, markerRadius, Path.Direction.CW);
                    } else if (markerShape.equals("round")) {
                        mpath.addRoundRect(new RectF(markerX - markerRadius, markerY - markerRadiusY, markerX + markerRadius, markerY + markerRadiusY), cornerRadii, Path.Direction.CW);
                    }
                } else {
                    if (markerShape.equals("circle")) {
                        // In the reversed layout the marker is rotated onto the right side: x
                        // becomes width - markerY, y becomes markerX, and the round rectangle
                        // swaps its two radii.
                        mpath.addCircle(width-markerY, markerX, markerRadius, Path.Direction.CW);
                    }else if (markerShape.equals("round")) {
                        mpath.addRoundRect(new RectF((width-markerY) - markerRadiusY, markerX - markerRadius, (width-markerY) + markerRadiusY, markerX + markerRadius), cornerRadii, Path.Direction.CW);
                    }
                }
                mpath.close();

                PathMeasure mmeasure = new PathMeasure(mpath, false);

                dist = 1;
                px = (int)(mmeasure.getLength() / stampBitmap.getWidth());
                for(int i = 0; i < px; i++){
                    mmeasure.getPosTan(dist, position, tangent);

                    on.save();
                    on.translate(position[0] - stampHalfWidth, position[1] - stampHalfHeight);
                    on.drawBitmap(stampBitmap, 0, 0, null);
                    on.restore();

                    dist = dist + stampBitmap.getWidth();

                }
            }
        }

        // The mask is the size of the view, so CLAMP only extends its edge pixels beyond its
        // bounds.
        if (patternBitmap != null) {
            bitmapShader = new BitmapShader(
                    patternBitmap,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
            );
        }
    }

    // Builds the rounded outline with an optional notch or wave on the top (or right, when reversed) edge, plus the marker shape.
    public final void buildPath(int width, int height, boolean flipped, String mType, String waveType) {
        // The outline is traced clockwise, starting after the rounded top-left corner, whose size
        // is topOffset.
        path.reset();
        path.moveTo(topOffset + padding, padding);

        // Holds the centre coordinate of the edge that carries the notch or wave: half the width
        // for the top edge, half the height for the right edge.
        int midX = 0;
        if(!reversed){
            // The notch runs straight to midX - inset - tailLength, curves down to depth
            // lobeHeight, crosses flat from midX - halfGap to midX + halfGap, and mirrors back up.
            // For example, width 1000 with the defaults puts the flat bottom between x 300 and
            // 700.
            if (flipped) {
                midX = width / 2;
                path.lineTo(midX - inset - tailLength, padding);
                path.cubicTo(midX - inset - tailLength, padding, midX - inset, padding, midX - this.midX, padding + lobeHeight / 2);
                path.cubicTo(midX - this.midX, padding + lobeHeight / 2, midX - lobeWidth, padding + lobeHeight, midX - halfGap, padding + lobeHeight);
                path.lineTo(midX + halfGap, padding + lobeHeight);
                path.cubicTo(midX + halfGap, padding + lobeHeight, midX + lobeWidth, padding + lobeHeight, midX + this.midX, padding + lobeHeight / 2);
                path.cubicTo(midX + this.midX, padding + lobeHeight / 2, midX + inset, padding, midX + inset + tailLength, padding);
            }else {
                // The wave types are matched as exact strings; any other value, such as the
                // default "No", leaves the top edge straight.
                if (waveType.equals("infilityV")) {
                    midX = width / 2;
                    path.lineTo(midX - waveSpan - waveAmplitude, padding);
                    // The V dip is deepest at the centre, where the control point reaches padding
                    // + waveAmplitude + waveShift + waveHeight.
                    path.cubicTo(midX - waveSpan - waveAmplitude, padding, midX - waveSpan, padding, midX - waveSpan / 2, padding + waveAmplitude + waveHeight / 2);
                    path.cubicTo(midX - waveSpan / 2, padding + waveAmplitude + waveHeight / 2, midX, padding + waveAmplitude + waveShift + waveHeight, midX + waveSpan / 2, padding + waveAmplitude + waveHeight / 2);
                    path.cubicTo(midX + waveSpan / 2, padding + waveAmplitude + waveHeight / 2, midX + waveSpan, padding, midX + waveSpan + waveAmplitude, padding);
                } else if (waveType.equals("infilityU")) {
                    midX = width / 2;
                    path.lineTo(midX - waveSpan - waveAmplitude, padding);
                    // The U runs down vertical sides at midX ± waveSpan to padding + waveAmplitude
                    // + waveHeight, then closes with a rounded bottom whose control points are a
                    // fixed 100 px deeper.
                    path.cubicTo(midX - waveSpan - waveAmplitude, padding, midX - waveSpan, padding, midX - waveSpan, padding + waveAmplitude);
                    path.lineTo(midX - waveSpan, padding + waveAmplitude + waveHeight);
                    path.cubicTo(midX - waveSpan, padding + waveAmplitude + waveHeight, midX - waveSpan, padding + waveAmplitude + waveHeight + 100, midX, padding + waveAmplitude + waveHeight + 100);
                    path.cubicTo(midX, padding + waveAmplitude + waveHeight + 100, midX + waveSpan, padding + waveAmplitude + waveHeight + 100, midX + waveSpan, padding + waveAmplitude + waveHeight);
                    path.lineTo(midX + waveSpan, padding + waveAmplitude);
                    path.cubicTo(midX + waveSpan, padding + waveAmplitude, midX + waveSpan, padding, midX + waveSpan + waveAmplitude, padding);
                }
            }
            path.lineTo(width - topOffset - padding, padding);
            // A cubic with both control points at the corner rounds it over a distance of
            // topOffset; with topOffset 0 the corner stays sharp.
            path.cubicTo(width - topOffset - padding, padding, width - padding, padding, width - padding, topOffset + padding);
            path.lineTo(width - padding, height - padding - bottomOffset);
            path.cubicTo(width - padding, height - padding - bottomOffset, width - padding, height - padding, width - padding - bottomOffset, height - padding);
        }else {
            // The same shapes are rotated onto the right edge: depth is measured inward from width
            // - padding, and positions along the edge are centred on height / 2.
            path.lineTo(width - topOffset - padding, padding);
            path.cubicTo(width - topOffset - padding, padding, width - padding, padding, width - padding, topOffset + padding);

            if (flipped) {
                midX = height / 2;
                path.lineTo(width - padding, midX - inset - tailLength);
                path.cubicTo(width - padding, midX - inset - tailLength, width - padding, midX - inset, width - padding - this.lobeHeight / 2, midX - this.midX);
                path.cubicTo(width - padding - this.lobeHeight / 2, midX - this.midX, width - padding - lobeHeight, midX - lobeWidth, width - padding - lobeHeight, midX - halfGap);
                path.lineTo(width - padding - lobeHeight, midX + halfGap);
                path.cubicTo(width - padding - lobeHeight, midX + halfGap, width - padding - lobeHeight, midX + lobeWidth, width - padding - lobeHeight / 2, midX + this.midX);
                path.cubicTo(width - padding - lobeHeight / 2, midX + this.midX, width - padding, midX + inset, width - padding, midX + inset + tailLength);

            }else {
                if (waveType.equals("infilityV")) {
                    midX = height / 2;
                    path.lineTo(width - padding, midX - waveSpan - waveAmplitude);
                    path.cubicTo(width - padding, midX - waveSpan - waveAmplitude, width - padding, midX - waveSpan, width - padding - waveAmplitude - waveHeight / 2, midX - waveSpan / 2);
                    path.cubicTo(width - padding - waveAmplitude - waveHeight / 2, midX - waveSpan / 2, width - padding - waveAmplitude - waveShift - waveHeight, midX, width - padding - waveAmplitude - waveHeight / 2, midX + waveSpan / 2);
                    path.cubicTo(width - padding - waveAmplitude - waveHeight / 2, midX + waveSpan / 2, width - padding, midX + waveSpan, width - padding, midX + waveSpan + waveAmplitude);
                } else if (waveType.equals("infilityU")) {
                    midX = height / 2;
                    path.lineTo(width - padding, midX - waveSpan - waveAmplitude);
                    path.cubicTo(width - padding, midX - waveSpan - waveAmplitude, width - padding, midX - waveSpan, width - padding - waveAmplitude, midX - waveSpan);
                    path.lineTo(width - padding - waveAmplitude - waveHeight, midX - waveSpan);
                    path.cubicTo(width - padding - waveAmplitude - waveHeight, midX - waveSpan, width - padding - waveAmplitude - waveHeight - 100, midX - waveSpan, width - padding - waveAmplitude - waveHeight - 100, midX);
                    path.cubicTo(width - padding - waveAmplitude - waveHeight - 100, midX, width - padding - waveAmplitude - waveHeight - 100, midX + waveSpan, width - padding - waveAmplitude - waveHeight, midX + waveSpan);
                    path.lineTo(width - padding - waveAmplitude, midX + waveSpan);
                    path.cubicTo(width - padding - waveAmplitude, midX + waveSpan, width - padding, midX + waveSpan, width - padding, midX + waveSpan + waveAmplitude);
                }

            }
            path.lineTo(width - padding, height - padding - bottomOffset);
            path.cubicTo(width - padding, height - padding - bottomOffset, width - padding, height - padding, width - padding - bottomOffset, height - padding);
        }
        // The bottom and left edges are shared by both layouts; the bottom corners are rounded by
        // bottomOffset.
        path.lineTo(padding + bottomOffset, height - padding);
        path.cubicTo(padding + bottomOffset, height - padding, padding, height - padding, padding, height - padding - bottomOffset);
        path.lineTo(padding, padding + topOffset);
        path.cubicTo(padding, padding + topOffset, padding, padding, padding + topOffset, padding);
        // The path runs 20 px past its starting point, so the end of the outline overlaps its
        // first segment.
        path.lineTo(padding + topOffset + 20, padding);

        // The marker is added as a separate contour after the outline, and rebuildPattern stamps
        // it through its own measure.
        if(!reversed) {
            if (mType.equals("circle")) {
                path.addCircle(markerX, markerY, markerRadius, Path.Direction.CW);
            } else if (mType.equals("round")) {
                path.addRoundRect(new RectF(markerX - markerRadius, markerY - markerRadiusY, markerX + markerRadius, markerY + markerRadiusY), cornerRadii, Path.Direction.CW);
            }
        }else {
            if (mType.equals("circle")) {
                path.addCircle(width-markerY, markerX, markerRadius, Path.Direction.CW);
            } else if (mType.equals("round")) {
                path.addRoundRect(new RectF((width-markerY)-markerRadiusY, markerX - markerRadius, (width-markerY)+markerRadiusY, markerX+markerRadius), cornerRadii, Path.Direction.CW);
            }
        }

        path.close();
        // forceClosed is false, so the measured length comes from the outline contour exactly as
        // traced.
        measure = new PathMeasure(path, false);
    }
}
