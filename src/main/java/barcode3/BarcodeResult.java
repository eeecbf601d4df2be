/*
 * Holds one barcode result: raw text, encoding, a point list, nested option and info objects, int
 * codes and a score, with one shared empty default instance handed to r2_2.B at class load. Object
 * getters return a default instead of null. The has methods each test one bit of bitField, and the
 * int getters map stored numbers through a forNumber lookup, falling back to 1. H is the
 * integer-coded entry point that yields the default, a fresh instance, a ListBuilder or a field
 * table, and records whether its default branch was given an argument.
 */
package barcode3;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z2_2;

import java.util.List;

public final class BarcodeResult extends r2_2
implements c4_2 {
    static final BarcodeResult DEFAULT_INSTANCE;
    /**
     * Presence bits read by the has methods: 0x10 location, 0x20 geometry, 0x40 image info, 0x80
     * settings, 0x100 image format, 0x200 encoding, 0x400 detector info, 0x800 size and 0x1000 raw
     * text.
     */
    private int bitField;
    private int encodingType;
    private int resultType;
    private q1_2 defaultEncoding = q1_2.e;
    private DetectorInfo detectorInfo;
    private BarcodeInfo imageInfo;
    private w0_2 size;
    private DetectorOptions detectorOptions;
    private ImageFormatInfo imageFormat;
    private BarcodeSettings settings;
    private BarcodeOptions barcodeOptions;
    private BarcodeLocation location;
    private BarcodeGeometry geometry;
    private ExtraInfo extraInfo;
    private double score;
    /**
     * Starts at 2. H's default branch stores 0 for a null argument and 1 otherwise, and method
     * code 1 returns whatever is stored, so 2 means that branch has not yet run on this instance.
     */
    private byte memoizedIsInitialized = 2;
    private q1_2 encoding = q1_2.e;
    private String rawText = "";
    /**
     * Package-private so that ListBuilder.setPoint can replace the list with a copy before writing
     * into it.
     */
    z2_2 points = r2_2.v();
    private x2_2 flags = r2_2.u();
    private String label = "";
    private z2_2 extraPoints = r2_2.v();
    private boolean enabled = true;

    static {
        BarcodeResult barcodeResult;
        DEFAULT_INSTANCE = barcodeResult = new BarcodeResult();
        r2_2.B(BarcodeResult.class, barcodeResult);
    }

    private BarcodeResult() {
    }

    /**
     * Switches on method - 1. Code 1 returns memoizedIsInitialized, 3 a field table from r2_2.y, 4
     * a new empty result, 5 a ListBuilder and 6 DEFAULT_INSTANCE. Code 2 and any other code update
     * memoizedIsInitialized and return null.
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
                return new ListBuilder(null);
            }
            case 3: {
                return new BarcodeResult();
            }
            case 2: {
                // The incoming argument is discarded; the non-string entries are
                // FormatVerifierB.INSTANCE, TypeVerifier.INSTANCE and BarcodePoint.class twice.
                argument = new Object[]{"", "", FormatVerifierB.INSTANCE, "", "", "", TypeVerifier.INSTANCE, "", "", "", "", "", "",
                        "", BarcodePoint.class, "", "", BarcodePoint.class, "", "", "", "", "", "", "", ""};
                return r2_2.y(DEFAULT_INSTANCE, "", (Object[])argument);
            }
            case 0: {
                return this.memoizedIsInitialized;
            }
        }
    }

    /**
     * A lookup result of 0 becomes 1, while any other result, such as 3, is returned as is, so
     * this never returns 0.
     */
    public final int getResultType() {
        int number = ResultType.forNumber(this.resultType);
        int result = 1;
        if (number != 0) {
            result = number;
        }
        return result;
    }

    public final int getPointCount() {
        // Counts whichever list the field holds now, including a copy swapped in by
        // ListBuilder.setPoint.
        return this.points.size();
    }

    /**
     * Never returns null: an unset size falls back to w0_2.J(), and hasSize is not consulted.
     */
    public final w0_2 getSize() {
        w0_2 current;
        w0_2 result = current = this.size;
        if (current == null) {
            result = w0_2.J();
        }
        return result;
    }

    /**
     * Uses the same null fallback as getSize, here to BarcodeLocation's shared default. Each
     * object getter below follows the same pattern with its own type's default instance.
     */
    public final BarcodeLocation getLocation() {
        BarcodeLocation current;
        BarcodeLocation result = current = this.location;
        if (current == null) {
            result = BarcodeLocation.getDefaultInstance();
        }
        return result;
    }

    public final DetectorInfo getDetectorInfo() {
        DetectorInfo current;
        DetectorInfo result = current = this.detectorInfo;
        if (current == null) {
            result = DetectorInfo.getDefaultInstance();
        }
        return result;
    }

    public final BarcodeGeometry getGeometry() {
        BarcodeGeometry current;
        BarcodeGeometry result = current = this.geometry;
        if (current == null) {
            result = BarcodeGeometry.getDefaultInstance();
        }
        return result;
    }

    /**
     * The imageInfo field is typed BarcodeInfo, so an unset value yields
     * BarcodeInfo.DEFAULT_INSTANCE.
     */
    public final BarcodeInfo getImageInfo() {
        BarcodeInfo current;
        BarcodeInfo result = current = this.imageInfo;
        if (current == null) {
            result = BarcodeInfo.getDefaultInstance();
        }
        return result;
    }

    public final BarcodeOptions getBarcodeOptions() {
        BarcodeOptions current;
        BarcodeOptions result = current = this.barcodeOptions;
        if (current == null) {
            result = BarcodeOptions.getDefaultInstance();
        }
        return result;
    }

    public final DetectorOptions getDetectorOptions() {
        DetectorOptions current;
        DetectorOptions result = current = this.detectorOptions;
        if (current == null) {
            result = DetectorOptions.getDefaultInstance();
        }
        return result;
    }

    public final BarcodeSettings getSettings() {
        BarcodeSettings current;
        BarcodeSettings result = current = this.settings;
        if (current == null) {
            result = BarcodeSettings.getDefaultInstance();
        }
        return result;
    }

    public final ImageFormatInfo getImageFormat() {
        ImageFormatInfo current;
        ImageFormatInfo result = current = this.imageFormat;
        if (current == null) {
            result = ImageFormatInfo.getDefaultInstance();
        }
        return result;
    }

    /**
     * Returns the field directly; it starts as q1_2.e rather than null.
     */
    public final q1_2 getEncoding() {
        return this.encoding;
    }

    public final String getRawText() {
        return this.rawText;
    }

    /**
     * Returns the field itself, not a copy. Once ListBuilder.setPoint replaces the list, a
     * reference returned earlier no longer tracks the field.
     */
    public final List getPoints() {
        return this.points;
    }

    /**
     * Reads only bit 0x800, independent of whether size is null; for example, with bitField 0x810
     * both hasSize and hasLocation return true.
     */
    public final boolean hasSize() {
        boolean present;
        if ((this.bitField & 0x800) != 0) {
            present = true;
        } else {
            present = false;
        }
        return present;
    }

    public final boolean hasLocation() {
        boolean present;
        if ((this.bitField & 0x10) != 0) {
            present = true;
        } else {
            present = false;
        }
        return present;
    }

    public final boolean hasRawText() {
        boolean present;
        if ((this.bitField & 0x1000) != 0) {
            present = true;
        } else {
            present = false;
        }
        return present;
    }

    public final boolean hasGeometry() {
        boolean present;
        if ((this.bitField & 0x20) != 0) {
            present = true;
        } else {
            present = false;
        }
        return present;
    }

    public final boolean hasDetectorInfo() {
        boolean present;
        if ((this.bitField & 0x400) != 0) {
            present = true;
        } else {
            present = false;
        }
        return present;
    }

    public final boolean hasImageInfo() {
        boolean present;
        if ((this.bitField & 0x40) != 0) {
            present = true;
        } else {
            present = false;
        }
        return present;
    }

    public final boolean hasSettings() {
        boolean present;
        if ((this.bitField & 0x80) != 0) {
            present = true;
        } else {
            present = false;
        }
        return present;
    }

    public final boolean hasEncoding() {
        boolean present;
        if ((this.bitField & 0x200) != 0) {
            present = true;
        } else {
            present = false;
        }
        return present;
    }

    public final boolean hasImageFormat() {
        boolean present;
        if ((this.bitField & 0x100) != 0) {
            present = true;
        } else {
            present = false;
        }
        return present;
    }

    /**
     * Uses the same 0-to-1 fallback as getResultType, here through EncodingType.forNumber.
     */
    public final int getEncodingType() {
        int number = EncodingType.forNumber(this.encodingType);
        int result = 1;
        if (number != 0) {
            result = number;
        }
        return result;
    }
}
