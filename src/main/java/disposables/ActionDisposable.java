/*
 * Runs the wrapped Action on dispose. The base class first swaps its reference to null, so the
 * Action runs at most once, and its failures are rethrown unchecked.
 */
package disposables;

import io.reactivex.functions.Action;
import io.reactivex.internal.util.ExceptionHelper;

/**
 * A Disposable container that runs an Action when disposed.
 */
final class ActionDisposable extends AtomicDisposable<Action> {

    ActionDisposable(Action run) {
        super(run);
    }

    @Override
    protected void onDispose(Action value) {
        try {
            value.run();
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }
}
