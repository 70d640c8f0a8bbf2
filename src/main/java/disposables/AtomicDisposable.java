package disposables;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class that manages a disposable resource updatable via an {@link AtomicReference}.
 *
 * @param <T> the resource type
 */
 abstract class AtomicDisposable<T> extends AtomicReference<T> implements Disposable {

    AtomicDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        // A plain read skips the atomic swap once disposed. getAndSet then lets only one caller
        // see the non-null value, so onDispose runs at most once.
        if (get() != null) { // quick check
            T d = getAndSet(null);
            if (d != null) {
                onDispose(d);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    protected abstract void onDispose(T value);
}
