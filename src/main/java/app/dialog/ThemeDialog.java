package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gogone.edge.glow.R;

import app.model.Theme;

/**
 * Asks how to apply the tapped theme: as an overlay over other apps or as the live wallpaper.
 * The caller sets theme, position and listener before show().
 */
public class ThemeDialog extends Dialog {
    /**
     * These fields are read when a button is tapped, not at construction, so they can be set any
     * time before the tap. A null listener throws at that point.
     */
    public Theme theme;
    public int position;
    public Listener listener;

    /**
     * The two ways to apply a theme.
     */
    public interface Listener {
        void onApplyOverlay(Theme theme, int position);

        void onApplyWallpaper(Theme theme, int position);
    }

    public ThemeDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_theme);
        // A dialog window only wraps its content, which leaves the two buttons too narrow for their labels.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.btnOverlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onApplyOverlay(theme, position);
                // The dialog is dismissed after the callback returns, so the callback runs while
                // the dialog is still showing.
                dismiss();
            }
        });
        findViewById(R.id.btnWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onApplyWallpaper(theme, position);
                dismiss();
            }
        });
    }
}
