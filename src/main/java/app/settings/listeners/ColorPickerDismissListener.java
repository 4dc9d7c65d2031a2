package app.settings.listeners;

import android.content.DialogInterface;

/**
 * Closes the colour picker from its Dismiss button; the value of which is not used.
 */
public final class ColorPickerDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only closes the dialog; no colour is applied from this button.
        dialogInterface.dismiss();
    }
}
