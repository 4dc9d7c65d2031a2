/*
 * Inflates the settings layout and looks up its four required cards in a fixed nested order. If
 * all are found, it binds them into a FragSettingsBinding and attaches the rate, share,
 * developer-page and privacy listeners, each holding this fragment so it can start activities. The
 * first card that cannot be found stops the sequence with an exception naming that card.
 */
package app.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.gogone.edge.glow.R;

import databinding.FragSettingsBinding;
import app.views.ViewFinder;

/**
 * Fragment that provides app settings controller.
 */
public class SettingsFragment extends Fragment {

    public static final int NO_VALUE = 0;

    /**
     * Assigned only after all four cards are found; if onCreateView throws, it keeps its previous
     * value.
     */
    public FragSettingsBinding binding;

    @Override
    public final View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        final View view = inflater.inflate(R.layout.frag_settings, container, false);
        // missingId is moved to each card's ID just before that card is looked up, so it always
        // names the lookup that failed. For example, if more and privacy are found but rate is
        // not, the exception reports the rate ID.
        int missingId = R.id.more;
        CardView more = (CardView) ViewFinder.findChildViewById(view, R.id.more);
        if (more != null) {
            missingId = R.id.privacy;
            CardView privacy = (CardView) ViewFinder.findChildViewById(view, R.id.privacy);
            if (privacy != null) {
                missingId = R.id.rate;
                CardView rate = (CardView) ViewFinder.findChildViewById(view, R.id.rate);
                if (rate != null) {
                    missingId = R.id.share;
                    CardView share = (CardView) ViewFinder.findChildViewById(view, R.id.share);
                    if (share != null) {
                        binding = new FragSettingsBinding((LinearLayout) view, more, privacy, rate, share);

                        // The rate listener is attached through the local variable and the others
                        // through the binding; both refer to the same card views.
                        rate.setOnClickListener(new RateClickListener(this));
                        binding.share.setOnClickListener(new ShareClickListener(this));
                        binding.more.setOnClickListener(new DeveloperClickListener(this));
                        binding.privacy.setOnClickListener(new PolicyClickListener(this));

                        return binding.rootView;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // readable entry name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
