package app.settings.listeners;

import android.content.DialogInterface;

/**
 * Closes the dialog and takes no other action.
 */
public final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
