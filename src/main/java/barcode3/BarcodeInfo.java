/*
 * Holds a barcode's code, raw value, display value and numeric format in a final r2_2 subclass
 * with one shared empty default instance. The static block builds that instance once and passes
 * it, together with the class, to r2_2.B. Outside callers reach instances through
 * getDefaultInstance or through H, whose integer code picks what is returned. The string fields
 * start empty rather than null, and getFormat normalizes the stored format through
 * BarcodeInfoFormat.
 */
package barcode3;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r2_2;

public final class BarcodeInfo extends r2_2 implements c4_2 {
    static final BarcodeInfo DEFAULT_INSTANCE;
    private int bitField;
    private String code = "";
    private int format;
    private String displayValue = "";
    private String rawValue = "";

    static {
        BarcodeInfo barcodeInfo = new BarcodeInfo();
        DEFAULT_INSTANCE = barcodeInfo;
        r2_2.B(BarcodeInfo.class, barcodeInfo);
    }

    private BarcodeInfo() {
    }

    public static BarcodeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Switches on method - 1. Code 1 returns the byte 1, 3 builds a table with r2_2.y whose only
     * non-string entry is BarcodeInfoFormatVerifier.INSTANCE, 4 returns a new empty instance, 5 a
     * new BarcodeInfoBuilder and 6 DEFAULT_INSTANCE. Code 2 and any other code return null.
     */
    @Override
    protected final Object H(int method, Object argument, Object extra) {
        switch (method - 1) {
            default: {
                return null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new BarcodeInfoBuilder(null);
            }
            case 3: {
                return new BarcodeInfo();
            }
            case 2: {
                argument = new Object[]{"", "", BarcodeInfoFormatVerifier.INSTANCE, "", "", ""};
                return r2_2.y(DEFAULT_INSTANCE, "", (Object[])argument);
            }
            case 0: {
                return (byte)1;
            }
        }
    }

    public final String getCode() {
        return this.code;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    public final String getDisplayValue() {
        return this.displayValue;
    }

    /**
     * Whenever BarcodeInfoFormat.forNumber yields 0 the method returns 1, so the result is never
     * 0; any nonzero lookup result passes through unchanged.
     */
    public final int getFormat() {
        int number;
        int result = number = BarcodeInfoFormat.forNumber(this.format);
        if (number == 0) {
            result = 1;
        }
        return result;
    }
}
