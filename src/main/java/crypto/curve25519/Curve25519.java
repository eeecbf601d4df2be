/*
 * Computes scalar * point on Curve25519. scalarMult unpacks the 32-byte base point into limbs,
 * montgomeryLadder walks the key bits over the projective pairs (x2, z2) and (x3, z3), and x2 / z2
 * is then packed back into 32 bytes. Every helper writes into per-instance scratch arrays, so
 * scalarMult uses a fresh instance per call and zeroes all buffers in finally, even when an
 * exception is thrown.
 */
package crypto.curve25519;

import java.util.Arrays;

/**
 * Scalar multiplication on Curve25519. Field elements are held in 10 limbs of 26 bits,
 * the top limb keeping only 21 bits (255 bits in all).
 */
public final class Curve25519 {
    /**
     * Holds the base point's u-coordinate, which montgomeryLadder multiplies into z3 on each step.
     */
    private final int[] scalar = new int[10];
    private final int[] x2 = new int[10];
    private final int[] x3 = new int[10];
    private final int[] z2 = new int[10];
    private final int[] z3 = new int[10];
    private final int[] tmp1 = new int[10];
    private final int[] tmp2 = new int[10];
    private final int[] tmp3 = new int[10];
    private final int[] tmp4 = new int[10];
    private final int[] tmp5 = new int[10];
    private final int[] tmp6 = new int[10];
    private final int[] tmp7 = new int[10];
    private final int[] tmp8 = new int[10];
    private final int[] tmp9 = new int[10];
    /**
     * Column sums of a 10 by 10 limb product. multiply fills indexes 0 to 18.
     */
    private final long[] wideProduct = new long[20];
    private final int[] carryBuffer = new int[20];

    private Curve25519() {
    }

    private void add(int[] out, int[] a, int[] b) {
        int carry = a[0] + b[0];
        // 67108863 is 2^26 - 1, the limb mask. Each limb's carry enters the next limb.
        out[0] = carry & 67108863;
        for (int i = 1; i < 10; i++) {
            carry = (carry >> 26) + a[i] + b[i];
            out[i] = carry & 67108863;
        }
        reduceCarry(out);
    }

    // Swaps a and b in constant time when condition is 1.
    private static void conditionalSwap(int condition, int[] a, int[] b) {
        // -1 has every bit set and -0 has none, so condition 1 swaps every limb and condition 0
        // changes nothing, without branching.
        int swapMask = -condition;
        for (int i = 0; i < 10; i++) {
            int x = swapMask & (a[i] ^ b[i]);
            a[i] = a[i] ^ x;
            b[i] = b[i] ^ x;
        }
    }

    private void clearBuffers() {
        Arrays.fill(this.scalar, 0);
        Arrays.fill(this.x2, 0);
        Arrays.fill(this.x3, 0);
        Arrays.fill(this.z2, 0);
        Arrays.fill(this.z3, 0);
        Arrays.fill(this.tmp1, 0);
        Arrays.fill(this.tmp2, 0);
        Arrays.fill(this.tmp3, 0);
        Arrays.fill(this.tmp4, 0);
        Arrays.fill(this.tmp5, 0);
        Arrays.fill(this.tmp6, 0);
        Arrays.fill(this.tmp7, 0);
        Arrays.fill(this.tmp8, 0);
        Arrays.fill(this.tmp9, 0);
        Arrays.fill(this.wideProduct, 0);
        Arrays.fill(this.carryBuffer, 0);
    }

    /**
     * Writes 32 bytes of scalar * basePoint to result at resultOffset; a null basePoint means the point with u = 9.
     */
    public static void scalarMult(byte[] result, int resultOffset, byte[] scalar, byte[] basePoint) {
        Curve25519 instance = new Curve25519();
        try {
            int i = 0;
            Arrays.fill(instance.scalar, 0);
            if (basePoint != null) {
                for (int byteIndex = 0; byteIndex < 32; byteIndex++) {
                    // Byte k starts at bit 8k. For k = 3 that is limb 0 at offset 24, so the mask
                    // keeps two of the byte's bits and value >> 2 puts the other six into limb 1.
                    int shift = (byteIndex * 8) % 26;
                    int limb = (byteIndex * 8) / 26;
                    int value = basePoint[byteIndex] & 255;
                    if (shift <= 18) {
                        instance.scalar[limb] = instance.scalar[limb] | (value << shift);
                    } else {
                        instance.scalar[limb] = instance.scalar[limb] | (value << shift);
                        instance.scalar[limb] = instance.scalar[limb] & 67108863;
                        instance.scalar[limb + 1] = (value >> (26 - shift)) | instance.scalar[limb + 1];
                    }
                }
                // A 32-byte input can exceed 2p, and each call subtracts p at most once, hence the
                // two calls.
                instance.reduceCarry(instance.scalar);
                instance.reduceCarry(instance.scalar);
            } else {
                instance.scalar[0] = 9;
            }
            // x2/z2 = 1/0 is the neutral element and x3/z3 = u/1 is the base point.
            Arrays.fill(instance.x2, 0);
            instance.x2[0] = 1;
            Arrays.fill(instance.z2, 0);
            System.arraycopy(instance.scalar, 0, instance.x3, 0, instance.scalar.length);
            Arrays.fill(instance.z3, 0);
            instance.z3[0] = 1;
            instance.montgomeryLadder(scalar);
            // z3 is no longer needed after the ladder, so it receives 1/z2, and x2 * z3 is the
            // affine result.
            instance.invert(instance.z3, instance.z2);
            instance.multiply(instance.x2, instance.x2, instance.z3);
            while (i < 32) {
                int shift2 = (i * 8) % 26;
                int limb2 = (i * 8) / 26;
                // From offset 19 on, a byte spans two limbs. For example, byte 3 joins bits 24-25
                // of limb 0 with the low six bits of limb 1, and the cast drops any higher bits.
                if (shift2 <= 18) {
                    result[resultOffset + i] = (byte) (instance.x2[limb2] >> shift2);
                } else {
                    result[resultOffset + i] = (byte) ((instance.x2[limb2] >> shift2) | (instance.x2[limb2 + 1] << (26 - shift2)));
                }
                i++;
            }
        } finally {
            instance.clearBuffers();
        }
    }

    // Walks the key bits from the top down; the lowest three bits of the first byte are cleared.
    private void montgomeryLadder(byte[] inputKey) {
        int lastTime = 31;
        // Bit 6 of the top byte is forced on and reading starts there, so bit 7 is ignored.
        int bits = inputKey[31] | 64;
        int i = 6;
        int lastBit = 0;
        while (true) {
            int bit = (bits >> i) & 1;
            // Swapping only when the bit changes keeps the pairs ordered by the previous bit. The
            // final swap on return restores the order.
            int t = lastBit ^ bit;
            conditionalSwap(t, this.x2, this.x3);
            conditionalSwap(t, this.z2, this.z3);
            // One ladder step, with A = x2 + z2 and B = x2 - z2: tmp6 = A^2, tmp7 = B^2 and tmp5 =
            // E = A^2 - B^2. (x3, z3) receives the differential sum and (x2, z2) the doubled
            // point.
            add(this.tmp1, this.x2, this.z2);
            square(this.tmp6, this.tmp1);
            subtract(this.tmp2, this.x2, this.z2);
            square(this.tmp7, this.tmp2);
            subtract(this.tmp5, this.tmp6, this.tmp7);
            add(this.tmp3, this.x3, this.z3);
            subtract(this.tmp4, this.x3, this.z3);
            multiply(this.tmp8, this.tmp4, this.tmp1);
            multiply(this.tmp9, this.tmp3, this.tmp2);
            add(this.x3, this.tmp8, this.tmp9);
            square(this.x3, this.x3);
            subtract(this.z3, this.tmp8, this.tmp9);
            square(this.z3, this.z3);
            multiply(this.z3, this.z3, this.scalar);
            multiply(this.x2, this.tmp6, this.tmp7);
            // z2 = E * (A^2 + 121665 * E).
            multiplyBy121665(this.z2, this.tmp5);
            add(this.z2, this.z2, this.tmp6);
            multiply(this.z2, this.z2, this.tmp5);
            // Steps run over bits 6 to 0 of byte 31, then 8 bits per lower byte, for 7 + 31 * 8 =
            // 255 in all.
            if (i > 0) {
                i--;
            } else if (lastTime == 0) {
                conditionalSwap(bit, this.x2, this.x3);
                conditionalSwap(bit, this.z2, this.z3);
                return;
            } else if (lastTime == 1) {
                lastTime--;
                bits = inputKey[lastTime] & 248;
                i = 7;
            } else {
                lastTime--;
                bits = inputKey[lastTime] & 255;
                i = 7;
            }
            lastBit = bit;
        }
    }

    private void multiply(int[] out, int[] a, int[] b) {
        long b0 = a[0];
        for (int i = 0; i < 10; i++) {
            this.wideProduct[i] = b[i] * b0;
        }
        for (int i = 1; i < 10; i++) {
            long bi = a[i];
            for (int j = 0; j < 9; j++) {
                this.wideProduct[i + j] = this.wideProduct[i + j] + (b[j] * bi);
            }
            // This is assigned rather than added to, because no earlier row reached index i + 9,
            // which may still hold data from a previous call.
            this.wideProduct[(i + 10) - 1] = b[9] * bi;
        }
        long c = this.wideProduct[0];
        this.carryBuffer[0] = ((int) c) & 67108863;
        for (int i = 1; i < 20; i++) {
            c = this.wideProduct[i] + (c >> 26);
            this.carryBuffer[i] = ((int) c) & 67108863;
        }
        reduceWide(out, this.carryBuffer, 10);
    }

    private void multiplyBy121665(int[] out, int[] x) {
        long carry = 0;
        for (int i = 0; i < 10; i++) {
            carry += ((long) x[i]) * 121665;
            this.carryBuffer[i] = 67108863 & ((int) carry);
            carry >>= 26;
        }
        this.carryBuffer[10] = ((int) carry) & 67108863;
        reduceWide(out, this.carryBuffer, 1);
    }

    /**
     * Exponent trace: z starts as y^(2^10 + 1), the loop makes z = y^S with S the sum of 2^(10k)
     * for k = 0 to 24, and the tail raises z to 2^10 - 1. The result is y^((2^10 - 1) * S) =
     * y^(2^250 - 1).
     */
    private void powTwo250MinusOne(int[] z, int[] y) {
        square(this.tmp1, y);
        for (int i = 0; i < 9; i++) {
            square(this.tmp1, this.tmp1);
        }
        multiply(z, this.tmp1, y);
        for (int i = 0; i < 23; i++) {
            for (int j = 0; j < 10; j++) {
                square(this.tmp1, this.tmp1);
            }
            multiply(z, z, this.tmp1);
        }
        square(this.tmp1, z);
        multiply(z, z, this.tmp1);
        for (int i = 0; i < 8; i++) {
            square(this.tmp1, this.tmp1);
            multiply(z, z, this.tmp1);
        }
    }

    /**
     * Reaches inp^(p - 2), the inverse mod p, with exponents running 2^250 - 1, then 2^252 - 3,
     * then 2^254 - 11, then 2^255 - 21. An input of 0 gives 0.
     */
    private void invert(int[] out, int[] inp) {
        powTwo250MinusOne(out, inp);
        square(out, out);
        square(out, out);
        multiply(out, out, inp);
        square(out, out);
        square(out, out);
        multiply(out, out, inp);
        square(out, out);
        multiply(out, out, inp);
    }

    // Folds the limbs above the 255th bit back in, using 2^255 = 19 (mod p).
    private void reduceWide(int[] out, int[] input, int count) {
        int carry = input[9] >> 21;
        input[9] = input[9] & 2097151;
        int carryPos = 0;
        for (int i = 0; i < count; i++) {
            // Limb 10 starts at bit 260, five bits above 2^255, hence the << 5. Each 26-bit chunk
            // of the excess, times 19, lands in limb i.
            int high = carry + (input[i + 10] << 5);
            // Masking to 26 bits before multiplying by 19 keeps the sum below 2^31.
            int sum = carryPos + ((high & 67108863) * 19 + input[i]);
            input[i] = 67108863 & sum;
            carry = high >> 26;
            carryPos = sum >> 26;
        }
        if (count < 10) {
            for (int i = count; i < 10; i++) {
                int sum = carryPos + input[i];
                input[i] = sum & 67108863;
                carryPos = sum >> 26;
            }
        }
        // The fold can set bits above 21 in limb 9 again, so these are folded once more at 19
        // each.
        int carryPos2 = 19 * (input[9] >> 21);
        input[9] = input[9] & 2097151;
        for (int i = 0; i < 10; i++) {
            carryPos2 += input[i];
            out[i] = carryPos2 & 67108863;
            carryPos2 >>= 26;
        }
        reduceCarry(out);
    }

    // Subtracts p = 2^255 - 19 in constant time when x >= p.
    private void reduceCarry(int[] x) {
        // Adding 19 sets bit 255 once x reaches p. Clearing that bit leaves x + 19 - 2^255 = x -
        // p.
        int carry = 19;
        for (int i = 0; i < 10; i++) {
            carry += x[i];
            this.carryBuffer[i] = carry & 67108863;
            carry >>= 26;
        }
        int swapMask = -((this.carryBuffer[9] >> 21) & 1);
        this.carryBuffer[9] = this.carryBuffer[9] & 2097151;
        for (int i = 0; i < 10; i++) {
            x[i] = (x[i] & (~swapMask)) | (this.carryBuffer[i] & swapMask);
        }
    }

    private void square(int[] out, int[] x) {
        multiply(out, x, x);
    }

    private static void subtract(int[] out, int[] a, int[] b) {
        int carry = 0;
        for (int i = 0; i < 10; i++) {
            // A negative difference sets bit 26 in two's complement, and that bit is the borrow
            // into the next limb.
            carry = a[i] - b[i] - ((carry >> 26) & 1);
            out[i] = carry & 67108863;
        }
        // On a final borrow, 19 more is taken off to wrap around modulo p.
        int borrow = out[0] - ((-((carry >> 26) & 1)) & 19);
        out[0] = borrow & 67108863;
        for (int i = 1; i < 10; i++) {
            borrow = out[i] - ((borrow >> 26) & 1);
            out[i] = borrow & 67108863;
        }
        // Masking limb 9 to 21 bits drops the 2^255 that the wrap added, so a wrapped result is a
        // - b + p.
        out[9] = out[9] & 2097151;
    }
}
