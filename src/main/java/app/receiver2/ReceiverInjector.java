package app.receiver2;

/**
 * ComponentReceiverBase uses this interface to inject a TetheringReceiver.
 */
public interface ReceiverInjector {
  void inject(TetheringReceiver dcmRECEIVER);
}
