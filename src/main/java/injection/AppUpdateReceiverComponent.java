/*
 * Contract that AppUpdateReceiverBase casts the generated component to for injection.
 */
package injection;

import com.galnovel.lanroro.presentation.receiver.AppUpdateReceiver;

public interface AppUpdateReceiverComponent {
  void inject(AppUpdateReceiver receiver);
}
