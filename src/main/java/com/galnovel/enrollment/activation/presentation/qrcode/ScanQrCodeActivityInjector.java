/*
 * Contract that ScanQrCodeBaseActivity.inject() casts the generated component to.
 */
package com.galnovel.enrollment.activation.presentation.qrcode;

public interface ScanQrCodeActivityInjector {

    public void injectScanQrCodeActivity(ScanQrCodeActivity scanQrCodeActivity);
}
