// Stand-in for the ads SDK's background executor (not served): hands the work to a
// java.util.concurrent thread pool.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ik0 {
    public static final ik0 a = new ik0();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public w83 d(Runnable runnable) {
        w83 future = new w83(runnable);
        executor.execute(future);
        return future;
    }
}
