/*
 * Reports whether the connection is behind a captive portal, synchronously or reactively.
 */
package app.network7;

import io.reactivex.rxjava3.core.Single;

public interface ConnectionStatus {

	boolean isCaptivePortal();

	Single<Boolean> observeStatus();

}
