// Stand-in for the ads SDK's clock (not served): the system clock.
package v4;

public final class Clock {
    private static final Clock INSTANCE = new Clock();

    public static Clock getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
