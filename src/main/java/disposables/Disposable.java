package disposables;

/**
 * Contract for releasable resources. dispose takes effect once, and isDisposed reports whether it
 * has.
 */
public interface Disposable {

    /**
     * 解除订阅.
     * 如果这个方法被调用了多次, 第二次和以后都是没效果的
     */
    void dispose();

    /**
     * 验证资源是否解除订阅
     *
     * @return 如果资源已经被解除了订阅, 调用这个方法会返回 true
     */
    boolean isDisposed();
}
