/*
 * Contract that the generated component is cast to so it can inject a StatusUpdateService.
 */
package com.galnovel.status.presentation;

public interface StatusUpdateServiceInjector {
    public void injectStatusUpdateService(StatusUpdateService service);
}
