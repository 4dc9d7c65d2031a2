package com.jalnetor.neon.edgeborderlight.views;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gogone.edge.glow.R;

import compat.ColorResolver;

import java.io.File;

/**
 * The editor's background behind the preview: a colour, the system wallpaper or an image file, as
 * WallpaperBackgroundRenderer.applyBackground draws them for the wallpaper.
 */
public class EdgeBackgroundView extends ImageView {

    public EdgeBackgroundView(Context context) {
        super(context);
    }

    public EdgeBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Mode 1 shows the system wallpaper, mode 2 the image file at path (the colour when the file is
     * gone, nothing new when no path is stored) and any other mode the colour ("#RRGGBB").
     */
    @SuppressLint("MissingPermission")
    public void loadBackground(int mode, String colour, String path) {
        if (mode == 1) {
            // The missing-permission lint warning is suppressed for this call.
            setImageDrawable(WallpaperManager.getInstance(getContext()).getDrawable());
        } else if (mode == 2 && path == null) {
            return;
        } else if (mode == 2 && new File(path).exists()) {
            Glide.with(getContext()).load(path).into(this);
        } else {
            // parseColor throws IllegalArgumentException on a malformed string. A null colour uses
            // the color_000000 resource.
            setImageDrawable(new ColorDrawable(colour != null ? Color.parseColor(colour)
                    : ColorResolver.getColor(getContext(), R.color.color_000000)));
        }
    }
}
