package com.galnovel.dcm.service.job;

public interface ApServiceInjector {
    /**
     * The component returned by HiltJobServiceBase.generatedComponent() must implement this
     * interface, because the cast there relies on it.
     */
    void inject(ApJobServiceBase service);
}
