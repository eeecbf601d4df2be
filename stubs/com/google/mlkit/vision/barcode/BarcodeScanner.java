/*
 * Stand-in for ML Kit's barcode scanner (com.google.mlkit, not served). It decodes QR codes for
 * real, with ZXing, from the luminance plane of the picture it is given; a picture without one
 * gives an empty list, as ML Kit does.
 */
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class BarcodeScanner implements AutoCloseable {
    private final BarcodeScannerOptions options;
    private boolean closed;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    public Task<List<Barcode>> process(InputImage input) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed"));
        }
        boolean qr = false;
        for (int format : options.formats) {
            qr |= format == Barcode.FORMAT_QR_CODE;
        }
        // Any format but QR finds nothing in this stub, whereas ML Kit decodes every format named
        // in the options.
        if (!qr) {
            return Tasks.forResult(Collections.emptyList());
        }
        Image image = input.getMediaImage();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] luminance = new byte[buffer.remaining()];
        buffer.get(luminance);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, plane.getRowStride(),
                image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        try {
            // At most one code per picture here, unlike ML Kit, which returns every barcode it
            // finds.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            return Tasks.forResult(Collections.singletonList(new Barcode(text)));
        } catch (ReaderException none) {
            return Tasks.forResult(Collections.emptyList());
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}
