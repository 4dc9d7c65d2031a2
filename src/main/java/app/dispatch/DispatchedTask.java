/*
 * Runs one resumption of a wrapped continuation as a scheduler task and delivers the taken state
 * to it as a success, a failure or a cancellation. run unwraps the delegate into an internal
 * dispatched continuation and swaps the thread context in for the resume. Afterwards it restores
 * that context unless an undispatched completion says not to. Any throwable escaping this path is
 * routed to the context's exception handler as a fatal error instead of being propagated. A
 * failure from the task context's afterTask hook is combined with it.
 */
package app.dispatch;

import java.util.concurrent.CancellationException;

import adsinternal.Checks;

public abstract class DispatchedTask<T> extends scheduling.SchedulerTask {

    /**
     * Resume mode tested by run; the job is checked for cancellation only when
     * ResumeModes.isCancellable accepts this value.
     */
    public int resumeMode = -1;

    /**
     * Hook called with the taken state and the job's cancellation exception just before the
     * delegate is resumed with that failure; the default does nothing.
     */
    public void onCancellation(Object state, Throwable exception) {}

    public abstract coroutine.Resumable<T> getDelegate();

    /**
     * Yields the cause only when state is a FailureState; any other state, null included, gives
     * null, and run then treats it as a success.
     */
    public Throwable getExceptionalResult(Object state) {
        FailureState failure = state instanceof FailureState ? (FailureState) state : null;
        return failure != null ? failure.cause : null;
    }

    /**
     * Unchecked cast of the raw state; not final, so a subclass can unwrap a stored value here
     * instead.
     */
    public <T> T getSuccessfulResult(Object state) {
        return (T) state;
    }

    /**
     * With both throwables, the finally one is added as suppressed to the main one; with only the
     * finally one, it becomes the cause; with neither, nothing happens. The error goes to the
     * handler of the delegate's context and is not thrown.
     */
    public final void handleFatalException(Throwable exception, Throwable finallyException) {
        if (exception != null || finallyException != null) {
            if (exception != null && finallyException != null) {
                throwables.ThrowableUtils.addSuppressed(exception, finallyException);
            }
            if (exception == null) {
                exception = finallyException;
            }
            String message = "Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
            Checks.checkNotNull(exception);
            FatalDispatchError error = new FatalDispatchError(message, exception);
            handlers.ContextExceptionHandler.handle(getDelegate().getContext(), error);
        }
    }

    public abstract Object takeState();

    @Override
    public final void run() {
        // Captured before the try so that both the normal and the fatal path call afterTask on the
        // same context.
        scheduling.TaskContext taskContext = this.taskContext;
        Object result;
        try {
            internal.DispatchedResumable dispatched = (internal.DispatchedResumable) getDelegate();
            coroutine.Resumable<T> delegate = dispatched.delegate;
            Object countOrElement = dispatched.countOrElement;
            coroutine.ExecContext context = delegate.getContext();
            Object oldState = internal.ThreadContextState.update(context, countOrElement);
            // Any old state other than NO_CHANGE means the context was actually swapped; the
            // undispatched resumer then decides in the finally block whether to restore it.
            UndispatchedResumer undispatched = oldState != internal.ThreadContextState.NO_CHANGE ? UndispatchedSupport.updateCompletion(delegate, context, oldState) : null;
            try {
                coroutine.ExecContext delegateContext = delegate.getContext();
                Object state = takeState();
                Throwable exceptionalResult = getExceptionalResult(state);
                // The job is looked up only for a successful state in a cancellable mode, so an
                // exceptional state is delivered as is even if the job was cancelled.
                WorkHandle job = (exceptionalResult != null || !modes.ResumeModes.isCancellable(this.resumeMode)) ? null : (WorkHandle) delegateContext.get(WorkHandle.Key.INSTANCE);
                // An inactive job overrides a successful state: the delegate receives the job's
                // cancellation exception as a failure.
                if (job != null && !job.isActive()) {
                    CancellationException cancellation = job.getCancellationException();
                    onCancellation(state, cancellation);
                    delegate.resume(results.Failures.create(cancellation));
                } else if (exceptionalResult != null) {
                    delegate.resume(results.Failures.create(exceptionalResult));
                } else {
                    delegate.resume(getSuccessfulResult(state));
                }
                result = outcome.VoidValue.INSTANCE;
            } finally {
                // With no undispatched resumer the old state is always restored; otherwise it is
                // restored only if clearThreadContext returns true.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    internal.ThreadContextState.restore(context, oldState);
                }
            }
        } catch (Throwable fatal) {
            // afterTask still runs on the fatal path, and its own failure becomes the second
            // argument instead of hiding the first one.
            Object afterResult;
            try {
                taskContext.afterTask();
                afterResult = outcome.VoidValue.INSTANCE;
            } catch (Throwable afterFailure) {
                afterResult = results.Failures.create(afterFailure);
            }
            handleFatalException(fatal, outcome.Outcome.exceptionOrNull(afterResult));
            return;
        }
        // On the normal path result stays VoidValue unless afterTask throws, so the call below
        // does nothing in the usual case.
        try {
            taskContext.afterTask();
        } catch (Throwable afterFailure) {
            result = results.Failures.create(afterFailure);
        }
        handleFatalException(null, outcome.Outcome.exceptionOrNull(result));
    }
}
