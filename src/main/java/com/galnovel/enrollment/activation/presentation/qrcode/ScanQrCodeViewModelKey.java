/*
 * Returns the fully qualified ScanQrCodeViewModel class name, used as a string key.
 */
package com.galnovel.enrollment.activation.presentation.qrcode;

public final class ScanQrCodeViewModelKey {

    public static String getClassName() {
        return "com.galnovel.enrollment.activation.presentation.qrcode.ScanQrCodeViewModel";
    }
}
