/*
 * Static factory that exposes the package-private PolicyUsageChart constructor by passing both
 * arguments straight through.
 */
package app.policy;

import android.content.res.Resources;

import network2.NetworkState;

public final class PolicyUsageChartFactory {
  public static PolicyUsageChart newInstance(Resources resources, NetworkState networkState) {
    return new PolicyUsageChart(resources, networkState);
  }
}
