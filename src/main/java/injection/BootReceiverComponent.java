/*
 * Contract that BootReceiverBase casts the generated component to for injection.
 */
package injection;

import com.galnovel.lanroro.presentation.receiver.BootReceiver;

public interface BootReceiverComponent {
  void inject(BootReceiver receiver);
}
