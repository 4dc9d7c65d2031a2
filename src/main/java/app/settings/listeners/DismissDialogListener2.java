package app.settings.listeners;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button is pressed; the value of which is not used.
 */
public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
