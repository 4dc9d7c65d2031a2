package adsclient;

/**
 * Stand-in for the ad SDK's start-up callback (not served): the client reports to it, and it
 * hands the news on to the settings manager.
 */
public final class InitCallback {
    public final AdsSetupManager manager;

    public InitCallback(AdsSetupManager manager) {
        this.manager = manager;
    }

    public void onInitialized() {
        manager.onInitialized();
    }
}
