package app.policy;

import android.content.res.Resources;

import network2.NetworkState;

public final class PolicyUsageChartFactory implements fy.a_2 {
  /**
   * Creates a new chart on every call.
   */
  public static PolicyUsageChart newInstance(Resources resources, NetworkState networkState) {
    return new PolicyUsageChart(resources, networkState);
  }
}
