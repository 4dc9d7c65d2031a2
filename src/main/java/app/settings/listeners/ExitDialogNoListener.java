package app.settings.listeners;

import android.content.DialogInterface;

/**
 * Closes the exit dialog from its No button and takes no other action.
 */
public final class ExitDialogNoListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing is saved or finished; only the dialog closes.
        dialog.dismiss();
    }
}
