/*
 * Immutable byte sequence: the factories copy the caller's array or a slice of it, and toByteArray
 * hands out a fresh copy, so the held array is never shared. Equality and hash follow the byte
 * contents.
 */
package app.bytes;

import java.util.Arrays;

import app.encoding.BytesFormat;

public final class ByteString {
    private final byte[] data;

    public static ByteString of(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }
        return ofRange(data, 0, data.length);
    }

    public static ByteString ofRange(byte[] data, int offset, int size) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new ByteString(data, offset, size);
    }

    /**
     * Allocates before copying, so a negative size throws NegativeArraySizeException, and an
     * offset plus size past the array end makes arraycopy throw IndexOutOfBoundsException.
     */
    private ByteString(byte[] data, int offset, int size) {
        this.data = new byte[size];
        System.arraycopy(data, offset, this.data, 0, size);
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        byte[] result = new byte[data.length];
        System.arraycopy(data, 0, result, 0, data.length);
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ByteString)) {
            return false;
        }
        ByteString other = (ByteString) object;
        // Compares contents, so two instances built from equal slices are equal.
        return Arrays.equals(other.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "Bytes(" + BytesFormat.encode(data) + ")";
    }
}
