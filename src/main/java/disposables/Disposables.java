package disposables;

import disposableutil.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.functions.Action;

/**
 * Utility methods to create various standard disposables.
 */
public final class Disposables {

    /**
     * Returns a shared instance rather than creating a new one on each call.
     */
    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Constructs a disposable that runs an empty runnable when disposed.
     */
    public static Disposable noOp() {
        // Unlike empty(), each call returns a new instance, because fromRunnable constructs one
        // every time.
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    /**
     * Constructs a Disposable instance with an Action
     *
     * @param action The Action that is called once from one of the dispose
     *            methods
     * @return the new Disposable instance
     */
    public static Disposable fromAction(Action action) {
        ObjectHelper.requireNonNull(action, "run is null");
        // The action runs at most once, on the first dispose call. Later calls do nothing.
        return new ActionDisposable(action);
    }

    /**
     * Constructs a Disposable instance with a runnable
     *
     * @param runnable The runnable that is called once from one of the dispose
     *            methods
     * @return the new Disposable instance
     */
    public static Disposable fromRunnable(Runnable runnable) {
        ObjectHelper.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }
}
