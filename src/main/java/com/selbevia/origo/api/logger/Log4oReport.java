/*
 * Holds a report target: a list of URIs, empty at construction, and a mail address string that the
 * constructor fills by decoding fixed inputs. The decoder walks the input one character at a time
 * with a shared cursor object and calls four helper methods that it finds by reflection. It caches
 * them in ReflectionCache.methods under fixed integer keys and resolves each one only on a cache
 * miss. Two helpers give a table index and a key index, one is invoked for its effect, and one
 * computes a new table entry. Each output character is an XOR of the cursor's current value, the
 * input character and terms from static keys.
 */
package com.selbevia.origo.api.logger;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.codec.cipher.CipherCursor;

import reflection.ReflectionCache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Log4oReport {

    /**
     * Read by decodeName as the step subtracted for each byte after the first.
     */
    private static byte[] nameTable = null;

    private static int nameTableLength = 0;

    /**
     * Both decode counters are rewritten inside decode, each as a value modulo 128.
     */
    private static int decodeCounter = 0;

    private static int decodeParity = 1;

    private static int intKey;

    private static long longKey;

    private static char charKey;

    /**
     * Starts empty; the reference is final, so callers add to the list rather than replace it.
     */
    public final List<String> uris = new ArrayList<>();

    public String mailTo;

    static {
        // Runs first so nameTable is set before any instance is constructed.
        initNameTable();
        decodeCounter = 0;
        decodeParity = 1;
        intKey = 616317157;
        longKey = -1884149817962381083L;
        charKey = '\ub332';
    }

    public Log4oReport() {
        float maxVolume = AudioTrack.getMaxVolume();
        // Subtracts the sign of the maximum volume (1, 0 or -1); a maximum of 1.0 gives a shift of
        // -592993518.
        int shift = -592993517 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        // With size 0 and an unspecified measure spec this returns 0, so the seed is 0.
        char keySeed = (char) View.resolveSizeAndState(0, 0, 0);
        Object[] result = new Object[1];
        decode("", shift, keySeed, "", "\0\0\0\0", result);
        // decode leaves its output in result[0]; intern() returns the pooled instance of that
        // string.
        this.mailTo = ((String) result[0]).intern();
    }

    // Decodes an obfuscated string into result[0]; the keystream steps are resolved reflectively.
    private static void decode(String keyText, int shift, char keySeed, String input, String tableText, Object[] result) {
        // Any Throwable, including checked ones from the reflective helpers, leaves through
        // rethrow unchanged.
        try {
            Object tableSource;
            if (tableText != null) {
                int counter = decodeCounter + 87;
                decodeParity = counter % 128;
                if (counter % 2 == 0) {
                    tableText.toCharArray();
                    throw null;
                }
                tableSource = tableText.toCharArray();
            } else {
                tableSource = tableText;
            }
            char[] tableChars = (char[]) tableSource;
            char[] inputChars = (char[]) (input != null ? input.toCharArray() : input);
            Object keySource;
            if (keyText != null) {
                decodeCounter = (decodeParity + 107) % 128;
                keySource = keyText.toCharArray();
            } else {
                keySource = keyText;
            }
            char[] keyChars = (char[]) keySource;
            CipherCursor cursor = new CipherCursor();
            int keyLength = keyChars.length;
            char[] keyState = new char[keyLength];
            int tableLength = tableChars.length;
            char[] table = new char[tableLength];
            // Working copies: the key state and the table are both rewritten as characters are
            // produced.
            System.arraycopy(keyChars, 0, keyState, 0, keyLength);
            System.arraycopy(tableChars, 0, table, 0, tableLength);
            keyState[0] ^= keySeed;
            // The table needs at least three entries; the shift is added and the sum wraps to 16
            // bits as a char.
            table[2] += (char) shift;
            int inputLength = inputChars.length;
            char[] output = new char[inputLength];
            cursor.index = 0;
            // cursor.index is advanced only at the bottom of the loop, after every helper has seen
            // the current position.
            while (cursor.index < inputLength) {
                Map<Integer, Object> methods;
                int tableIndex;
                try {
                    Object[] args = {cursor};
                    methods = ReflectionCache.methods;
                    // On a miss the class is loaded with arguments built from platform calls, the
                    // method is resolved, and it is then stored under this key.
                    Object method = methods.get(680850204);
                    if (method == null) {
                        int alpha = Color.alpha(0);
                        // The shift gives 0 for any slop below 256, so the length is 16.
                        int nameLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 16;
                        float minVolume = AudioTrack.getMinVolume();
                        method = ((Class) ReflectionCache.loadClass(alpha, nameLength,
                                (char) (38272 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))))
                                .getMethod("", Object.class);
                        methods.put(680850204, method);
                    }
                    tableIndex = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // A reflective call wraps the helper's own exception as the cause; rethrowing
                    // the cause keeps the original failure type.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int keyIndex;
                try {
                    Object[] args = {cursor};
                    Object method = methods.get(-1293782516);
                    if (method == null) {
                        int classOffset = View.combineMeasuredStates(0, 0) + 1332;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        method = ((Class) ReflectionCache.loadClass(classOffset,
                                18 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                (char) TextUtils.getTrimmedLength(""))).getMethod("", Object.class);
                        methods.put(-1293782516, method);
                    }
                    keyIndex = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The key state is indexed modulo 4, so it needs at least four characters once the
                // input is that long; for example, index 5 reads keyState[1].
                int scaledKey = keyState[cursor.index % 4] * 32718;
                // The index from the first helper must lie within the table.
                char tableValue = table[tableIndex];
                try {
                    // The return value is unused; the helper is called with the cursor, the scaled
                    // key and the table value for its effect.
                    Object[] args = new Object[3];
                    args[2] = (int) tableValue;
                    args[1] = scaledKey;
                    args[0] = cursor;
                    Object method = methods.get(-890356114);
                    if (method == null) {
                        Class helperClass = (Class) ReflectionCache.loadClass((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1248,
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 17,
                                (char) (View.getDefaultSize(0, 0) + 57509));
                        Class[] parameterTypes = new Class[3];
                        parameterTypes[0] = Object.class;
                        parameterTypes[2] = parameterTypes[1] = int.class;
                        method = helperClass.getMethod("", parameterTypes);
                        methods.put(-890356114, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int scaledState = keyState[keyIndex] * 32718;
                char currentTableValue = table[tableIndex];
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = (int) currentTableValue;
                    args[0] = scaledState;
                    Object method = methods.get(-1220674147);
                    if (method == null) {
                        Class helperClass = (Class) ReflectionCache.loadClass((ViewConfiguration.getPressedStateDuration() >> 16) + 512,
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 27,
                                (char) (27477 - (ViewConfiguration.getScrollDefaultDelay() >> 16)));
                        // All three seeds are 0, so the name has length 1 and decodeName returns
                        // before it reads nameTable.
                        byte offsetSeed = (byte) 0;
                        byte lengthSeed = (byte) offsetSeed;
                        Object[] nameHolder = new Object[1];
                        decodeName(offsetSeed, lengthSeed, (byte) lengthSeed, nameHolder);
                        String methodName = (String) nameHolder[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = helperClass.getMethod(methodName, parameterTypes);
                        methods.put(-1220674147, method);
                    }
                    // The helper returns a boxed Character, which is unboxed here.
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The table entry at the key index is replaced, so later characters see an evolved
                // table.
                table[keyIndex] = charValue;
                // cursor.current is written back into the key state and also serves as this
                // character's mask.
                char mixed = keyState[keyIndex] = cursor.current;
                int position = cursor.index;
                // The mask, the input character and three terms from the static long, int and char
                // keys are XORed, then truncated to char.
                output[position] = (char) (int) (mixed ^ inputChars[position] ^ (longKey ^ 0xe5da27b924bc40e5L)
                        ^ (int) (intKey ^ 0xe5da27b924bc40e5L)
                        ^ (char) (int) (charKey ^ 0xe5da27b924bc40e5L));
                cursor.index = position + 1;
            }
            result[0] = new String(output);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static void decodeName(short offsetSeed, int lengthSeed, int valueSeed, Object[] result) {
        // position is pre-incremented before each read, so the first step read is
        // nameTable[position + 1].
        int position = 3 - offsetSeed * 3;
        // The name is 4 * lengthSeed + 1 bytes long; the first byte is 2 * valueSeed + 65, and
        // each later byte is the previous value minus the next step.
        int length = lengthSeed * 4 + 1;
        byte[] source = nameTable;
        int value = valueSeed * 2 + 65;
        byte[] bytes = new byte[length];
        int index;
        if (source == null) {
            index = 0;
            // Without a table, the first byte becomes length - position instead.
            value = -position + length;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            bytes[index] = (byte) value;
            if (next == length) {
                // The hibyte constructor builds each char as (0 << 8) | (b & 0xff), so each byte
                // maps to one char in 0–255.
                result[0] = new String(bytes, 0);
                return;
            }
            position++;
            byte step = source[position];
            index = next;
            value = -step + value;
        }
    }

    static void initNameTable() {
        nameTable = new byte[]{};
        nameTableLength = 154;
    }

    /**
     * The generic cast is erased, so the Throwable is thrown as it is without a throws clause for
     * checked types; since it never returns, callers can write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
