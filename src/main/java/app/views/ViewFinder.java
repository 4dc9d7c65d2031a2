package app.views;

import android.view.View;

/**
 * Finds a view by id under a root view.
 */
public final class ViewFinder {

    public static View findChildViewById(View root, int id) {
        // Returns null when no view under root has this id.
        return root.findViewById(id);
    }
}
