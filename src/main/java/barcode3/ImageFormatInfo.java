/*
 * Holds a title, subtitle, hidden flag and symbology code in a final r2_2 subclass with one shared
 * empty default instance handed to r2_2.B at class load. H serves the default, fresh instances, an
 * ImageFormatInfoBuilder, and a field table whose only non-string entry is
 * FormatVerifier.INSTANCE. getSymbology maps the stored code through Symbology.forNumber, falling
 * back to 1.
 */
package barcode3;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r2_2;

public final class ImageFormatInfo extends r2_2 implements c4_2 {
    static final ImageFormatInfo DEFAULT_INSTANCE;
    private int bitField;
    private boolean hidden;
    /**
     * Starts at 2 until H's default branch writes 0 for a null argument or 1 otherwise; method
     * code 1 returns the current value.
     */
    private byte memoizedIsInitialized = 2;
    private String subtitle = "";
    private String title = "";
    private int symbology;

    static {
        ImageFormatInfo imageFormatInfo;
        DEFAULT_INSTANCE = imageFormatInfo = new ImageFormatInfo();
        r2_2.B(ImageFormatInfo.class, imageFormatInfo);
    }

    private ImageFormatInfo() {
    }

    public static ImageFormatInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Same dispatch on method - 1 as BarcodeResult.H: 1 returns the memo byte, 3 the r2_2.y table,
     * 4 a new instance, 5 a builder, 6 the default, and anything else sets the memo and returns
     * null.
     */
    @Override
    protected final Object H(int method, Object argument, Object extra) {
        switch (method - 1) {
            default: {
                this.memoizedIsInitialized = argument == null ? (byte)0 : (byte)1;
                return null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new ImageFormatInfoBuilder(null);
            }
            case 3: {
                return new ImageFormatInfo();
            }
            case 2: {
                argument = new Object[]{"", "", "", FormatVerifier.INSTANCE, "", ""};
                return r2_2.y(DEFAULT_INSTANCE, "", (Object[])argument);
            }
            case 0: {
                return this.memoizedIsInitialized;
            }
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * A lookup result of 0 is turned into 1, so the method never returns 0; nonzero results pass
     * through unchanged.
     */
    public final int getSymbology() {
        int number = Symbology.forNumber(this.symbology);
        int result = 1;
        if (number != 0) {
            result = number;
        }
        return result;
    }
}
