package app.receiver2;

/**
 * SimStateReceiverBase uses this interface to inject a SimStateReceiver.
 */
public interface SimStateReceiverInjector {
  void inject(SimStateReceiver dcmRECEIVER);
}
