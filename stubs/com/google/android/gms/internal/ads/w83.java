// Stand-in for the ads SDK's future type (not served): a java.util.concurrent FutureTask.
package com.google.android.gms.internal.ads;

import java.util.concurrent.FutureTask;

public class w83 extends FutureTask<Object> {
    public w83(Runnable runnable) {
        super(runnable, null);
    }
}
