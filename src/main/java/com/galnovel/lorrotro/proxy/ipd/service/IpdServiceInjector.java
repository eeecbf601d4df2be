/*
 * Implemented by the component that InjectingIpdService casts to, and used to inject an
 * IpdService.
 */
package com.galnovel.lorrotro.proxy.ipd.service;

public interface IpdServiceInjector {

    void injectService(IpdService ipdService);
}
