package app.receiver2;

/**
 * InjectableReceiver uses this interface to inject a WifiApStateReceiver.
 */
public interface WifiApStateReceiverInjector {
  void inject(WifiApStateReceiver dcmRECEIVER);
}
