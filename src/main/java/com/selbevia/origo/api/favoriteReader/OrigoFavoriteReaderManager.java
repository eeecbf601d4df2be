/*
 * Keeps a list of favorite readers as Gson JSON in SdsStorage and ranks nearby readers so that
 * favorites come first. The first call to getInstance creates one shared instance, fetches the
 * reader connection controller from the API singleton, and moves any list held in
 * OrigoSecuredDataStorage into SdsStorage. The add, update and remove methods each read the whole
 * list through getFavoriteReaders, change it in memory, and write it back under a key built at run
 * time. Storage keys, JSON field names, log messages and exception texts come from decodeString
 * and decodeChars, which rebuild them from static tables through helper methods looked up by
 * reflection and cached by integer id. Static counters are stepped modulo 128 on most calls, and
 * the parity of each new value picks a branch.
 */
package com.selbevia.origo.api.favoriteReader;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.codec.runtime.CharDecoder;
import com.codec.runtime.IndexHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoReaderConnectionController;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.favoriteReader.model.OrigoFavoriteReader;
import com.selbevia.origo.api.sds.OrigoSecuredDataStorage;
import com.selbevia.origo.api.sds.internal.SdsStorage;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import reflection.ReflectionCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;

/**
 * No reader list is held in fields between calls: each public method reads the stored JSON again,
 * so every caller sees whatever was written last.
 */
public class OrigoFavoriteReaderManager {
    /**
     * Delta table that decodeName sums into a name; its length also feeds one method-name lookup
     * in decodeChars.
     */
    private static byte[] encodedBytes = null;
    private static int encodedOffset;
    private static OrigoFavoriteReaderManager instance;
    private static OrigoReaderConnectionController connectionController;
    /**
     * Key that every decodeString call xors with a constant to seed CharDecoder.decode, and also
     * passes whole to the per-character helper.
     */
    private static long xorKey;
    /**
     * Character table that decodeChars maps one char at a time before it cuts out the substring it
     * returns.
     */
    private static char[] charCache;
    /**
     * These four counters are stepped modulo 128 across many methods, and the parity of a new
     * value selects a branch, so the order in which methods run changes which branch later calls
     * take.
     */
    private static int lastState;
    private static int stateBase;
    static int stateSeed;
    static int stateIndex;
    private final Logger logger = OrigoLogger.getLoggerFactory().getLogger(OrigoFavoriteReaderManager.class.getSimpleName());

    static {
        // The tables and counters must be set before any decode helper can run, because
        // getInstance and every public method call those helpers.
        initEncoding();
        lastState = 0;
        stateBase = 1;
        stateSeed = 0;
        stateIndex = 1;
        initDecodeState();
        TextUtils.indexOf("", "");
        ViewConfiguration.getTapTimeout();
        stateIndex = (stateSeed + 29) % 128;
    }

    /**
     * Runs once from the static initializer, before decodeName can read the table.
     */
    static void initEncoding() {
        encodedBytes = new byte[]{};
        encodedOffset = 115;
    }

    static void initDecodeState() {
        charCache = new char[]{};
        xorKey = -5990237499233108438L;
    }

    // Builds a method name from the encoded byte table.
    private static void decodeName(short lengthSeed, byte valueSeed, int positionSeed, Object[] result) {
        byte[] source = encodedBytes;
        // The output starts at 116 - valueSeed. Each later byte adds the next delta read from the
        // table, starting at index positionSeed * 3 + 4.
        int value = 116 - valueSeed;
        int position = positionSeed * 3 + 4;
        int doubled = lengthSeed * 2;
        // The array holds 1 - 2 * lengthSeed bytes, so lengthSeed must be zero or negative. With 0
        // there is one byte: the loop stores the start value and returns before it reads the
        // table.
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index = 0;
        // Without a table, the start value also absorbs the current read position, and the
        // position moves on by one.
        if (source == null) {
            value += position++;
        }
        while (true) {
            bytes[index] = (byte) value;
            int next = index + 1;
            if (index == last) {
                // The String(byte[], int) constructor puts high byte 0 in each char, so each byte
                // becomes one char from 0 to 255 regardless of its sign.
                result[0] = new String(bytes, 0);
                return;
            }
            byte delta = source[position];
            position++;
            value = delta + value;
            index = next;
        }
    }

    /**
     * The controller is fetched once and kept in a static field shared by every instance. Later
     * calls leave a non-null value as it is.
     */
    private static void initConnectionController() {
        int seed = stateSeed + 105;
        stateIndex = seed % 128;
        if (seed % 2 == 0) {
            OrigoReaderConnectionController current = connectionController;
            int trap = 87 / 0;
            if (current == null) {
                connectionController = OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();
            }
        } else if (connectionController == null) {
            connectionController = OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();
        }
        stateSeed = (stateIndex + 27) % 128;
    }

    // Decodes a string from the character table using reflective helpers.
    private static void decodeChars(String input, int[] params, boolean reverse, Object[] result) {
        try {
            // maskBytes chooses, for each position, which of two reflective helpers transforms
            // that char. With a null input there is no mask, and the sliced chars pass through
            // unchanged.
            byte[] maskBytes = null;
            int seed = stateBase + 37;
            lastState = seed % 128;
            if (seed % 2 != 0) {
                int trap = 52 / 0;
                if (input != null) {
                    maskBytes = input.getBytes("");
                }
            } else if (input != null) {
                maskBytes = input.getBytes("");
            }
            IndexHolder index = new IndexHolder();
            // params must hold offset, count, mode and shift in exactly that order.
            int offset = params[0];
            int count = params[1];
            int mode = params[2];
            int shift = params[3];
            char[] source = charCache;
            // The whole table is first passed through a one-argument helper, char by char. The
            // slice is taken from that mapped copy and not from the raw table.
            if (source != null) {
                lastState = (stateBase + 103) % 128;
                int length = source.length;
                char[] converted = new char[length];
                for (int i = 0; i < length; i++) {
                    char current = source[i];
                    char value;
                    try {
                        Object[] args = {(int) current};
                        Map<Integer, Object> cache = ReflectionCache.cache;
                        // The Method is stored in ReflectionCache.cache under a fixed id, so class
                        // loading and name building happen on the first lookup and later calls
                        // reuse the cached Method.
                        Object method = cache.get(1174079978);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(486 - View.resolveSizeAndState(0, 0, 0),
                                    TextUtils.getTrimmedLength("") + 26, (char) View.resolveSize(0, 0));
                            byte tableLength = (byte) encodedBytes.length;
                            Object[] name = new Object[1];
                            decodeName((byte) 0, tableLength, (byte) (tableLength - 4), name);
                            method = type.getMethod((String) name[0], int.class);
                            cache.put(1174079978, method);
                        }
                        value = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    converted[i] = value;
                }
                lastState = (stateBase + 87) % 128;
                source = converted;
            }
            // Copies count chars starting at offset. If offset + count runs past the table,
            // arraycopy throws.
            char[] chars = new char[count];
            System.arraycopy(source, offset, chars, 0, count);
            if (maskBytes != null) {
                lastState = (stateBase + 19) % 128;
                char[] decoded = new char[count];
                index.position = 0;
                char previous = '\0';
                // Each output char depends on the previous output char, so positions must be
                // handled in order from 0 upward.
                while (index.position < count) {
                    int position = index.position;
                    char current = chars[position];
                    char value;
                    // A mask byte of 1 picks one helper and any other value picks the other. Both
                    // receive the current char and the previous output char.
                    if (maskBytes[position] == 1) {
                        try {
                            Object[] args = {(int) current, (int) previous};
                            Map<Integer, Object> cache = ReflectionCache.cache;
                            Object method = cache.get(851872244);
                            if (method == null) {
                                float length = PointF.length(0.0F, 0.0F);
                                Class type = (Class) ReflectionCache.loadClass((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1315,
                                        17 - KeyEvent.keyCodeFromString(""), (char) (Color.rgb(0, 0, 0) + 16777216));
                                method = type.getMethod("", int.class, int.class);
                                cache.put(851872244, method);
                            }
                            value = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                    } else {
                        try {
                            Object[] args = {(int) current, (int) previous};
                            Map<Integer, Object> cache = ReflectionCache.cache;
                            Object method = cache.get(-2043595506);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass((ViewConfiguration.getFadingEdgeLength() >> 16) + 994,
                                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 19,
                                        (char) (38988 - Drawable.resolveOpacity(0, 0)));
                                byte nameSeed = (byte) 0;
                                byte nameValue = (byte) (nameSeed + 2);
                                Object[] name = new Object[1];
                                decodeName(nameSeed, nameValue, (byte) (nameValue - 2), name);
                                method = type.getMethod((String) name[0], int.class, int.class);
                                cache.put(-2043595506, method);
                            }
                            value = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                    }
                    decoded[position] = value;
                    // Reads back the slot just written, so the next round receives this position's
                    // output as its previous char.
                    previous = decoded[index.position];
                    // advances index.position
                    try {
                        // The helper receives the same holder twice and is expected to move
                        // position forward. The loop ends only when position reaches count.
                        Object[] args = {index, index};
                        Map<Integer, Object> cache = ReflectionCache.cache;
                        Object method = cache.get(-1841720785);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(MotionEvent.axisFromString("") + 346,
                                    TextUtils.indexOf("", "") + 27,
                                    (char) (18173 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)));
                            byte nameSeed = (byte) 0;
                            byte nameValue = nameSeed;
                            Object[] name = new Object[1];
                            decodeName(nameSeed, nameValue, nameValue, name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            cache.put(-1841720785, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                }
                chars = decoded;
            }
            if (shift > 0) {
                int branch = stateBase + 51;
                lastState = branch % 128;
                char[] copy = new char[count];
                System.arraycopy(chars, 0, copy, 0, count);
                if (branch % 2 != 0) {
                    System.arraycopy(copy, 0, chars, count << shift, shift);
                    System.arraycopy(copy, shift, chars, 0, count + shift);
                } else {
                    // A positive shift rotates the chars left. For example, with count 5 and shift
                    // 2, split is 3, and abcde becomes cdeab.
                    int split = count - shift;
                    System.arraycopy(copy, 0, chars, split, shift);
                    System.arraycopy(copy, shift, chars, 0, split);
                }
            }
            if (reverse) {
                // reversed[i] takes chars[count - 1 - i], so abc becomes cba.
                char[] reversed = new char[count];
                index.position = 0;
                while (index.position < count) {
                    int position = index.position;
                    reversed[position] = chars[count - position - 1];
                    index.position = position + 1;
                    lastState = (stateBase + 111) % 128;
                }
                chars = reversed;
            }
            if (mode > 0) {
                lastState = (stateBase + 81) % 128;
                int position = 0;
                while (true) {
                    index.position = position;
                    if (position >= count) {
                        break;
                    }
                    // Subtracts params[2], the same value as mode, from every char. Char
                    // arithmetic wraps modulo 65536, so a char smaller than mode wraps to a high
                    // value.
                    chars[position] -= params[2];
                    position++;
                }
            }
            // The result goes back through the one-element array, which serves as an out parameter
            // here.
            result[0] = new String(chars);
        } catch (Throwable error) {
            // Any failure, checked or not, leaves the method unchanged through sneakyThrow, even
            // though none is declared.
            throw sneakyThrow(error);
        }
    }

    // Decodes a string with the xor key using reflective helpers.
    private static void decodeString(String input, int offset, Object[] result) {
        try {
            int base = stateBase;
            lastState = (base + 19) % 128;
            char[] encoded;
            if (input != null) {
                base += 111;
                lastState = base % 128;
                if (base % 2 != 0) {
                    input.toCharArray();
                    throw null;
                }
                encoded = input.toCharArray();
            } else {
                encoded = null;
            }
            CharDecoder decoder = new CharDecoder();
            // The decoded array starts with four chars that serve only as a mixing prefix and are
            // left out of the returned string.
            char[] decoded = CharDecoder.decode(xorKey ^ 0xE4DECA9B873A4447L, encoded, offset);
            decoder.position = 4;
            // From index 4 onward, each char is xored with one of the four prefix chars, chosen by
            // position mod 4. It is then passed, together with its index counted from 4 and the
            // key, to a helper whose result replaces it.
            while (decoder.position < decoded.length) {
                int position = decoder.position;
                int relative = decoder.index = position - 4;
                // Example: at position 9 the char is mixed with decoded[1], and relative is 5.
                long mixed = decoded[position] ^ decoded[position % 4];
                long relativeLong = relative;
                long key = xorKey;
                Map<Integer, Object> cache;
                char value;
                try {
                    Object[] args = {mixed, relativeLong, key};
                    cache = ReflectionCache.cache;
                    Object method = cache.get(-1175989858);
                    if (method == null) {
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class type = (Class) ReflectionCache.loadClass((degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1) + 793,
                                ExpandableListView.getPackedPositionGroup(0L) + 19,
                                (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 60844));
                        byte nameSeed = (byte) 0;
                        Object[] name = new Object[1];
                        decodeName(nameSeed, (byte) (nameSeed | 0x13), nameSeed, name);
                        method = type.getMethod((String) name[0], long.class, long.class, long.class);
                        cache.put(-1175989858, method);
                    }
                    value = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                decoded[position] = value;
                // advances decoder.position
                try {
                    Object[] args = {decoder, decoder};
                    // Reuses the cache map read in the block above to look up the step helper.
                    Object method = cache.get(-137539324);
                    if (method == null) {
                        int classSeed = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 812;
                        int classLength = Color.red(0) + 27;
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class type = (Class) ReflectionCache.loadClass(classSeed, classLength,
                                (char) (degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1));
                        byte nameSeed = (byte) 0;
                        Object[] name = new Object[1];
                        decodeName(nameSeed, (byte) (nameSeed | 0x10), nameSeed, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        cache.put(-137539324, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            // Returns everything that follows the four-char prefix.
            result[0] = new String(decoded, 4, decoded.length - 4);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * The first call builds the instance, fetches the controller and runs the migration. Later
     * calls return the same object and do not touch storage.
     */
    public static OrigoFavoriteReaderManager getInstance() {
        int seed = stateIndex + 37;
        stateSeed = seed % 128;
        if (seed % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new OrigoFavoriteReaderManager();
            initConnectionController();
            // The migration finishes before the instance is returned, so the first caller already
            // sees the moved list in SdsStorage.
            instance.loadFavoriteReaders();
            stateSeed = (stateIndex + 75) % 128;
        }
        return instance;
    }

    // Moves readers kept in the secured data storage into the current storage.
    private void loadFavoriteReaders() {
        int keyOffset = -TextUtils.lastIndexOf("", '0', 0);
        Object[] result = new Object[1];
        decodeString("", keyOffset, result);
        String alias = ((String) result[0]).intern();
        int[] params = {};
        Object[] defaultResult = new Object[1];
        decodeChars("", params, true, defaultResult);
        // Reads the old list as a JSON string from the secured data storage, with a decoded
        // default for when no entry exists.
        String store = OrigoSecuredDataStorage.getString(alias, ((String) defaultResult[0]).intern());
        try {
            // A value that is not a JSON array throws JSONException, which is logged below. The
            // old entry is still removed afterwards.
            JSONArray jsonArray = new JSONArray(store);
            int[] emptyParams = {};
            Object[] emptyResult = new Object[1];
            decodeChars("", emptyParams, true, emptyResult);
            // If the stored value equals the decoded default, or the array is empty, nothing is
            // written to SdsStorage.
            if (!Objects.equals(store, ((String) emptyResult[0]).intern())) {
                int localState = stateSeed + 81;
                stateIndex = localState % 128;
                if (localState % 2 == 0) {
                    jsonArray.length();
                    throw null;
                }
                if (jsonArray.length() > 0) {
                    JSONObject firstObject = jsonArray.getJSONObject(0);
                    int[] formatParams = {};
                    Object[] formatResult = new Object[1];
                    decodeChars("", formatParams, true, formatResult);
                    // The first object decides the layout. Whether it has a non-empty value for
                    // one decoded field name chooses which set of field names is read from every
                    // entry.
                    if (!firstObject.optString(((String) formatResult[0]).intern(), "").isEmpty()) {
                        List<OrigoFavoriteReader> favoriteReaders = new ArrayList<>();
                        stateIndex = (stateSeed + 51) % 128;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            int[] paramsBranch = {};
                            Object[] resultBranch = new Object[1];
                            decodeChars("", paramsBranch, false, resultBranch);
                            String keyValue = obj.optString(((String) resultBranch[0]).intern(), "");
                            // Conversion stops at the first entry whose key value is empty.
                            // Readers before that entry are kept and those after it are dropped.
                            if (keyValue.isEmpty()) {
                                break;
                            }
                            obj = jsonArray.getJSONObject(i);
                            int[] paramsBranch2 = {};
                            Object[] resultBranch2 = new Object[1];
                            decodeChars("", paramsBranch2, true, resultBranch2);
                            String firstValue = obj.optString(((String) resultBranch2[0]).intern(), "");
                            obj = jsonArray.getJSONObject(i);
                            int[] paramsBranch3 = {};
                            Object[] resultBranch3 = new Object[1];
                            decodeChars("", paramsBranch3, true, resultBranch3);
                            String thirdValue = obj.optString(((String) resultBranch3[0]).intern(), "");
                            obj = jsonArray.getJSONObject(i);
                            int longOffset = -TextUtils.lastIndexOf("", '0', 0, 0);
                            Object[] resultBranch4 = new Object[1];
                            decodeString("", longOffset, resultBranch4);
                            long numericValue = obj.optLong(((String) resultBranch4[0]).intern());
                            // The key value, read first, goes in as the second constructor
                            // argument.
                            favoriteReaders.add(new OrigoFavoriteReader(firstValue, keyValue, thirdValue, numericValue));
                        }
                        // The whole converted list is written in one call under a decoded key,
                        // replacing any list already stored there.
                        String json = new Gson().toJson(favoriteReaders);
                        keyOffset = Color.green(0) + 1;
                        result = new Object[1];
                        decodeString("", keyOffset, result);
                        SdsStorage.putString(((String) result[0]).intern(), json);
                    } else {
                        // Second layout: the same four values are read, but under different
                        // decoded field names.
                        List<OrigoFavoriteReader> temp = new ArrayList<>();
                        int i = 0;
                        while (i < jsonArray.length()) {
                            stateIndex = (stateSeed + 75) % 128;
                            JSONObject obj = jsonArray.getJSONObject(i);
                            int keyOffsetBranch = 1 - ExpandableListView.getPackedPositionGroup(0L);
                            Object[] resultBranch = new Object[1];
                            decodeString("", keyOffsetBranch, resultBranch);
                            String keyValue = obj.optString(((String) resultBranch[0]).intern(), "");
                            if (keyValue.isEmpty()) {
                                break;
                            }
                            obj = jsonArray.getJSONObject(i);
                            int[] paramsBranch2 = {};
                            Object[] resultBranch2 = new Object[1];
                            decodeChars("", paramsBranch2, false, resultBranch2);
                            String firstValue = obj.optString(((String) resultBranch2[0]).intern(), "");
                            obj = jsonArray.getJSONObject(i);
                            int[] paramsBranch3 = {};
                            Object[] resultBranch3 = new Object[1];
                            decodeChars("", paramsBranch3, false, resultBranch3);
                            String thirdValue = obj.optString(((String) resultBranch3[0]).intern(), "");
                            obj = jsonArray.getJSONObject(i);
                            int[] paramsBranch4 = {};
                            Object[] resultBranch4 = new Object[1];
                            decodeChars("", paramsBranch4, false, resultBranch4);
                            long numericValue = obj.optLong(((String) resultBranch4[0]).intern());
                            temp.add(new OrigoFavoriteReader(firstValue, keyValue, thirdValue, numericValue));
                            i++;
                            stateSeed = (stateIndex + 33) % 128;
                        }
                        String json = new Gson().toJson(temp);
                        keyOffset = 1 - TextUtils.getCapsMode("", 0, 0);
                        result = new Object[1];
                        decodeString("", keyOffset, result);
                        SdsStorage.putString(((String) result[0]).intern(), json);
                    }
                }
            }
        } catch (JSONException jsonError) {
            int[] errorParams = {};
            Object[] errorResult = new Object[1];
            decodeChars("", errorParams, true, errorResult);
            logger.error(((String) errorResult[0]).intern(), jsonError.getMessage(), jsonError);
        }
        int removeOffset = View.resolveSizeAndState(0, 0, 0) + 1;
        Object[] result3 = new Object[1];
        decodeString("", removeOffset, result3);
        // The old entry is removed on every path through this method, including after a parse
        // error or when nothing was converted.
        OrigoSecuredDataStorage.removeData(((String) result3[0]).intern());
        stateSeed = (stateIndex + 91) % 128;
    }

    /**
     * Appends a reader to the stored list after two checks. An empty address throws
     * IllegalArgumentException, and an address already in the list, compared without regard to
     * case, throws IllegalStateException.
     */
    public void addFavoriteReader(OrigoFavoriteReader favoriteReader) {
        int localState = stateIndex + 57;
        stateSeed = localState % 128;
        boolean eligible;
        if (localState % 2 != 0) {
            int[] params = {};
            Object[] result = new Object[1];
            decodeChars("", params, true, result);
            logger.debug(((String) result[0]).intern(), favoriteReader.readerAddress);
            eligible = isEligibleToAddToFavoriteList(favoriteReader);
        } else {
            int[] params = {};
            Object[] result = new Object[1];
            decodeChars("", params, false, result);
            logger.debug(((String) result[0]).intern(), favoriteReader.readerAddress);
            eligible = isEligibleToAddToFavoriteList(favoriteReader);
        }
        // isEligibleToAddToFavoriteList returns false only for an empty address. A null address
        // throws NullPointerException in that method instead.
        if (!eligible && favoriteReader.readerAddress.isEmpty()) {
            int key = 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            Object[] result = new Object[1];
            decodeString("", key, result);
            String message = ((String) result[0]).intern();
            throw new IllegalArgumentException(message);
        }
        // The reader is appended to the returned list, so the list Gson builds must accept
        // additions.
        List<OrigoFavoriteReader> favoriteReaders = getFavoriteReaders();
        if (!favoriteReaders.isEmpty()) {
            stateSeed = (stateIndex + 53) % 128;
            // The duplicate check ignores case, so AA:BB and aa:bb count as the same reader.
            if (isReaderInFavoriteList(favoriteReaders, favoriteReader.readerAddress)) {
                int[] params = {};
                Object[] result = new Object[1];
                decodeChars("", params, true, result);
                String message = ((String) result[0]).intern();
                throw new IllegalStateException(message);
            }
        }
        favoriteReaders.add(favoriteReader);
        // Serializes and stores the whole list, so every add rewrites all entries.
        String json = new Gson().toJson(favoriteReaders);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int key2 = 1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        Object[] result2 = new Object[1];
        decodeString("", key2, result2);
        SdsStorage.putString(((String) result2[0]).intern(), json);
    }

    /**
     * Reads the stored JSON under the decoded key, falling back to a decoded default, and turns it
     * into a list with Gson.
     */
    public List<OrigoFavoriteReader> getFavoriteReaders() {
        int key = Color.argb(0, 0, 0, 0) + 1;
        Object[] result = new Object[1];
        decodeString("", key, result);
        String alias = ((String) result[0]).intern();

        int[] flags = {};
        Object[] keyResult = new Object[1];
        decodeChars("", flags, true, keyResult);
        String json = SdsStorage.getString(alias, ((String) keyResult[0]).intern());
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds reader
        // objects rather than maps.
        List<OrigoFavoriteReader> favoriteReaders = new Gson().fromJson(json, new TypeToken<List<OrigoFavoriteReader>>() {
        }.getType());
        int localState = stateIndex + 111;
        stateSeed = localState % 128;
        if (localState % 2 != 0) {
            int trap = 47 / 0;
        }
        return favoriteReaders;
    }

    /**
     * Asks the controller for its current readers and sorts that same list in place before
     * returning it.
     */
    public List<OrigoReader> getPrioritizedNearByReaders() {
        stateSeed = (stateIndex + 33) % 128;
        // Fetches the controller if the static field is still null, whether or not getInstance ran
        // first.
        initConnectionController();
        List<OrigoReader> nearByReaders = connectionController.listReaders();
        sortReaders(nearByReaders);
        stateIndex = (stateSeed + 27) % 128;
        return nearByReaders;
    }

    /**
     * Logs the address, then returns false for an empty address and true otherwise. The two
     * branches differ only in the key offset used to build the log message.
     */
    public boolean isEligibleToAddToFavoriteList(OrigoFavoriteReader favoriteReader) {
        int localState = stateIndex + 77;
        stateSeed = localState % 128;
        if (localState % 2 != 0) {
            int key = 1 << (android.os.Process.myTid() >> 36);
            Object[] result = new Object[1];
            decodeString("", key, result);
            logger.debug(((String) result[0]).intern(), favoriteReader.readerAddress);
            if (favoriteReader.readerAddress.isEmpty()) {
                return false;
            }
        } else {
            int key = 1 - (android.os.Process.myTid() >> 22);
            Object[] result = new Object[1];
            decodeString("", key, result);
            logger.debug(((String) result[0]).intern(), favoriteReader.readerAddress);
            if (favoriteReader.readerAddress.isEmpty()) {
                return false;
            }
        }
        int check = stateIndex + 39;
        stateSeed = check % 128;
        if (check % 2 != 0) {
            int trap = 26 / 0;
        }
        return true;
    }

    /**
     * A linear scan that returns on the first match, ignoring case. An empty list gives false, a
     * null readerAddress argument never matches, and a list element with a null address throws
     * NullPointerException.
     */
    public boolean isReaderInFavoriteList(List<OrigoFavoriteReader> favoriteReaderList, String readerAddress) {
        Iterator<OrigoFavoriteReader> iterator = favoriteReaderList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().readerAddress.equalsIgnoreCase(readerAddress)) {
                stateSeed = (stateIndex + 59) % 128;
                return true;
            }
        }
        stateSeed = (stateIndex + 123) % 128;
        return false;
    }

    /**
     * Deletes the whole stored list in one call. Both branches build the same kind of key and
     * differ only in how they derive the offset.
     */
    public void removeAllFavoriteReaders() {
        int localState = stateSeed + 83;
        stateIndex = localState % 128;
        Object key;
        if (localState % 2 == 0) {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 1);
            int offset = -(packedPosition < 1L ? -1 : packedPosition == 1L ? 0 : 1);
            Object[] result = new Object[1];
            decodeString("", offset, result);
            key = result[0];
        } else {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            int offset = -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
            Object[] result = new Object[1];
            decodeString("", offset, result);
            key = result[0];
        }
        SdsStorage.removeData(((String) key).intern());
        stateIndex = (stateSeed + 59) % 128;
    }

    /**
     * Removes a reader through List.remove, which uses the model's equals, and writes the shorter
     * list back. An empty list or a reader with no match throws IllegalStateException.
     */
    public void removeFavoriteReader(OrigoFavoriteReader favoriteReader) {
        int[] params = {};
        Object[] result = new Object[1];
        decodeChars("", params, false, result);
        logger.debug(((String) result[0]).intern(), favoriteReader.readerAddress);
        List<OrigoFavoriteReader> favoriteReaders = getFavoriteReaders();
        if (!favoriteReaders.isEmpty()) {
            int localState = stateIndex + 13;
            stateSeed = localState % 128;
            if (localState % 2 != 0) {
                favoriteReaders.remove(favoriteReader);
                throw null;
            }
            // remove returns true only when an equal element was found. Only in that case is the
            // change logged and the list stored.
            if (favoriteReaders.remove(favoriteReader)) {
                int logOffset = 1 - TextUtils.getOffsetAfter("", 0);
                Object[] logResult = new Object[1];
                decodeString("", logOffset, logResult);
                logger.debug(((String) logResult[0]).intern());
                String json = new Gson().toJson(favoriteReaders);
                int alias = (ViewConfiguration.getPressedStateDuration() >> 16) + 1;
                Object[] keyResult = new Object[1];
                decodeString("", alias, keyResult);
                SdsStorage.putString(((String) keyResult[0]).intern(), json);
                stateSeed = (stateIndex + 69) % 128;
                return;
            }
        }
        // Reached when the stored list is empty or when no element matched.
        int errorOffset = -ImageFormat.getBitsPerPixel(0);
        Object[] errorResult = new Object[1];
        decodeString("", errorOffset, errorResult);
        String message = ((String) errorResult[0]).intern();
        throw new IllegalStateException(message);
    }

    /**
     * Replaces the stored entry that equals the given reader with the given object. An empty list
     * or a reader with no match throws IllegalStateException.
     */
    public void updateFavoriteReader(OrigoFavoriteReader favoriteReader) {
        int localState = stateSeed + 81;
        stateIndex = localState % 128;
        List<OrigoFavoriteReader> favoriteReaders;
        if (localState % 2 == 0) {
            int[] params = {};
            Object[] result = new Object[1];
            decodeChars("", params, false, result);
            logger.debug(((String) result[0]).intern(), favoriteReader.readerAddress);
            favoriteReaders = getFavoriteReaders();
        } else {
            int[] params = {};
            Object[] result = new Object[1];
            decodeChars("", params, true, result);
            logger.debug(((String) result[0]).intern(), favoriteReader.readerAddress);
            favoriteReaders = getFavoriteReaders();
        }
        if (favoriteReaders.isEmpty()) {
            int errorOffset = (android.os.Process.myTid() >> 22) + 1;
            Object[] errorResult = new Object[1];
            decodeString("", errorOffset, errorResult);
            String message = ((String) errorResult[0]).intern();
            throw new IllegalStateException(message);
        }
        int indexState = stateSeed + 61;
        stateIndex = indexState % 128;
        // indexOf uses the model's equals and returns the first match, so if there are duplicates
        // only the first one is replaced.
        int indexOfReader = favoriteReaders.indexOf(favoriteReader);
        int[] params = {};
        Object[] result = new Object[1];
        decodeChars("", params, false, result);
        logger.debug(((String) result[0]).intern(), indexOfReader);
        if (indexOfReader == -1) {
            int errorOffset = 1 - (ViewConfiguration.getEdgeSlop() >> 16);
            Object[] errorResult = new Object[1];
            decodeString("", errorOffset, errorResult);
            String message = ((String) errorResult[0]).intern();
            throw new IllegalStateException(message);
        }
        // set keeps the reader at its old position, so the list order does not change.
        favoriteReaders.set(indexOfReader, favoriteReader);
        String json = new Gson().toJson(favoriteReaders);
        int alias = 1 - TextUtils.indexOf("", "");
        Object[] keyResult = new Object[1];
        decodeString("", alias, keyResult);
        SdsStorage.putString(((String) keyResult[0]).intern(), json);
    }

    /**
     * Sorts the list in place with compareReaders. List.sort is stable, so readers that tie on
     * favorite flag and signal keep their relative order.
     */
    private static void sortReaders(List<OrigoReader> listOfReader) {
        int localState = stateSeed + 119;
        stateIndex = localState % 128;
        if (localState % 2 == 0) {
            listOfReader.sort(OrigoFavoriteReaderManager::compareReaders);
            throw null;
        }
        listOfReader.sort(OrigoFavoriteReaderManager::compareReaders);
    }

    // Favorites first, then by descending signal strength.
    static int compareReaders(OrigoReader reader, OrigoReader otherReader) {
        int seed = stateSeed;
        int index = (seed + 17) % 128;
        stateIndex = index;
        // Favorites come first: if only reader is a favorite the result is -1, and if only
        // otherReader is a favorite the result is 1.
        boolean isFavorite = reader.isFavorite;
        if (isFavorite && !otherReader.isFavorite) {
            index += 39;
            stateSeed = index % 128;
            return -1;
        }
        if (!isFavorite) {
            seed += 121;
            int next = seed % 128;
            stateIndex = next;
            if (otherReader.isFavorite) {
                next += 97;
                stateSeed = next % 128;
                return 1;
            }
        }
        // For readers in the same group, the arguments are swapped so that a stronger signal sorts
        // first. Example: rssi -50 and -70 give compare(-70, -50) = -1, which puts the -50 reader
        // first.
        int compare = Integer.compare(otherReader.rssi(), reader.rssi());
        int check = stateSeed + 95;
        stateIndex = check % 128;
        if (check % 2 == 0) {
            int trap = 22 / 0;
        }
        return compare;
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, is thrown unchanged.
     * The RuntimeException return type lets callers write throw sneakyThrow(e), so their catch
     * block ends in a throw statement.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
