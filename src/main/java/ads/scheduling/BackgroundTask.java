/*
 * Subclasses supply doWork; each instance builds one TaskRunnable around itself, and submit hands
 * that same runnable to ik0.a.d, returning its w83 result.
 */
package ads.scheduling;

import com.google.android.gms.internal.ads.ik0;
import com.google.android.gms.internal.ads.w83;

/**
 * Abstract task executed on a background thread.
 */
public abstract class BackgroundTask {
  private final Runnable runnable;
  /**
   * Volatile so a thread stored by setThread is visible to other threads without locking.
   */
  private volatile Thread thread;

  public BackgroundTask() {
    this.runnable = new TaskRunnable(this);
  }

  static void setThread(BackgroundTask task, Thread thread) {
    task.thread = thread;
  }

  public abstract void doWork();

  public w83 submit() {
    return ik0.a.d(runnable);
  }
}
