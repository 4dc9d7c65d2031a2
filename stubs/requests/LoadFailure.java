package requests;

/**
 * Stand-in for the ad SDK's load error (not served), handed to a failed load's callback.
 */
public final class LoadFailure {
}
