/*
 * Callbacks DeauthActivity implements: go to the next screen, show the deauth message, or report
 * an activation error.
 */
package com.galnovel.enrollment.deactivation.presentation;

import com.galnovel.data.ActivationException;

public interface DeauthActivityView {

    void openNextScreen();

    void showDeauthMessage();

    void showActivationError(ActivationException e);
}
