package app.theme;

/**
 * Task that starts loading the themes.
 */
public final class LoadThemesRunnable implements Runnable {
    public final ThemeFragment fragment;

    public LoadThemesRunnable(ThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Each run starts a fresh ThemeLoadTask, because an AsyncTask-style task can execute only
        // once.
        fragment.new ThemeLoadTask().execute(new String[]{""});
    }
}
