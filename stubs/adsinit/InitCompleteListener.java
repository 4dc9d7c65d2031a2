package adsinit;

/**
 * Stand-in for the ad SDK's initialisation listener (not served): hears once start-up is done.
 */
public interface InitCompleteListener {
    void onInitComplete();
}
