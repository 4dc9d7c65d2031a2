package handlers;

import coroutine.ExecContext;

/**
 * Stand-in for the coroutine exception handler: a context element that receives the errors of
 * its context.
 */
public interface ContextExceptionHandler extends ExecContext.Element {

    ExecContext.Key KEY = new ExecContext.Key() {
    };

    void handleException(ExecContext context, Throwable exception);

    @Override
    default ExecContext.Key getKey() {
        return KEY;
    }

    /**
     * Hands the error to the context's handler; without one, to the current thread's uncaught
     * exception handler.
     */
    static void handle(ExecContext context, Throwable exception) {
        ContextExceptionHandler handler = (ContextExceptionHandler) context.get(KEY);
        if (handler != null) {
            handler.handleException(context, exception);
            return;
        }
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
