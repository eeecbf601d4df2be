/*
 * Builds a FailoverState around the given BackoffDelay from outside its package.
 */
package activitytimer;

import app.backoff.BackoffDelay;

public final class FailoverStateFactory {
  public static FailoverState create(BackoffDelay backoffDelay) {
    return new FailoverState(
        backoffDelay);
  }
}
