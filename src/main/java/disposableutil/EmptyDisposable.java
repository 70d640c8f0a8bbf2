package disposableutil;

import disposables.Disposable;

/**
 * The shared Disposable that holds nothing and is always disposed.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
        // nothing to release
    }

    @Override
    public boolean isDisposed() {
        // It always reports disposed. dispose does nothing and may be called any number of times.
        return true;
    }
}
