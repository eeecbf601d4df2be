/*
 * Sets IpdService's package-private handler field during injection.
 */
package com.galnovel.lorrotro.proxy.ipd.service;

public final class IpdServiceFieldInjector {

    public static void injectHandler(IpdService ipdService, IpdJobHandler ipdJobHandler) {
        ipdService.handler = ipdJobHandler;
    }
}
