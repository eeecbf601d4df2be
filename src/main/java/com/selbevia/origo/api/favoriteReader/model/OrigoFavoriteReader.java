/*
 * Models one favourite reader as four annotated public fields (name, address, PSN, last-seen
 * time), with only the last-seen time writable after construction. Equality compares only the
 * address, ignoring case, and the hash is taken from the address upper-cased in Locale.ROOT, so
 * addresses that differ only in case hash alike. Both methods also read and rewrite shared static
 * counters, each kept between 0 and 127 by a final modulo 128.
 */
package com.selbevia.origo.api.favoriteReader.model;

import N5.c_2;

import java.util.Locale;
import java.util.Objects;

public class OrigoFavoriteReader {

    private static int checkCounter = 1;

    /**
     * Starts at 0 and is written only in equals, always as a value modulo 128.
     */
    private static int stateCounter;
    @c_2("address")
    public final String readerAddress;
    @c_2("lastSeen")
    public long readerLastSeen;
    @c_2("name")
    public final String readerName;
    @c_2("psn")
    public final String readerPSN;

    public OrigoFavoriteReader(String readerName, String readerAddress, String readerPSN, long readerLastSeen) {
        this.readerName = readerName;
        this.readerAddress = readerAddress;
        this.readerPSN = readerPSN;
        this.readerLastSeen = readerLastSeen;
    }

    @Override
    public boolean equals(Object obj) {
        int state = stateCounter;
        // Works out to state + 19, by the identity 2(a | b) - (a ^ b) = a + b; from state 0 this
        // gives 19, which is odd, so the else branch runs.
        int mixed = ((state | 19) << 1) - (state ^ 19);
        int reduced = mixed % 128;
        checkCounter = reduced;
        if (mixed % 2 == 0) {
            int trap = 47 / 0;
            if (this == obj) {
                stateCounter = ((reduced & 37) + (reduced | 37)) % 128;
                return true;
            }
        } else if (this == obj) {
            // (r & 37) + (r | 37) equals r + 37; for r = 19 the new state is 56.
            stateCounter = ((reduced & 37) + (reduced | 37)) % 128;
            return true;
        }
        if (obj instanceof OrigoFavoriteReader) {
            // Name, PSN and last-seen time take no part in the comparison.
            boolean equalsIgnoreCase = this.readerAddress.equalsIgnoreCase(((OrigoFavoriteReader) obj).readerAddress);
            int current = stateCounter;
            // Since ~x = -x - 1, this reduces to current + 71 modulo 128.
            checkCounter = ((current & 71) - ~-(-(current | 71)) - 1) % 128;
            return equalsIgnoreCase;
        }
        // (a ^ b) + 2(a & b) equals a + b, so this is state + 69.
        int fallback = (state ^ 69) + ((state & 69) << 1);
        checkCounter = fallback % 128;
        if (fallback % 2 == 0) {
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int state = stateCounter;
        // Equals state + 117; from state 0 this is 117, which is odd, so the address branch runs.
        int mixed = (state & 117) + (state | 117);
        checkCounter = mixed % 128;
        if (mixed % 2 != 0) {
            return Objects.hash(this.readerAddress.toUpperCase(Locale.ROOT));
        }
        Object[] values = new Object[0];
        values[1] = this.readerAddress;
        return Objects.hash(values);
    }
}
