package com.galnovel.dcm.service.tethering;

public interface TetheringServiceInjector {
    /**
     * The component returned by TetheringServiceBase.generatedComponent() must implement this
     * interface, because the cast there relies on it.
     */
    void inject(TetheringPolicyService service);
}
