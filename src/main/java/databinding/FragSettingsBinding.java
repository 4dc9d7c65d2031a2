/*
 * Holds the Settings tab's root layout and its four cards, all final and fixed by the constructor;
 * it attaches no click handling itself.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

/**
 * The views of the Settings tab (frag_settings): one card per entry.
 */
public final class FragSettingsBinding {
    public final LinearLayout rootView;
    public final CardView more;
    public final CardView privacy;
    public final CardView rate;
    public final CardView share;

    public FragSettingsBinding(LinearLayout rootView, CardView more, CardView privacy, CardView rate, CardView share) {
        this.rootView = rootView;
        this.more = more;
        this.privacy = privacy;
        this.rate = rate;
        this.share = share;
    }
}
