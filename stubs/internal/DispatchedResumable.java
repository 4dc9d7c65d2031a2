package internal;

import coroutine.ExecContext;
import coroutine.Resumable;

/**
 * Stand-in for a dispatched continuation: wraps the delegate to resume and keeps what
 * ThreadContextState needs for its context, the context's ContextStateHolder or the count 0 when
 * it holds none.
 */
public final class DispatchedResumable<T> implements Resumable<T> {
    public final Resumable<T> delegate;
    public final Object countOrElement;

    public DispatchedResumable(Resumable<T> delegate) {
        this.delegate = delegate;
        Object holder = ThreadContextState.stateHolderOf(delegate.getContext());
        this.countOrElement = holder != null ? holder : (Object) 0;
    }

    @Override
    public ExecContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resume(Object result) {
        delegate.resume(result);
    }
}
