/*
 * Builds the themes screen: it inflates the layout, checks that each required view is there, and
 * wraps the views it found in a binding before showing them. It then starts loading an
 * interstitial ad and a banner ad. The interstitial is kept in interstitialAd and given a
 * ThemesAdCallback, which clears and reloads it after use. The real display size is saved in
 * Config under "width" and "height", where the wallpaper engine later reads it. Three fragments go
 * into a ViewPager through TabAdapter, and its TabLayout gets custom icon views; the first tab's
 * icon has no unpressed tint.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.settings.listeners.BaseJalneTorActivity;
import app.settings.listeners.ThemeCreateClickListener;
import app.settings.listeners.TabSelectedListener;
import app.settings.listeners.NoOpTouchListener;
import app.settings.listeners.NoOpTransitionCallback;

import com.gogone.edge.glow.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.theme.ThemeFragment2;
import app.views.ViewFinder;

import prefs.Config;
import compat.ColorResolver;
import theme.ThemeInitializer;

import databinding.ActivityShowThemesEdgelightBinding;

import interstitial.Interstitial;
import interstitial.InterstitialCallback;
import requests.AdQuery;
import requests.LoadFailure;

import app.theme.ThemeFragment;
import app.theme.SettingsFragment;

@SuppressLint({"WrongConstant"})
public class ThemesJalneTorActivity extends BaseJalneTorActivity {
    public ActivityShowThemesEdgelightBinding binding;
	public AdView adView;
    public int screenWidth = 0;
    public Interstitial interstitialAd;

    // Icon for each tab position, in the same order as the fragments are added in onCreate.
    // createTabView indexes this array by tab position, so it needs one entry for every tab.
    public int[] tabIcons = {
            R.drawable.ic_home,
            R.drawable.ic_theme,
            R.drawable.ic_settings
    };
    
	// Requests an interstitial only when none is held. On success the ad is stored and given its
	// callback. On failure the field stays null, so a later call can try again.
	public final void loadInterstitialAd() {
        if (interstitialAd != null) return;
		AdQuery adRequest = new AdQuery(new AdQuery.Builder());
		Interstitial.load(this, getResources().getString(R.string.admob_int), adRequest, new InterstitialCallback() {
					@Override
					public final void onAdLoaded(Object loaded) {
						Interstitial ad = (Interstitial) loaded;
						interstitialAd = ad;
						ad.setCallback(new ThemesAdCallback(ThemesJalneTorActivity.this));
					}

					@Override
					public final void onAdFailedToLoad(LoadFailure loadAdError) {
						interstitialAd = null;
					}
				});
	}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeInitializer.init(this);
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_show_themes_jalnetor, null, false);

        // Every view of the layout must be present; the first missing one is reported
        FrameLayout frameTheme = null;
        ImageView imgNewTheme = null;
        ViewPager pagerdiet = null;
        TabLayout tabLayoutDiet = null;
        View viewStatusbar = null;
        // Zero means no view is missing, and it is safe to use because Android never gives a
        // resource that ID.
        int missingId = 0;
        if (ViewFinder.findChildViewById(root, R.id.adView) == null) {
            missingId = R.id.adView;
        } else if (ViewFinder.findChildViewById(root, R.id.btmlay) == null) {
            missingId = R.id.btmlay;
        } else if (ViewFinder.findChildViewById(root, R.id.btnlay) == null) {
            missingId = R.id.btnlay;
        } else if ((frameTheme = (FrameLayout) ViewFinder.findChildViewById(root, R.id.frameTheme)) == null) {
            missingId = R.id.frameTheme;
        } else if ((imgNewTheme = (ImageView) ViewFinder.findChildViewById(root, R.id.imgNewTheme)) == null) {
            missingId = R.id.imgNewTheme;
        } else if (ViewFinder.findChildViewById(root, R.id.imgSetting) == null) {
            missingId = R.id.imgSetting;
        } else if (ViewFinder.findChildViewById(root, R.id.imgTheme) == null) {
            missingId = R.id.imgTheme;
        } else if (ViewFinder.findChildViewById(root, R.id.lnSetting) == null) {
            missingId = R.id.lnSetting;
        } else if (ViewFinder.findChildViewById(root, R.id.lnTheme) == null) {
            missingId = R.id.lnTheme;
        } else if ((pagerdiet = (ViewPager) ViewFinder.findChildViewById(root, R.id.pagerdiet)) == null) {
            missingId = R.id.pagerdiet;
        } else if ((tabLayoutDiet = (TabLayout) ViewFinder.findChildViewById(root, R.id.tab_layoutdiet)) == null) {
            missingId = R.id.tab_layoutdiet;
        } else if (ViewFinder.findChildViewById(root, R.id.txtSetting) == null) {
            missingId = R.id.txtSetting;
        } else if (ViewFinder.findChildViewById(root, R.id.txtTheme) == null) {
            missingId = R.id.txtTheme;
        } else if ((viewStatusbar = ViewFinder.findChildViewById(root, R.id.viewStatusbar)) == null) {
            missingId = R.id.viewStatusbar;
        }
        if (missingId != 0) {
            // getResourceName turns the numeric ID into its resource name, so the message names
            // the missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        // The cast relies on the layout's root being a RelativeLayout.
        RelativeLayout rootLayout = (RelativeLayout) root;
        binding = new ActivityShowThemesEdgelightBinding(rootLayout, frameTheme, imgNewTheme, pagerdiet, tabLayoutDiet, viewStatusbar);
        setContentView(rootLayout);
		// Starts the interstitial request as soon as the screen is set, so an ad can be ready
		// before the user acts.
		loadInterstitialAd();

        adView = findViewById(R.id.adView);
        AdQuery adRequest = new AdQuery(new AdQuery.Builder());
        adView.loadAd(adRequest);
        adView.setAdListener(new NoOpTransitionCallback());

        final int screenHeight;
        Display d = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        // getRealSize gives the full display, including system bars, while getMetrics below
        // reports the area available to the app, so the two widths can differ.
        d.getRealSize(p);
        screenHeight = p.y;
        int screenWidth2 = p.x;
        // These are the values the wallpaper engine later uses to build
        // WallpaperBackgroundRenderer.
        Config.putInt("height", screenHeight);
        Config.putInt("width", screenWidth2);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;

        // The order of addFragment sets the page order, and it has to match tabIcons: Home, then
        // themes, then settings.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(new ThemeFragment2(), "Home");
        adapter.addFragment(new ThemeFragment(), "My Themes");
        adapter.addFragment(new SettingsFragment(), "Settings");
        binding.pagerdiet.setAdapter(adapter);

        this.binding.tabLayoutDiet.setupWithViewPager(this.binding.pagerdiet);
        binding.pagerdiet.setOnTouchListener(new NoOpTouchListener());
        // setupWithViewPager makes one tab per adapter page, so this loop covers all three tabs
        // and gives each one a tinted icon.
        for (int i2 = 0; i2 < this.binding.tabLayoutDiet.getTabCount(); i2++) {
            this.binding.tabLayoutDiet.getTabAt(i2).setCustomView(createTabView(i2));
        }
        // The first tab's view is then replaced with an icon that has no MULTIPLY tint. Its custom
        // view is set to null first, before the new one goes in.
        View tabIcon = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        ImageView imageView = (ImageView) tabIcon.findViewById(R.id.tab);
        imageView.setImageResource(tabIcons[0]);
        // Icon size is scaled from a 1080x1920 base using integer division. On 1080x1920 it is
        // 200x70 px; on 720x1280 it is 720*200/1080 = 133 by 1280*70/1920 = 46.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 200 / 1080, getResources().getDisplayMetrics().heightPixels * 70 / 1920));
        TabLayout.Tab tabAt = this.binding.tabLayoutDiet.getTabAt(0);
        tabAt.setCustomView(null);
        tabAt.setCustomView(tabIcon);
        binding.tabLayoutDiet.addOnTabSelectedListener(new TabSelectedListener(this));

        this.binding.imgNewTheme.setOnClickListener(new ThemeCreateClickListener(this));
    }

    // Keeps fragments and titles in two lists that share the page index. getItem returns the
    // fragment at that index, and getCount returns how many were added.
    public static final class TabAdapter extends FragmentPagerAdapter {
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        public TabAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public final int getCount() { return fragments.size(); }

        @Override
        public final Fragment getItem(int position) { return (Fragment) fragments.get(position); }

        public final void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    // Inflates a fresh tab view for the given position and sets its icon from tabIcons. The icon
    // is multiplied by the tab_unpress color and given the same scaled size as the first tab.
    public final View createTabView(int position) {
		View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);

        ImageView imageView = view.findViewById(R.id.tab);
        imageView.setImageResource(tabIcons[position]);
        imageView.setColorFilter(ColorResolver.getColor(this, R.color.tab_unpress), PorterDuff.Mode.MULTIPLY);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 200 / 1080, getResources().getDisplayMetrics().heightPixels * 70 / 1920));
        return view;
    }
}
