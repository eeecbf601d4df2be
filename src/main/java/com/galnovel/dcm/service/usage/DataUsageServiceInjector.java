package com.galnovel.dcm.service.usage;

public interface DataUsageServiceInjector {
    /**
     * DataUsageServiceBase.generatedComponent() must return a component implementing this
     * interface.
     */
    void inject(DataUsageService service);
}
