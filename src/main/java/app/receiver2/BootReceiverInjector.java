package app.receiver2;

import com.galnovel.dcm.receiver.BootReceiver;

/**
 * BootReceiverBase casts the Hilt component to this interface to inject a BootReceiver.
 */
public interface BootReceiverInjector {
  void inject(BootReceiver dcmRECEIVER);
}
