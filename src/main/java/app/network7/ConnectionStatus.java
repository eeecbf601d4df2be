package app.network7;

import lw.y_2;

/**
 * Exposes a one-off captive portal check and a stream of status values.
 */
public interface ConnectionStatus {

	boolean isCaptivePortal();

	y_2<Boolean> observeStatus();

}
