package disposables;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.exceptions.Exceptions;
import disposableutil.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of multiple Disposables and supports removing them as well.
 *
 * @see Disposable
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Guarded by this. It stays null until the first add, and clear and dispose set it back to
     * null.
     */
    OpenHashSet<Disposable> resources;

    /**
     * Once true it never resets. It is read outside the lock as a fast path and checked again
     * inside it.
     */
    volatile boolean disposed;

    /**
     * Constructs an empty CompositeDisposable.
     */
    public CompositeDisposable() {}

    /**
     * Add a disposable to this composite; if the composite is already disposed, the Disposable gets disposed
     * as well.
     * <p>Note: Disposing the CompositeDisposable will dispose the {@code disposable} argument
     * regardless of whether the add operation was successful.
     *
     * @param disposable the disposable to add, not null
     * @return true if successful, false if this composite was already disposed
     */
    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> resources = this.resources;
                    if (resources == null) {
                        resources = new OpenHashSet<>();
                        this.resources = resources;
                    }
                    resources.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when already disposed. The argument is disposed at once instead of being
        // stored, so it is not left running.
        disposable.dispose();
        return false;
    }

    /**
     * Atomically removes the given Disposable from the container and
     * disposes it.
     *
     * @param disposable the disposable to remove and dispose, not null
     * @return true if {@code disposable} is removed from the container,
     * false otherwise
     */
    @Override
    public boolean delete(Disposable disposable) {
        // Disposes only what was actually removed. A Disposable that was never added, or was
        // already removed, is left untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Atomically removes the given Disposable from the container but
     * does not dispose it.
     *
     * @param disposable the disposable to remove, not null
     * @return true if the Disposable was successfully removed, false
     * if the Disposable was not part of this container
     */
    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> resources = this.resources;
            if (resources == null || !resources.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Disposes all Disposables in this container but keeps the container open.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> resources;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The set is detached under the lock but disposed outside it, so dispose callbacks
            // never run while this monitor is held.
            resources = this.resources;
            this.resources = null;
        }

        disposeAll(resources);
    }

    void disposeAll(OpenHashSet<Disposable> resources) {
        if (resources == null) {
            return;
        }
        List<Throwable> errors = null;
        // Every entry is attempted even if an earlier one throws. Failures are collected and
        // rethrown after the loop.
        for (Object o : resources.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // A single failure is rethrown on its own; two or more are bundled into one
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> resources;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // Set before the lock is released, so a later add disposes its argument instead of
            // storing it.
            disposed = true;
            resources = this.resources;
            this.resources = null;
        }

        disposeAll(resources);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

}
