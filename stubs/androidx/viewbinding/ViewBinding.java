package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding's ViewBinding (not served): the one interface the colour
 * picker's own generated bindings implement.
 */
public interface ViewBinding {
    View getRoot();
}
