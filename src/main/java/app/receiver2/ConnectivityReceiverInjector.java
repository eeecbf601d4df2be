package app.receiver2;

/**
 * ConnectivityReceiverBase uses this interface to inject a ShutdownReceiver.
 */
public interface ConnectivityReceiverInjector {
  void inject(ShutdownReceiver dcmRECEIVER);
}
