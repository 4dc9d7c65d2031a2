package app.dispatch;

import coroutine.ExecContext;
import coroutine.Resumable;

/**
 * Stand-in for the undispatched-completion helper: when the delegate is an UndispatchedResumer,
 * it takes over restoring the thread context.
 */
public final class UndispatchedSupport {

    /** The delegate as an UndispatchedResumer holding oldState, or null for any other delegate. */
    public static UndispatchedResumer<?> updateCompletion(Resumable<?> delegate, ExecContext context, Object oldState) {
        if (!(delegate instanceof UndispatchedResumer)) {
            return null;
        }
        UndispatchedResumer<?> resumer = (UndispatchedResumer<?>) delegate;
        resumer.saveThreadContext(context, oldState);
        return resumer;
    }
}
