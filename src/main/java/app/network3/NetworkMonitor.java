/*
 * Contract for starting and stopping network monitoring, reading current connection details and
 * metering, and receiving NetworkType change callbacks.
 */
package app.network3;

public interface NetworkMonitor {
  void start();

  void stop();

  io.reactivex.Completable observeState();

  boolean isConnected();

  String getNetworkName();

  String getIpAddress();

  String getMacAddress();

  String getCarrierName();

  String getBssid();

  String getSubtype();

  boolean isMetered();

  void onNetworkChanged(NetworkType networkType);
}
