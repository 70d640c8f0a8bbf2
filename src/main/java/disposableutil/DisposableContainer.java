package disposableutil;

import disposables.Disposable;

/**
 * Common interface to add, remove and delete Disposables.
 */
public interface DisposableContainer {

    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean delete(Disposable d);
}
