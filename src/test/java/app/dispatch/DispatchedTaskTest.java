/*
 * Tests DispatchedTask.run with a hand-built context: a ContextStateHolder that sets LOCAL to
 * "task" while resuming, a cancellable WorkHandle and an exception handler that records what it
 * gets. Each task(...) wraps a recording delegate, so the tests check the value resumed, LOCAL
 * during and after the resume, and how failure states, cancellation per resume mode and thrown
 * errors are treated.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CancellationException;

import org.junit.Test;

import coroutine.ExecContext;
import coroutine.Resumable;
import handlers.ContextExceptionHandler;
import internal.DispatchedResumable;
import modes.ResumeModes;
import outcome.Outcome;

public class DispatchedTaskTest {
    static final ThreadLocal<String> LOCAL = new ThreadLocal<>();
    static final ExecContext.Key HOLDER_KEY = new ExecContext.Key() {
    };

    /** Installs "task" in LOCAL while the task resumes. */
    static final ContextStateHolder<String> HOLDER = new ContextStateHolder<String>() {
        public ExecContext.Key getKey() {
            return HOLDER_KEY;
        }

        // Returns the caller's value so restoreState can put it back after the resume.
        public String updateContext(ExecContext context) {
            String old = LOCAL.get();
            LOCAL.set("task");
            return old;
        }

        public void restoreState(Object previousState) {
            LOCAL.set((String) previousState);
        }
    };

    /**
     * Shared by every task of one test, so a cancel affects all tasks run after it.
     */
    final WorkHandle job = new WorkHandle();
    Throwable handled;
    Object resumed;
    String localDuringResume;
    RuntimeException resumeFailure;
    Object cancelledState;

    final ExecContext context = ExecContext.of(HOLDER, job, (ContextExceptionHandler) (c, e) -> handled = e);
    final Resumable<String> delegate = new Resumable<String>() {
        public ExecContext getContext() {
            return context;
        }

        public void resume(Object result) {
            resumed = result;
            localDuringResume = LOCAL.get();
            // Set by a test to make resume throw after recording the value.
            if (resumeFailure != null) {
                throw resumeFailure;
            }
        }
    };

    DispatchedTask<String> task(Object state, int mode) {
        DispatchedTask<String> task = new DispatchedTask<String>() {
            final Resumable<String> dispatched = new DispatchedResumable<>(delegate);

            public Resumable<String> getDelegate() {
                return dispatched;
            }

            // Returns the same state on every call, so one task can be run twice.
            public Object takeState() {
                return state;
            }

            public void onCancellation(Object state, Throwable exception) {
                cancelledState = state;
            }
        };
        task.resumeMode = mode;
        return task;
    }

    @Test
    public void resumesWithTheStateInsideTheThreadContext() {
        LOCAL.set("caller");
        task("value", ResumeModes.CANCELLABLE).run();
        assertEquals("value", resumed);
        assertEquals("task", localDuringResume);
        assertEquals("caller", LOCAL.get());
    }

    @Test
    public void failureAndCancellationRules() {
        IllegalStateException cause = new IllegalStateException("failed");
        task(new FailureState(cause), ResumeModes.CANCELLABLE).run();
        assertSame(cause, Outcome.exceptionOrNull(resumed));

        CancellationException cancellation = new CancellationException("stopped");
        job.cancel(cancellation);
        // ATOMIC ignores the cancelled job and delivers the value; a CANCELLABLE task whose state
        // is already a failure keeps its own cause; a plain CANCELLABLE state is replaced by the
        // job's cancellation, and onCancellation receives "value".
        task("value", ResumeModes.ATOMIC).run();
        assertEquals("value", resumed);
        task(new FailureState(cause), ResumeModes.CANCELLABLE).run();
        assertSame(cause, Outcome.exceptionOrNull(resumed));
        task("value", ResumeModes.CANCELLABLE).run();
        assertSame(cancellation, Outcome.exceptionOrNull(resumed));
        assertEquals("value", cancelledState);
    }

    @Test
    public void fatalErrorsReachTheContextHandler() {
        LOCAL.set("caller");
        resumeFailure = new RuntimeException("resume");
        DispatchedTask<String> task = task("value", ResumeModes.CANCELLABLE);
        IllegalStateException afterFailure = new IllegalStateException("after");
        // The taskContext hook throws too; run adds afterFailure to resumeFailure as suppressed,
        // wraps resumeFailure in FatalDispatchError for the handler, and still restores LOCAL.
        task.taskContext = () -> {
            throw afterFailure;
        };
        task.run();
        assertTrue(handled instanceof FatalDispatchError);
        assertSame(resumeFailure, handled.getCause());
        assertSame(afterFailure, resumeFailure.getSuppressed()[0]);
        assertEquals("caller", LOCAL.get());

        // With resume succeeding, handled now has afterFailure as its cause; the earlier error
        // held resumeFailure, so the assert shows a new one was reported.
        resumeFailure = null;
        task.run();
        assertSame(afterFailure, handled.getCause());
    }
}
