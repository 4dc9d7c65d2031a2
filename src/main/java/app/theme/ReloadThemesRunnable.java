/*
 * Each run builds a new LoadThemesTask on ThemeFragment2 and executes it with a single empty
 * string argument.
 */
package app.theme;

/**
 * Task that starts reloading the themes.
 */
public final class ReloadThemesRunnable implements Runnable {
    public final ThemeFragment2 fragment;

    public ReloadThemesRunnable(ThemeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        fragment.new LoadThemesTask().execute("");
    }
}
