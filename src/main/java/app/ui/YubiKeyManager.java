/*
 * Holds a USB handle and an optional NFC handle from YubiKit and forwards connect and disconnect
 * calls to them. The NFC handle is null when creating it threw NfcNotAvailable, so every NFC call
 * checks it first: connecting then throws, and disconnecting does nothing. USB calls go straight
 * to their handle.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.yubico.yubikit.android.transport.nfc.NfcNotAvailable;
import com.yubico.yubikit.android.transport.nfc.j_2;
import com.yubico.yubikit.android.transport.usb.f_2;
import com.yubico.yubikit.android.transport.usb.h_2;

public final class YubiKeyManager {
    private final h_2 usbTransport;
    private final j_2 nfcTransport;

    /**
     * Turns NfcNotAvailable into a null result, so a device without NFC can still build the
     * manager and use USB.
     */
    private static j_2 createNfcTransport(Context context) {
        try {
            return new j_2(context, null);
        } catch (NfcNotAvailable e) {
            return null;
        }
    }

    public void connectNfc(com.yubico.yubikit.android.transport.nfc.a_2 nfcConfiguration, Activity activity, qv.a_2<? super com.yubico.yubikit.android.transport.nfc.h_2> callback) throws NfcNotAvailable {
        j_2 nfcTransport = this.nfcTransport;
        if (nfcTransport == null) {
            throw new NfcNotAvailable("NFC is not available on this device", false);
        }
        nfcTransport.d(activity, nfcConfiguration, callback);
    }

    /**
     * The USB handle must be non-null here. The Context constructor always supplies one; the
     * two-argument constructor accepts whatever it is given.
     */
    public void connectUsb(com.yubico.yubikit.android.transport.usb.a_2 usbConfiguration, qv.a_2<? super f_2> callback) {
        this.usbTransport.f(usbConfiguration, callback);
    }

    public void disconnectNfc(Activity activity) {
        j_2 nfcTransport = this.nfcTransport;
        if (nfcTransport != null) {
            nfcTransport.c(activity);
        }
    }

    public void disconnectUsb() {
        this.usbTransport.e();
    }

    /**
     * Builds both handles from the application context, and the passed Context itself is not
     * stored.
     */
    public YubiKeyManager(Context context) {
        this(new h_2(context.getApplicationContext()), createNfcTransport(context.getApplicationContext()));
    }

    public YubiKeyManager(h_2 usbTransport, j_2 nfcTransport) {
        this.usbTransport = usbTransport;
        this.nfcTransport = nfcTransport;
    }
}
