package app.network3;

/**
 * Three connection kinds, cellular, Wi-Fi or unknown, taken by NetworkMonitor.onNetworkChanged.
 */
public enum NetworkType {
  CELLULAR,
  WIFI,
  UNKNOWN
}
