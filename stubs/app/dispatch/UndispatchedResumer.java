package app.dispatch;

import coroutine.ExecContext;
import coroutine.Resumable;
import internal.ThreadContextState;

/**
 * Stand-in for a completion that was started on the current thread without dispatch. A task
 * resuming inside it saves here the thread context state it replaced; the resumer puts that state
 * back itself when it completes, before handing on the result.
 */
public final class UndispatchedResumer<T> implements Resumable<T> {
    public final Resumable<T> completion;
    private final ThreadLocal<Object[]> saved = new ThreadLocal<>();

    public UndispatchedResumer(Resumable<T> completion) {
        this.completion = completion;
    }

    @Override
    public ExecContext getContext() {
        return completion.getContext();
    }

    public void saveThreadContext(ExecContext context, Object oldState) {
        saved.set(new Object[] {context, oldState});
    }

    /** Drops the saved state; true when it was still held, so the caller must restore it. */
    public boolean clearThreadContext() {
        boolean held = saved.get() != null;
        saved.remove();
        return held;
    }

    @Override
    public void resume(Object result) {
        Object[] state = saved.get();
        if (state != null) {
            saved.remove();
            ThreadContextState.restore((ExecContext) state[0], state[1]);
        }
        completion.resume(result);
    }
}
