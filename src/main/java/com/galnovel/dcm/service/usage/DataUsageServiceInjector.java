package com.galnovel.dcm.service.usage;

public interface DataUsageServiceInjector {
    /**
     * DataUsageServiceBase.s() must return a component implementing this interface.
     */
    void inject(DataUsageService service);
}
