/*
 * Keeps a retry delay: 100 at start and after reset, doubled by doubleDelay up to a cap of 300000
 * (5 * 60 * 1000).
 */
package app.backoff;

public class BackoffDelay {
    private long maxDelay = 5 * 60 * 1000;
    private volatile long currentDelay = 100;

    public long getCurrentDelay() {
        return currentDelay;
    }

    public synchronized void doubleDelay() {
        currentDelay = Math.min(currentDelay * 2, maxDelay);
    }

    public void reset() {
        currentDelay = 100;
    }

}
