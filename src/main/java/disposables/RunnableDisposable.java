package disposables;

/**
 * A Disposable container that runs a Runnable when disposed.
 */
final class RunnableDisposable extends AtomicDisposable<Runnable> {

    RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    protected void onDispose(Runnable value) {
        // Any exception from the action propagates to the caller of this method.
        value.run();
    }
}
