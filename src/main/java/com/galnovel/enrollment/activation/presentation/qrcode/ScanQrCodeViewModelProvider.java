/*
 * Provides the ScanQrCodeViewModel class-name key and passes it through checkNotNullFromProvides.
 */
package com.galnovel.enrollment.activation.presentation.qrcode;

import fy.Factory;
import jw.Preconditions;

public final class ScanQrCodeViewModelProvider implements Factory {

    public static String getViewModel() {
        return Preconditions.checkNotNullFromProvides(ScanQrCodeViewModelKey.getClassName());
    }
}
