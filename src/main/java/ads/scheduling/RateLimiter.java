/*
 * tryAcquire, under the lock, grants only once interval millis have passed since the last grant;
 * setInterval changes that spacing for later checks.
 */
package ads.scheduling;

import javax.annotation.concurrent.GuardedBy;
import v4.Clock;

/**
 * Makes sure an event occurs no more than once per interval.
 */
public final class RateLimiter {
  @GuardedBy("lock")
  private long lastTime;
  private final Object lock;
  private long interval;

  public RateLimiter(long millis) {
    lock = new Object();
    // With a non-negative interval, Long.MIN_VALUE plus interval stays far below any clock
    // reading, so the first tryAcquire succeeds.
    lastTime = Long.MIN_VALUE;
    interval = millis;
  }

  public final void setInterval(long millis) {
    synchronized (lock) {
      interval = millis;
    }
  }

  public final boolean tryAcquire() {
    synchronized (lock) {
      long currentTimeMillis = Clock.getInstance().currentTimeMillis();
      // With interval 1000 and a last grant at 5000, a call at 5999 fails and one at 6000
      // succeeds.
      if (lastTime + interval > currentTimeMillis) {
        return false;
      }
      lastTime = currentTimeMillis;
      return true;
    }
  }
}
