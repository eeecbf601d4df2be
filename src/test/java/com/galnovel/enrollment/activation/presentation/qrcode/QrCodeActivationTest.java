/*
 * Exercises QR-code activation on the host. pointCameraAt renders a text as a QR-code PNG and puts
 * the file's path in the camera.image system property. Each test then opens the activation screen
 * or the scanner, and await polls the main looper until the expected screen, snackbar or dialog
 * appears. removeCamera clears the property after every test, so a test that sets no image, like
 * the no-camera test, starts without one.
 */
package com.galnovel.enrollment.activation.presentation.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.config3.ViewIds;
import backend.BackendServer;
import com.galnovel.android.R;
import com.galnovel.onboarding.init.presentation.InitActivity;
import com.galnovel.start.HostBackend;
import com.galnovel.start.HostRunner;
import com.galnovel.start.Screens;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HostRunner.class)
public class QrCodeActivationTest {

    @After
    public void removeCamera() {
        System.clearProperty("camera.image");
    }

    @Test
    public void aScannedEnrollmentLinkEnrollsTheDeviceAndGoesOnToInit() throws Exception {
        BackendServer backend = HostBackend.start();
        // HostRunner creates the backend once per JVM and every test shares it, so earlier tests
        // may already have enrolled DEMO devices. The check is therefore relative: for example, 2
        // before must become 3 after.
        long enrolledBefore = backend.devices.values().stream().filter(d -> d.enrollmentCode.equals("DEMO")).count();
        pointCameraAt("https://e.vendor.example/DEMO");
        Activity activation = Screens.activationScreen();
        // The intent that the click starts is passed to Screens.complete. Only after that is the
        // activation screen's next intent read and checked against InitActivity.
        activation.findViewById(ViewIds.fourthButtonId).performClick();
        Screens.complete(activation, Screens.next(activation));
        Intent next = Screens.next(activation);

        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(enrolledBefore + 1, backend.devices.values().stream().filter(d -> d.enrollmentCode.equals("DEMO")).count());
    }

    @Test
    public void aCodeThatIsNoEnrollmentLinkKeepsTheScannerOpenWithItsMessage() throws Exception {
        // The host differs from the enrollment link of the first test, so the scanner must show
        // the invalid-code message and stay open.
        pointCameraAt("https://elsewhere.example/DEMO");

        Activity scanner = openScanner(ScanQrCodeActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        // The snackbar may not exist yet, so the decor view is searched again on every poll, and a
        // null result keeps await waiting.
        TextView snackbar = await(() -> {
            SnackbarContentLayout layout = find(scanner.getWindow().getDecorView());
            return layout == null ? null : layout.getMessageView();
        });

        assertEquals(scanner.getString(R.string.activate_qr_code_error_invalid), snackbar.getText().toString());
        assertTrue(!scanner.isFinishing());
    }

    @Test
    public void aDeviceWithoutCameraShowsItsMessage() throws Exception {
        openScanner(ScanQrCodeActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        // getLatestDialog gives null until a dialog has been shown, which keeps await polling.
        Dialog dialog = await(ShadowDialog::getLatestDialog);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_missing_camera),
                ((TextView) dialog.findViewById(ViewIds.messageTextId)).getText().toString());
    }

    /** Starts the scanner and answers its camera permission request yes. */
    private static Activity openScanner(Intent intent) throws Exception {
        Activity scanner = Robolectric.buildActivity(ScanQrCodeActivity.class, intent).setup().get();
        Screens.complete(scanner, Screens.next(scanner));
        return scanner;
    }

    /** The camera of the device sees a QR code of this text. */
    private static void pointCameraAt(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage picture = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // A set module becomes a black pixel and a clear one white, giving a
                // black-on-white image of the code's measured width and height.
                picture.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File file = File.createTempFile("camera", ".png");
        ImageIO.write(picture, "png", file);
        System.setProperty("camera.image", file.getPath());
    }

    /**
     * Polls up to 100 times, idling the main looper before each check and sleeping 50 ms after a
     * miss, so it gives up after about 5 seconds of sleep plus the looper's work. A value counts
     * only when it is non-null and not Boolean.FALSE, so a supplier that returns false keeps
     * waiting.
     */
    private static <T> T await(Supplier<T> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first search in child order that returns the first SnackbarContentLayout found, or
     * null when the tree holds none.
     */
    private static SnackbarContentLayout find(android.view.View view) {
        if (view instanceof SnackbarContentLayout) {
            return (SnackbarContentLayout) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SnackbarContentLayout found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
