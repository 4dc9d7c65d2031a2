/*
 * Pushes stored settings into a PathProgressView: a background bitmap, speed and stroke width, a
 * color list, hole, wave, notch layout and a stamp bitmap. Each apply method except
 * applyBackground takes the active theme name, where "actionDemolivewallpaper" reads the plain
 * Config keys and any other name reads the same keys with a "finish_" prefix. applyBackground
 * reads only "finish_" keys and picks the current system wallpaper, an image file loaded through
 * Glide, or a solid color. Results land in the shared drawer's field or setters, and width and
 * height must be positive before the wallpaper and solid-color branches do anything.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.gogone.edge.glow.R;

import compat.ColorResolver;
import app.progressview.PathProgressView;
import prefs.Config;

import java.io.File;

/**
 * Holds the target view and the size its background bitmap must match; the fields are public and
 * can be set after construction, so a later applyBackground call uses the current width and
 * height.
 */
public final class WallpaperBackgroundRenderer {
    /**
     * Receives every result, either through its setters or by direct assignment of
     * backgroundBitmap, here and from WallpaperBitmapTarget.
     */
    public PathProgressView drawer;
    public Context context;
    /**
     * Width and height of the background bitmap to build; zero or negative values make
     * applyBackground skip the wallpaper and color branches.
     */
    public int width;
    public int height;

    public WallpaperBackgroundRenderer(PathProgressView drawer, Context context, int width, int height) {
        this.drawer = drawer;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /**
     * Turns any Drawable into a Bitmap: a BitmapDrawable that already holds a bitmap returns that
     * same instance, and anything else is drawn into a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap bitmap;
            // Drawables with no intrinsic size report -1, as a ColorDrawable does, so they get a
            // 1x1 bitmap; a solid-color wallpaper thus becomes one pixel that applyBackground
            // later stretches to the full size.
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the canvas, or the drawable would draw at whatever bounds it last
            // had and could leave the bitmap partly empty.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Suppresses only the lint check for a missing permission around the wallpaper read.
     */
    @SuppressLint("MissingPermission")
    public final void applyBackground() {
        // Type 1 uses the system wallpaper, type 2 an image file, and every other value, 0
        // included, a solid color.
        int backgroundType = Config.getInt("finish_background");
        String backgroundColor = Config.getString("finish_backgroundcolor");
        String backgroundLink = Config.getString("finish_backgroundlink");
        if (backgroundType == 1) {
            // Skipped, as in the other branches, until the size is known.
            if (width <= 0 || height <= 0) return;
            WallpaperManager manager = WallpaperManager.getInstance(context);
            Drawable wallpaperDrawable = manager.getDrawable();
            Bitmap bitmap = drawableToBitmap(wallpaperDrawable);
            // Scaling without filtering picks nearest pixels; a 1x1 bitmap from a color wallpaper
            // scaled to 1080x2340 becomes a uniform fill of that color.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            drawer.backgroundBitmap = resizedBitmap;
        } else if (backgroundType == 2) {
            // With no stored path the method returns and the drawer keeps whatever background it
            // had.
            if (backgroundLink == null) return;
            File file = new File(backgroundLink);
            if (file.exists()) {
                // Glide loads the file asynchronously and decodes it at width by height, so
                // applyBackground returns before the bitmap exists; WallpaperBitmapTarget assigns
                // it to the drawer when the load finishes.
                RequestBuilder requestBuilder = (RequestBuilder) (Glide.with(context).asBitmap().load(backgroundLink))
                        .override(width, height);
                requestBuilder.into(new WallpaperBitmapTarget(this));
            } else if (width > 0 && height > 0) {
                // A path that no longer exists falls back to the solid color, skipped like the
                // default branch until the size is known.
                Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bgBitmap);
                int colorValue;
                if (backgroundColor != null) {
                    // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name and
                    // throws IllegalArgumentException for anything else.
                    colorValue = Color.parseColor(backgroundColor);
                } else {
                    // Falls back to the app's color_000000 resource when no color string is
                    // stored.
                    colorValue = ColorResolver.getColor(context, R.color.color_000000);
                }
                canvas.drawColor(colorValue);
                drawer.backgroundBitmap = bgBitmap;
            }
        } else {
            // Same solid fill as the missing-file fallback, used for every type other than 1 and
            // 2.
            if (width > 0 && height > 0) {
                Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bgBitmap);
                int colorValue;
                if (backgroundColor != null) {
                    colorValue = Color.parseColor(backgroundColor);
                } else {
                    colorValue = ColorResolver.getColor(context, R.color.color_000000);
                }
                canvas.drawColor(colorValue);
                drawer.backgroundBitmap = bgBitmap;
            }
        }
    }

    public final void applyAnimationSettings(String activeTheme) {
        int speed;
        int size;
        int top;
        int bottom;
        // The theme name selects the key set: the plain keys for this name, "finish_" keys for any
        // other; the name must be non-null because equals is called on it.
        if (activeTheme.equals("actionDemolivewallpaper")) {
            speed = Config.getInt("speed");
            size = Config.getInt("size");
            top = Config.getInt("top");
            bottom = Config.getInt("bottom");
        } else {
            speed = Config.getInt("finish_speed");
            size = Config.getInt("finish_size");
            top = Config.getInt("finish_top");
            bottom = Config.getInt("finish_bottom");
        }
        // The three values go to the drawer unchanged, with top and bottom passed together as
        // offsets.
        drawer.setSpeed(speed);
        drawer.setStrokeWidth(size);
        drawer.setOffsets(top, bottom);
    }

    public final void applyColors(String activeTheme) {
        String color1, color2, color3, color4, color5, color6;
        if (activeTheme.equals("actionDemolivewallpaper")) {
            color1 = Config.getString("color1");
            color2 = Config.getString("color2");
            color3 = Config.getString("color3");
            color4 = Config.getString("color4");
            color5 = Config.getString("color5");
            color6 = Config.getString("color6");
        } else {
            // The "finish_" keys fill the fourth to sixth slots from color5, color6 and color4 in
            // that order, so slot four reads "finish_color5".
            color1 = Config.getString("finish_color1");
            color2 = Config.getString("finish_color2");
            color3 = Config.getString("finish_color3");
            color4 = Config.getString("finish_color5");
            color5 = Config.getString("finish_color6");
            color6 = Config.getString("finish_color4");
        }
        // Each slot has its own default when its key yields null; with nothing stored the list
        // starts "#EB1111", "#1A11EB" and so on.
        String colorStr1 = color1 != null ? color1 : "#EB1111";
        String colorStr2 = color2 != null ? color2 : "#1A11EB";
        String colorStr3 = color3 != null ? color3 : "#EB11DA";
        String colorStr4 = color4 != null ? color4 : "#11D6EB";
        String colorStr5 = color5 != null ? color5 : "#EBDA11";
        String colorStr6 = color6 != null ? color6 : "#11EB37";
        // A stored string that parseColor rejects throws here, before setColors is reached, so the
        // drawer keeps its old colors.
        int color1Int = Color.parseColor(colorStr1);
        int color2Int = Color.parseColor(colorStr2);
        int color3Int = Color.parseColor(colorStr3);
        int color4Int = Color.parseColor(colorStr4);
        int color5Int = Color.parseColor(colorStr5);
        int color6Int = Color.parseColor(colorStr6);
        // The array has seven entries, beginning and ending with the first color, so the sequence
        // ends where it starts.
        drawer.setColors(new int[]{color1Int, color2Int, color3Int, color4Int, color5Int, color6Int, color1Int});
    }

    public final void applyHole(String activeTheme) {
        String holeSharp;
        int holeX, holeY, holeRadius, holeRadiusY, holeCorner;
        if (activeTheme.equals("actionDemolivewallpaper")) {
            holeSharp = Config.getString("holesharp");
            // A missing sharpness string becomes "No" so the drawer always receives a non-null
            // value.
            if (holeSharp == null) holeSharp = "No";
            holeX = Config.getInt("holex");
            holeY = Config.getInt("holey");
            holeRadius = Config.getInt("holeradius");
            holeRadiusY = Config.getInt("holeradiusy");
            holeCorner = Config.getInt("holecorner");
        } else {
            holeSharp = Config.getString("finish_holesharp");
            if (holeSharp == null) holeSharp = "No";
            holeX = Config.getInt("finish_holex");
            holeY = Config.getInt("finish_holey");
            holeRadius = Config.getInt("finish_holeradius");
            holeRadiusY = Config.getInt("finish_holeradiusy");
            holeCorner = Config.getInt("finish_holecorner");
        }
        // Sharpness, center x and y, the two radii and the corner value are passed in that order.
        drawer.setRoundMarker(holeSharp, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
    }

    public final void applyInfinitySettings(String activeTheme) {
        String infiSharp;
        int infiWidth, infiHeight, infiRadiusA, infiRadiusB;
        if (activeTheme.equals("actionDemolivewallpaper")) {
            infiSharp = Config.getString("infilitysharp");
            // As in applyHole, a missing sharpness string becomes "No"; the numeric values come
            // straight from Config.
            if (infiSharp == null) infiSharp = "No";
            infiWidth = Config.getInt("infilitywidth");
            infiHeight = Config.getInt("infilityheight");
            infiRadiusA = Config.getInt("infilityradius");
            infiRadiusB = Config.getInt("infilityradiusb");
        } else {
            infiSharp = Config.getString("finish_infilitysharp");
            if (infiSharp == null) infiSharp = "No";
            infiWidth = Config.getInt("finish_infilitywidth");
            infiHeight = Config.getInt("finish_infilityheight");
            infiRadiusA = Config.getInt("finish_infilityradius");
            infiRadiusB = Config.getInt("finish_infilityradiusb");
        }
        // Passed as sharpness, width, height and the two radii.
        drawer.setWave(infiSharp, infiWidth, infiHeight, infiRadiusA, infiRadiusB);
    }

    public final void applyNotch(String activeTheme) {
        boolean showNotch;
        int notchWidth, notchHeight, notchRadiusA, notchRadiusB, notchTop;
        if (activeTheme.equals("actionDemolivewallpaper")) {
            // Whether a notch is shown comes from a boolean key; the five numbers follow from int
            // keys.
            showNotch = Config.getBoolean("checknotch");
            notchTop = Config.getInt("notchtop");
            notchWidth = Config.getInt("notchradiustop");
            notchHeight = Config.getInt("notchradiusbottom");
            notchRadiusA = Config.getInt("notchbottom");
            notchRadiusB = Config.getInt("notchheight");
        } else {
            showNotch = Config.getBoolean("finish_checknotch");
            notchTop = Config.getInt("finish_notchtop");
            notchWidth = Config.getInt("finish_notchradiustop");
            notchHeight = Config.getInt("finish_notchradiusbottom");
            notchRadiusA = Config.getInt("finish_notchbottom");
            notchRadiusB = Config.getInt("finish_notchheight");
        }
        // setLayout gets top first, then the values read from the "notchbottom" and "notchheight"
        // keys, then those from "notchradiustop" and "notchradiusbottom".
        drawer.setLayout(showNotch, notchTop, notchRadiusA, notchRadiusB, notchWidth, notchHeight);
    }

    public final void applyShape(String activeTheme) {
        // A null shape name leaves the drawer's current stamp as it is; otherwise the name and its
        // decoded bitmap, possibly null, go together.
        String selectedStamp = Config.getString(activeTheme.equals("actionDemolivewallpaper") ? "shape" : "finish_shape");
        if (selectedStamp != null) {
            drawer.setStampBitmap(selectedStamp, decodeStamp(context, selectedStamp));
        }
    }

    /**
     * The stamp bitmap for a shape name; "line" and unknown names give null.
     */
    public static Bitmap decodeStamp(Context context, String selectedStamp) {
        // Exact, case-sensitive matching of the name; selectedStamp must be non-null, and each
        // match decodes a fresh bitmap from the app's resources.
        Bitmap stampBitmap = null;
        if (selectedStamp.equals("emojiCool")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.emoji_cool);
        } else if (selectedStamp.equals("emojiLol")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.emoji_lol);
        } else if (selectedStamp.equals("emojiSmile")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.emoji_smile);
        } else if (selectedStamp.equals("emojiLove")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.emoji_love);
        } else if (selectedStamp.equals("emojiSurprised")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.emoji_surprised);
        } else if (selectedStamp.equals("emojiTongue")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.emoji_tongue);
        } else if (selectedStamp.equals("line")) {
            // "line" deliberately yields null, the same result as a name with no match.
            stampBitmap = null;
        } else if (selectedStamp.equals("heart")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.heart_100px);
        } else if (selectedStamp.equals("dot")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dots);
        } else if (selectedStamp.equals("sun")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sun_100px);
        } else if (selectedStamp.equals("moon")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.moon_100px);
        } else if (selectedStamp.equals("snow")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.snow_100px);
        } else if (selectedStamp.equals("pine")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pine_100px);
        } else if (selectedStamp.equals("flowerart")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_7);
        } else if (selectedStamp.equals("bird")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_23);
        } else if (selectedStamp.equals("moon1")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_3);
        } else if (selectedStamp.equals("flowerart1")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_5);
        } else if (selectedStamp.equals("flowerart2")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_8);
        } else if (selectedStamp.equals("dolphin")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_4);
        } else if (selectedStamp.equals("tree")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_10);
        } else if (selectedStamp.equals("emoji")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_1);
        } else if (selectedStamp.equals("clouds")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_12);
        } else if (selectedStamp.equals("chrismistree")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_14);
        } else if (selectedStamp.equals("skull")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_24);
        } else if (selectedStamp.equals("butterfly")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_11);
        } else if (selectedStamp.equals("dragon")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_9);
        } else if (selectedStamp.equals("hand")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_2);
        } else if (selectedStamp.equals("foot")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_6);
        } else if (selectedStamp.equals("spaceship")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_15);
        } else if (selectedStamp.equals("star")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_18);
        } else if (selectedStamp.equals("blade")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_22);
        } else if (selectedStamp.equals("art1")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_21);
        } else if (selectedStamp.equals("art2")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_17);
        } else if (selectedStamp.equals("art3")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_20);
        } else if (selectedStamp.equals("art4")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_19);
        } else if (selectedStamp.equals("skull2")) {
            stampBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_16);
        }
        // Null unless one of the names above matched with a decodable resource.
        return stampBitmap;
    }
}
