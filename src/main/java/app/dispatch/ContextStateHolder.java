/*
 * Context element that installs its state for a given context and can later put the previous state
 * back.
 */
package app.dispatch;

public interface ContextStateHolder<S> extends coroutine.ExecContext.Element {

    void restoreState(Object previousState);

    S updateContext(coroutine.ExecContext context);
}
