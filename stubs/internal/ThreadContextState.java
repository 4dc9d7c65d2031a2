package internal;

import app.dispatch.ContextStateHolder;
import coroutine.ExecContext;

/**
 * Stand-in for the thread-context helpers: installs a context's ContextStateHolder state on the
 * current thread and puts the previous state back.
 */
public final class ThreadContextState {

    /** Returned by update when the context holds no state to install. */
    public static final Object NO_CHANGE = new Object();

    /** The context's ContextStateHolder, or null. */
    public static ContextStateHolder<?> stateHolderOf(ExecContext context) {
        for (ExecContext.Element element : context.elements()) {
            if (element instanceof ContextStateHolder) {
                return (ContextStateHolder<?>) element;
            }
        }
        return null;
    }

    /** Installs the holder's state and returns the thread's previous state, or NO_CHANGE. */
    public static Object update(ExecContext context, Object countOrElement) {
        if (!(countOrElement instanceof ContextStateHolder)) {
            return NO_CHANGE;
        }
        return ((ContextStateHolder<?>) countOrElement).updateContext(context);
    }

    /** Puts back the state update returned; does nothing for NO_CHANGE. */
    public static void restore(ExecContext context, Object oldState) {
        if (oldState == NO_CHANGE) {
            return;
        }
        stateHolderOf(context).restoreState(oldState);
    }
}
