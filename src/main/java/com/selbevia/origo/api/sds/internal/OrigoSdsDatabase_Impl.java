/*
 * Implements the database class on top of androidx Room, serving one lazily created DAO and
 * answering Room's hooks for clearing tables, invalidation tracking, opening, migration and schema
 * validation. Every SQL statement, table name, column name and schema hash used here is built at
 * run time by one of three builders: decode in this class, or decodeChars and decodeBlocks in the
 * anonymous RoomOpenHelper.Delegate. Each builder writes its result into a one-element Object
 * array. Their inner steps are Method objects looked up reflectively on a cache miss, stored in
 * ReflectionCache.methodCache under fixed integer keys, and reused afterwards. The delegate
 * reaches this instance's callbacks and database fields through the static accessors, and the
 * static counter fields are mutable state shared by most methods.
 */
package com.selbevia.origo.api.sds.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.decoder.state.BlockCipherState;
import com.decoder.state.CursorState;
import com.decoder.state.DecodeState2;

import reflection.ReflectionCache;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The unchecked warnings silenced here come from the raw List, Set, Map and HashSet types used in
 * the accessors and overrides below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrigoSdsDatabase_Impl extends OrigoSdsDatabase {
  // Byte source for buildName, where entries after the first are added to a running value;
  // initNameTable sets it before anything else in the class runs.
  private static byte[] nameBytes = null;

  private static int nameSeed = 0;

  // Character source that decode reads when it does not use byteTable; entries are indexed from
  // offset plus a value derived from offsetSeed.
  private static short[] shortTable;

  // decodeCounter and decodeParity are always set as (the other + a positive constant) % 128,
  // starting from 0 and 1, so both stay within 0..127; decode reads them only to choose branches
  // by parity.
  private static int decodeCounter;

  private static int decodeParity;

  // callCounter and callParity follow the same % 128 pattern in the accessors and lifecycle
  // methods, so both also stay within 0..127.
  private static int callCounter;

  private static int callParity;

  // Passed together with lengthKey to the reflective length lookup, and mixed into the length read
  // from a table.
  private static int lengthSeed;

  // Passed together with offset to the reflective index lookup, and also folded into the start
  // index that the character loop walks from.
  private static int offsetSeed;

  // Primary byte source for decode; when non-null it decides the table path and the byte-based
  // branch of the character loop.
  private static byte[] byteTable;

  // Passed as the third argument to the reflective step that produces the first character of each
  // decoded string.
  private static int charSeed;

  // volatile so that a thread reading a non-null value in getSdsDao's unsynchronized fast path
  // sees a fully constructed DAO.
  private volatile SdsDao _sdsDao;

  static {
    // initNameTable runs first so nameBytes is assigned before any later initializer or method can
    // reach buildName.
    initNameTable();
    decodeCounter = 0;
    decodeParity = 1;
    callCounter = 0;
    callParity = 1;
    lengthSeed = 1684395965;
    offsetSeed = 29530134;
    byteTable = new byte[]{};
    charSeed = 1414455578;
  }

  // Returns the mCallbacks list of the given instance so the delegate's onOpen can notify it;
  // callCounter is updated from callParity before the list is read.
  static List openCallbacks(OrigoSdsDatabase_Impl database) {
    int step = callParity + 111;
    callCounter = step % 128;
    int parity = step % 2;
    List callbacks = database.mCallbacks;
    if (parity != 0) {
      throw null;
    }
    return callbacks;
  }

  // Stores the opened database in mDatabase and returns the same object; onOpen calls this before
  // initInvalidationTracker, so the field is set before the tracker and the open callbacks see the
  // database.
  static SupportSQLiteDatabase setDatabase(OrigoSdsDatabase_Impl database, SupportSQLiteDatabase openedDatabase) {
    int step = callParity + 125;
    callCounter = step % 128;
    int parity = step % 2;
    database.mDatabase = openedDatabase;
    if (parity != 0) {
      throw null;
    }
    callParity = (callCounter + 87) % 128;
    return openedDatabase;
  }

  // Returns the instance's mCallbacks for dropAllTables; both callParity updates use the counter
  // value read on entry.
  static List dropCallbacks(OrigoSdsDatabase_Impl database) {
    int counter = OrigoSdsDatabase_Impl.callCounter;
    callParity = (counter + 85) % 128;
    List callbacks = database.mCallbacks;
    callParity = (counter + 63) % 128;
    return callbacks;
  }

  // Hands the database that setDatabase just stored to internalInitInvalidationTracker, so the
  // tracker starts on the same connection the helper opened.
  static void initInvalidationTracker(OrigoSdsDatabase_Impl database, SupportSQLiteDatabase openedDatabase) {
    callCounter = (callParity + 87) % 128;
    database.internalInitInvalidationTracker(openedDatabase);
    int step = callParity + 89;
    callCounter = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
  }

  // Rebuilds an obfuscated string from the byte or short table; the result is stored in out[0].
  private static void decode(int lengthKey, byte xorKey, short addKey, int offset, int charKey, Object[] out) {
    try {
      // The state object carries the read index, the current and previous characters and the loop
      // count between the reflective first-character step and the loop below.
      DecodeState2 state = new DecodeState2();
      StringBuilder builder = new StringBuilder();
      int seed = lengthSeed;
      int length;
      try {
        Object[] args = new Object[2];
        args[1] = seed;
        args[0] = lengthKey;
        // Every reflective step here uses the same pattern: fetch the Method by its integer key,
        // and only on a miss load the class, build the method name, resolve the parameter types
        // and store the result, so later calls skip the lookup.
        Map<Integer, Object> cache = ReflectionCache.methodCache;
        Object method = cache.get(-497256458);
        if (method == null) {
          long elapsedRealtime = SystemClock.elapsedRealtime();
          Class type = (Class) ReflectionCache.loadClass(1171 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
              (ViewConfiguration.getEdgeSlop() >> 16) + 20,
              (char) ((android.os.Process.myTid() >> 22) + 26257));
          byte zero = (byte) 0;
          byte second = (byte) zero;
          Object[] name = new Object[1];
          buildName(zero, second, (byte) second, name);
          String methodName = (String) name[0];
          Class[] parameterTypes = new Class[2];
          parameterTypes[1] = parameterTypes[0] = int.class;
          method = type.getMethod(methodName, parameterTypes);
          cache.put(-497256458, method);
        }
        // Method.invoke wraps anything the target throws in InvocationTargetException; the catch
        // below rethrows the cause when there is one, so the caller sees the target's own
        // exception instead of the wrapper.
        length = (Integer) ((Method) method).invoke(null, args);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      int fromTable;
      // A lookup result of -1 selects the table path, where the length is read from byteTable or
      // shortTable; any other value is used directly as the length.
      if (length == -1) {
        fromTable = 1;
      } else {
        fromTable = 0;
      }
      if (fromTable != 0) {
        decodeParity = (decodeCounter + 81) % 128;
        // byteTable itself is never modified; each byte goes through the reflective transform into
        // a new array, and that array only decides whether the byte-table branch below is taken.
        byte[] table = OrigoSdsDatabase_Impl.byteTable;
        if (table != null) {
          int tableLength = table.length;
          byte[] decoded = new byte[tableLength];
          for (int index = 0; index < tableLength; index++) {
            byte value = table[index];
            byte byteValue;
            try {
              Object[] args = {(int) value};
              Map<Integer, Object> cache = ReflectionCache.methodCache;
              Object method = cache.get(1654123566);
              if (method == null) {
                int classKey = KeyEvent.keyCodeFromString("") + 674;
                int classLength = ExpandableListView.getPackedPositionChild(0L) + 28;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class type = (Class) ReflectionCache.loadClass(classKey, classLength,
                    (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                byte zero = (byte) 0;
                Object[] name = new Object[1];
                buildName(zero, (byte) (zero | 0x37), zero, name);
                method = type.getMethod((String) name[0], int.class);
                cache.put(1654123566, method);
              }
              byteValue = (Byte) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            decoded[index] = byteValue;
          }
          table = decoded;
        }
        // On the byte-table path a second reflective lookup turns offset and offsetSeed into an
        // index, and the length is that byte of the unmodified byteTable combined with lengthSeed;
        // otherwise the length comes from shortTable at offset plus a seed-derived term.
        if (table != null) {
          byte[] original = OrigoSdsDatabase_Impl.byteTable;
          int offsetValue = OrigoSdsDatabase_Impl.offsetSeed;
          int tableIndex;
          try {
            Object[] args = new Object[2];
            args[1] = offsetValue;
            args[0] = offset;
            Map<Integer, Object> cache = ReflectionCache.methodCache;
            Object method = cache.get(-497256458);
            if (method == null) {
              int classKey = 1170 - (ViewConfiguration.getFadingEdgeLength() >> 16);
              double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
              Class type = (Class) ReflectionCache.loadClass(classKey,
                  20 - (convertQuartSecToDecDegrees > 0.0 ? 1
                  : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                  (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 26257));
              byte zero = (byte) 0;
              byte second = (byte) zero;
              Object[] name = new Object[1];
              buildName(zero, second, (byte) second, name);
              String methodName = (String) name[0];
              Class[] parameterTypes = new Class[2];
              parameterTypes[1] = parameterTypes[0] = int.class;
              method = type.getMethod(methodName, parameterTypes);
              cache.put(-497256458, method);
            }
            tableIndex = (Integer) ((Method) method).invoke(null, args);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          length = (byte) ((byte) (int) (original[tableIndex] ^ 0xf19d44c6465d7f0L)
              + (int) (lengthSeed ^ 0xf19d44c6465d7f0L));
        } else {
          length = (short) ((short) (int) (shortTable[offset + (int) (OrigoSdsDatabase_Impl.offsetSeed ^ 0xf19d44c6465d7f0L)]
              ^ 0xf19d44c6465d7f0L) + (int) (lengthSeed ^ 0xf19d44c6465d7f0L));
        }
      }
      // A length of zero or less skips all character work, leaving the builder empty, so out[0]
      // receives an empty string.
      if (length > 0) {
        // The walk starts near the far end of the string's entries, at offset + length - 2 plus
        // the seed term; for length 5 that is offset + 3 plus the term, and one position later on
        // the table path because adjust is 1.
        int start = offset + length - 2 + (int) (OrigoSdsDatabase_Impl.offsetSeed ^ 0xf19d44c6465d7f0L);
        int adjust;
        if (fromTable != 0) {
          decodeParity = (decodeCounter + 35) % 128;
          adjust = 1;
        } else {
          adjust = 0;
        }
        state.index = start + adjust;
        int seedValue = OrigoSdsDatabase_Impl.charSeed;
        Object result;
        try {
          // The step receives the state, charKey, charSeed and the builder, and returns the
          // builder; afterwards state.current holds the first character, which is appended and
          // then kept as previous.
          Object[] args = new Object[4];
          args[3] = builder;
          args[2] = seedValue;
          args[1] = charKey;
          args[0] = state;
          Map<Integer, Object> cache = ReflectionCache.methodCache;
          Object method = cache.get(-1597916202);
          if (method == null) {
            Class type = (Class) ReflectionCache.loadClass(674 - (android.os.Process.myTid() >> 22),
                27 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                (char) ExpandableListView.getPackedPositionType(0L));
            byte zero = (byte) 0;
            Object[] name = new Object[1];
            buildName(zero, (byte) (zero | 0x38), zero, name);
            String methodName = (String) name[0];
            Class[] parameterTypes = new Class[4];
            parameterTypes[0] = Object.class;
            parameterTypes[2] = parameterTypes[1] = int.class;
            parameterTypes[3] = Object.class;
            method = type.getMethod(methodName, parameterTypes);
            cache.put(-1597916202, method);
          }
          result = ((Method) method).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        ((StringBuilder) result).append(state.current);
        state.previous = state.current;
        // This copy of byteTable, with the fixed mask applied to each byte, only decides useBytes;
        // the loop reads byteTable and shortTable directly.
        byte[] table = OrigoSdsDatabase_Impl.byteTable;
        if (table != null) {
          int step = decodeCounter + 49;
          decodeParity = step % 128;
          int tableLength;
          byte[] decoded;
          int index;
          if (step % 2 == 0) {
            tableLength = table.length;
            decoded = new byte[tableLength];
            index = 1;
          } else {
            tableLength = table.length;
            decoded = new byte[tableLength];
            index = 0;
          }
          for (; index < tableLength; index++) {
            decoded[index] = (byte) (int) (table[index] ^ 0xf19d44c6465d7f0L);
          }
          table = decoded;
        }
        int useBytes;
        if (table != null) {
          decodeParity = (decodeCounter + 105) % 128;
          useBytes = 1;
        } else {
          useBytes = 0;
        }
        // count starts at 1 because the first character is already in the builder, so the loop
        // appends length - 1 more; for length 4 it runs with count 1, 2 and 3.
        state.count = 1;
        while (state.count < length) {
          if (useBytes != 1) {
            // shortTable is walked backward from state.index, and each character is the previous
            // one plus the entry combined with addKey and xorKey, so the characters must be
            // produced strictly in order.
            short value = (short) (int) (shortTable[state.index--] ^ 0xf19d44c6465d7f0L);
            state.current = (char) (state.previous + ((short) (value + addKey) ^ xorKey));
          } else {
            // The parity of decodeParity + 69 selects the byte branch: one moves state.index
            // forward, the other backward, and each derives the new character from the previous
            // one.
            int step = decodeParity + 69;
            decodeCounter = step % 128;
            if (step % 2 != 0) {
              byte value = (byte) (int) (OrigoSdsDatabase_Impl.byteTable[state.index++] & 0xf19d44c6465d7f0L);
              state.current = (char) (state.previous * ((byte) (value % addKey) | xorKey));
            } else {
              byte value = (byte) (int) (OrigoSdsDatabase_Impl.byteTable[state.index--] ^ 0xf19d44c6465d7f0L);
              state.current = (char) (state.previous + ((byte) (value + addKey) ^ xorKey));
            }
          }
          builder.append(state.current);
          state.previous = state.current;
          state.count++;
        }
      }
      String decoded = builder.toString();
      decodeParity = (decodeCounter + 73) % 128;
      // The result goes into out[0] rather than being returned; callers read and cast that slot
      // right after the call.
      out[0] = decoded;
    } catch (Throwable undeclared) {
      // sneakyThrow lets checked throwables, including causes rethrown from reflection, leave this
      // method without a throws clause.
      throw sneakyThrow(undeclared);
    }
  }

  static void initNameTable() {
    nameBytes = new byte[]{};
    nameSeed = 158;
  }

  // Builds a reflective method name from nameBytes; the result is stored in out[0].
  private static void buildName(byte first, int second, int third, Object[] out) {
    // position is the nameBytes index that feeds the next byte; for first 0 it starts at 4.
    int position = first * 4 + 4;
    byte[] bytes = nameBytes;
    int scaled = third * 4;
    int value = 122 - second;
    // The result has 1 - third * 4 bytes, so third must be 0 or negative: third 0 gives a single
    // byte and no nameBytes reads, while third -1 gives five bytes and four reads.
    byte[] result = new byte[1 - scaled];
    int last = 0 - scaled;
    int index;
    if (bytes == null) {
      index = 0;
      value += last;
      position++;
    } else {
      index = 0;
    }
    // Each pass writes the running value as the next byte and stops after writing index last,
    // otherwise it adds the next nameBytes entry; so last + 1 bytes are written in total.
    while (true) {
      result[index] = (byte) value;
      if (index == last) {
        // This String constructor takes a high byte, here 0, and turns each byte into a char with
        // that high byte, which is why deprecation warnings are also silenced on the class.
        out[0] = new String(result, 0);
        return;
      }
      index++;
      value += bytes[position];
      position++;
    }
  }

  // Runs one built statement inside a transaction on the writable database; afterwards it runs a
  // built query and, when no transaction is open any more, one more built statement. The catch
  // block repeats that cleanup before rethrowing.
  @Override
  public final void clearAllTables() {
    callParity = (callCounter + 91) % 128;
    // Room's assertNotMainThread throws when it is called on the main thread, so the work below
    // only runs off it.
    super.assertNotMainThread();
    SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Each key is computed from platform calls, and the exact values select which string decode
      // builds, so editing any of these expressions changes the SQL that is executed.
      int lengthKey = (android.os.Process.myTid() >> 22) - 78;
      byte xorKey = (byte) TextUtils.indexOf("", "", 0);
      short addKey = (short) (-122 - View.resolveSizeAndState(0, 0, 0));
      int offset = -1705463707 + (android.os.Process.myPid() >> 22);
      int charKey = -808138405 + TextUtils.indexOf("", '0');
      Object[] out = new Object[1];
      decode(lengthKey, xorKey, addKey, offset, charKey, out);
      writableDatabase.execSQL(((String) out[0]).intern());
      // Marking the transaction successful before endTransaction is what makes the statement
      // commit; without it endTransaction rolls back.
      super.setTransactionSuccessful();
    } catch (Throwable e) {
      // Here the transaction ends without the success mark, so the statement's work is rolled back
      // before the cleanup runs.
      super.endTransaction();
      int lengthKey = -78 - TextUtils.getCapsMode("", 0, 0);
      byte xorKey = (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
      long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
      short addKey = (short) (-68 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
      int offset = -1705463634 - AndroidCharacter.getMirror('0');
      long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
      int charKey = -808138393 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
      Object[] out = new Object[1];
      decode(lengthKey, xorKey, addKey, offset, charKey, out);
      // The cursor is closed at once; the query runs only for its effect on the database, and
      // nothing is read from it.
      writableDatabase.query(((String) out[0]).intern()).close();
      // The last statement runs only when the connection is not inside an enclosing transaction,
      // for example one opened by a caller.
      if (!writableDatabase.inTransaction()) {
        int execLengthKey = -78 - KeyEvent.getDeadChar(0, 0);
        byte execXorKey = (byte) (-1 - android.os.Process.getGidForName(""));
        short execAddKey = (short) (ImageFormat.getBitsPerPixel(0) + 76);
        float minVolume = AudioTrack.getMinVolume();
        int execOffset = -1705463655 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int execCharKey = (ViewConfiguration.getWindowTouchSlop() >> 8) - 808138388;
        Object[] execOut = new Object[1];
        decode(execLengthKey, execXorKey, execAddKey, execOffset, execCharKey, execOut);
        writableDatabase.execSQL(((String) execOut[0]).intern());
      }
      // The original throwable is rethrown after cleanup, so callers still see why the clear
      // failed.
      throw e;
    }
    super.endTransaction();
    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
    int lengthKey = -77 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
    byte xorKey = (byte) (ImageFormat.getBitsPerPixel(0) + 1);
    short addKey = (short) (-68 - KeyEvent.getDeadChar(0, 0));
    int offset = View.resolveSize(0, 0) - 1705463682;
    int charKey = View.resolveSizeAndState(0, 0, 0) - 808138394;
    Object[] out = new Object[1];
    decode(lengthKey, xorKey, addKey, offset, charKey, out);
    // The success path runs the same cleanup sequence as the catch block, each part with its own
    // set of keys.
    writableDatabase.query(((String) out[0]).intern()).close();
    if (!writableDatabase.inTransaction()) {
      callParity = (callCounter + 115) % 128;
      long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
      int execLengthKey = -79 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
      byte execXorKey = (byte) TextUtils.getTrimmedLength("");
      short execAddKey = (short) (75 - ExpandableListView.getPackedPositionGroup(0L));
      int execOffset = MotionEvent.axisFromString("") - 1705463654;
      float minVolume = AudioTrack.getMinVolume();
      int execCharKey = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 808138388;
      Object[] execOut = new Object[1];
      decode(execLengthKey, execXorKey, execAddKey, execOffset, execCharKey, execOut);
      writableDatabase.execSQL(((String) execOut[0]).intern());
    }
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are registered, so the tracker watches exactly the one table
    // name built below.
    HashMap<String, String> shadowTables = new HashMap<>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<>(0);
    Object trackerField = InvalidationTracker.q;
    int lengthKey = -79 - TextUtils.indexOf("", '0', 0, 0);
    float maxVolume = AudioTrack.getMaxVolume();
    byte xorKey = (byte) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
    short addKey = (short) (-34 - Gravity.getAbsoluteGravity(0, 0));
    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
    int offset = -1705463718 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
    int charKey = -808138363 - (ViewConfiguration.getJumpTapTimeout() >> 16);
    // A single-element array: writes to that one table are the only changes the tracker reports.
    String[] tableNames = new String[1];
    Object[] out = new Object[1];
    decode(lengthKey, xorKey, addKey, offset, charKey, out);
    tableNames[0] = ((String) out[0]).intern();
    InvalidationTracker tracker = new InvalidationTracker(this, shadowTables, viewTables, tableNames);
    callCounter = (callParity + 39) % 128;
    return tracker;
  }

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
    OrigoSdsDatabase_Impl owner = this;
    // The 1 passed here is the delegate's schema version. The static fields below belong to the
    // anonymous class and shadow the outer ones with the same names, so code inside the delegate
    // reads and writes only its own copies.
    RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
      private static byte[] nameBytes = null;

      private static int nameSeed = 0;

      private static int decodeCounter;

      private static int decodeParity;

      private static int callCounter;

      private static int callParity;

      // Character source for decodeChars, which reads a transformed copy and leaves this array
      // unchanged.
      private static char[] charTable;

      // Round keys for decodeBlocks; it reads indices 0 through 17, so the table needs at least 18
      // entries.
      private static int[] keyTable;

      static {
        // This calls the delegate's own initNameTable, which fills the delegate's nameBytes rather
        // than the outer class's.
        initNameTable();
        decodeCounter = 0;
        decodeParity = 1;
        callCounter = 0;
        callParity = 1;
        charTable = new char[]{};
        keyTable = new int[]{};
      }

      // Rebuilds an obfuscated string from charTable using the given keys; the result is stored in out[0].
      private static void decodeChars(String text, int[] keys, boolean reverse, Object[] out) {
        try {
          Object source = text;
          int step = decodeParity + 111;
          int counter = step % 128;
          decodeCounter = counter;
          if (step % 2 != 0) {
            throw null;
          }
          // The text's bytes become per-position flags for the mixing pass; when text is null,
          // flags stays null and that pass is skipped.
          if (text != null) {
            counter += 23;
            decodeParity = counter % 128;
            source = text.getBytes("");
          }
          byte[] flags = (byte[]) source;
          CursorState cursor = new CursorState();
          // keys holds four values in fixed positions: start index into the table, character
          // count, shift and rotation; all four must be present.
          int start = keys[0];
          int count = keys[1];
          int shift = keys[2];
          int rotation = keys[3];
          // Each char of charTable goes through a reflective transform into a new array, and the
          // slice below is taken from that array.
          char[] table = charTable;
          if (table != null) {
            int tableStep = decodeParity + 21;
            decodeCounter = tableStep % 128;
            char[] decoded;
            int tableLength;
            if (tableStep % 2 != 0) {
              tableLength = table.length;
              decoded = new char[tableLength];
            } else {
              tableLength = table.length;
              decoded = new char[tableLength];
            }
            int index = 0;
            while (index < tableLength) {
              int branch = decodeCounter + 87;
              decodeParity = branch % 128;
              if (branch % 2 == 0) {
                char value = table[index];
                char charValue;
                try {
                  Object[] args = {(int) value};
                  Map<Integer, Object> cache = ReflectionCache.methodCache;
                  Object method = cache.get(1174079978);
                  if (method == null) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int classKey = 487 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    int classLength = TextUtils.lastIndexOf("", '0') + 27;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class type = (Class) ReflectionCache.loadClass(classKey, classLength,
                        (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                        - 1));
                    byte zero = (byte) 0;
                    byte second = (byte) zero;
                    Object[] name = new Object[1];
                    composeName(zero, second, (byte) second, name);
                    method = type.getMethod((String) name[0], int.class);
                    cache.put(1174079978, method);
                  }
                  charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw e;
                }
                decoded[index] = charValue;
                index %= 1;
              } else {
                char value = table[index];
                char charValue;
                try {
                  Object[] args = {(int) value};
                  Map<Integer, Object> cache = ReflectionCache.methodCache;
                  Object method = cache.get(1174079978);
                  if (method == null) {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int classKey = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                        + 485;
                    int classLength = (ViewConfiguration.getTouchSlop() >> 8) + 26;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Class type = (Class) ReflectionCache.loadClass(classKey, classLength,
                        (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)));
                    byte zero = (byte) 0;
                    byte second = (byte) zero;
                    Object[] name = new Object[1];
                    composeName(zero, second, (byte) second, name);
                    method = type.getMethod((String) name[0], int.class);
                    cache.put(1174079978, method);
                  }
                  charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw e;
                }
                decoded[index] = charValue;
                index++;
              }
            }
            table = decoded;
          }
          // count chars are copied from position start, so start + count must not exceed the table
          // length or arraycopy throws.
          char[] chars = new char[count];
          System.arraycopy(table, start, chars, 0, count);
          // In the mixing pass, a flag of 1 picks one reflective step and any other value picks
          // another; both take the current char and the previous output char, so flags needs at
          // least count entries.
          if (flags != null) {
            decodeParity = (decodeCounter + 15) % 128;
            char[] mixed = new char[count];
            cursor.position = 0;
            char previous = '\0';
            while (true) {
              int position = cursor.position;
              if (position < count) {
                if (flags[position] == 1) {
                  char current = chars[position];
                  char charValue;
                  try {
                    Object[] args = new Object[2];
                    args[1] = (int) previous;
                    args[0] = (int) current;
                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                    Object method = cache.get(851872244);
                    if (method == null) {
                      int classKey = 1315 - Color.argb(0, 0, 0, 0);
                      int classLength = 17 - TextUtils.indexOf("", "", 0, 0);
                      float pointLength = PointF.length(0.0F, 0.0F);
                      Class type = (Class) ReflectionCache.loadClass(classKey, classLength,
                          (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                      Class[] parameterTypes = new Class[2];
                      parameterTypes[1] = parameterTypes[0] = int.class;
                      method = type.getMethod("", parameterTypes);
                      cache.put(851872244, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                  } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                      throw cause;
                    }
                    throw e;
                  }
                  mixed[position] = charValue;
                } else {
                  char current = chars[position];
                  char charValue;
                  try {
                    Object[] args = new Object[2];
                    args[1] = (int) previous;
                    args[0] = (int) current;
                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                    Object method = cache.get(-2043595506);
                    if (method == null) {
                      Class type = (Class) ReflectionCache.loadClass((ViewConfiguration.getWindowTouchSlop() >> 8) + 994,
                          TextUtils.indexOf("", "") + 19,
                          (char) (38988 - (ViewConfiguration.getTouchSlop() >> 8)));
                      byte zero = (byte) 0;
                      byte second = (byte) (zero + 2);
                      Object[] name = new Object[1];
                      composeName(zero, second, (byte) (second - 2), name);
                      String methodName = (String) name[0];
                      Class[] parameterTypes = new Class[2];
                      parameterTypes[1] = parameterTypes[0] = int.class;
                      method = type.getMethod(methodName, parameterTypes);
                      cache.put(-2043595506, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                  } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                      throw cause;
                    }
                    throw e;
                  }
                  mixed[position] = charValue;
                }
                // previous takes the newly mixed char, not the input char, so each output depends
                // on the whole chain before it.
                previous = mixed[cursor.position];
                try {
                  // The cursor is advanced by a reflective step that receives it twice, and
                  // continue then re-reads cursor.position at the top of the loop.
                  Object[] args = {cursor, cursor};
                  Map<Integer, Object> cache = ReflectionCache.methodCache;
                  Object method = cache.get(-1841720785);
                  if (method == null) {
                    float pointLength = PointF.length(0.0F, 0.0F);
                    Class type = (Class) ReflectionCache.loadClass((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 345,
                        27 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 18173));
                    byte nameLength = (byte) nameBytes.length;
                    Object[] name = new Object[1];
                    composeName((byte) 0, nameLength, (byte) (nameLength - 4), name);
                    method = type.getMethod((String) name[0], Object.class, Object.class);
                    cache.put(-1841720785, method);
                  }
                  ((Method) method).invoke(null, args);
                  continue;
                } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw e;
                }
              }
              // Reached once cursor.position is no longer below count; the mixed array then
              // replaces the copied slice.
              chars = mixed;
              break;
            }
          }
          int index;
          // A rotation r moves the first r chars to the end: with count 5 and rotation 2, split is
          // 3 and "abcde" becomes "cdeab"; rotation must not exceed count.
          if (rotation > 0) {
            decodeCounter = (decodeParity + 125) % 128;
            char[] copy = new char[count];
            index = 0;
            System.arraycopy(chars, 0, copy, 0, count);
            int split = count - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
          } else {
            index = 0;
          }
          // Reversal runs after rotation, so the order matters: "cdeab" becomes "baedc", while
          // reversing first and then rotating by 2 would give "cbaed".
          if (reverse) {
            char[] reversed = new char[count];
            while (true) {
              cursor.position = index;
              index = cursor.position;
              if (index >= count) {
                break;
              }
              reversed[index] = chars[count - index - 1];
              index++;
            }
            chars = reversed;
          }
          // Each char is lowered by keys[2], the same value read into shift, so a shift of 1 turns
          // 'b' into 'a'; this step commutes with the position moves above.
          if (shift > 0) {
            decodeCounter = (decodeParity + 95) % 128;
            int position = 0;
            while (true) {
              cursor.position = position;
              position = cursor.position;
              if (position >= count) {
                break;
              }
              chars[position] -= keys[2];
              position++;
            }
          }
          out[0] = new String(chars);
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      }

      // Decrypts the given blocks with the key table; the first textLength chars are stored in out[0].
      private static void decodeBlocks(int[] blocks, int textLength, Object[] out) {
        try {
          BlockCipherState state = new BlockCipherState();
          char[] halves = new char[4];
          // Each int yields two 16-bit chars, so two blocks give four chars before the final
          // truncation.
          char[] chars = new char[blocks.length * 2];
          // keyTable is transformed twice: the first copy supplies only the key count, and the
          // second copy supplies the values taken into keys.
          int[] table = keyTable;
          if (table != null) {
            decodeParity = (decodeCounter + 11) % 128;
            int tableLength = table.length;
            int[] decoded = new int[tableLength];
            int index = 0;
            while (index < tableLength) {
              int branch = decodeParity + 79;
              decodeCounter = branch % 128;
              if (branch % 2 != 0) {
                int value = table[index];
                int intValue;
                try {
                  Object[] args = {value};
                  Map<Integer, Object> cache = ReflectionCache.methodCache;
                  Object method = cache.get(-1742636725);
                  if (method == null) {
                    method = ((Class) ReflectionCache.loadClass(1332 - View.resolveSize(0, 0),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 18,
                        (char) (ViewConfiguration.getEdgeSlop() >> 16))).getMethod("", int.class);
                    cache.put(-1742636725, method);
                  }
                  intValue = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw e;
                }
                decoded[index] = intValue;
                index = 0;
                continue;
              }
              int value = table[index];
              int intValue;
              try {
                Object[] args = {value};
                Map<Integer, Object> cache = ReflectionCache.methodCache;
                Object method = cache.get(-1742636725);
                if (method == null) {
                  float maxVolume = AudioTrack.getMaxVolume();
                  long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                  method = ((Class) ReflectionCache.loadClass((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1331,
                      18 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                      (char) TextUtils.indexOf("", ""))).getMethod("", int.class);
                  cache.put(-1742636725, method);
                }
                intValue = (Integer) ((Method) method).invoke(null, args);
              } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw e;
              }
              decoded[index] = intValue;
              index++;
            }
            table = decoded;
          }
          int keyCount = table.length;
          int[] keys = new int[keyCount];
          int[] source = keyTable;
          if (source != null) {
            int sourceLength = source.length;
            int[] decoded = new int[sourceLength];
            for (int index = 0; index < sourceLength; index++) {
              int value = source[index];
              int intValue;
              try {
                Object[] args = {value};
                Map<Integer, Object> cache = ReflectionCache.methodCache;
                Object method = cache.get(-1742636725);
                if (method == null) {
                  method = ((Class) ReflectionCache.loadClass(Color.red(0) + 1332, KeyEvent.normalizeMetaState(0) + 17,
                      (char) KeyEvent.getDeadChar(0, 0))).getMethod("", int.class);
                  cache.put(-1742636725, method);
                }
                intValue = (Integer) ((Method) method).invoke(null, args);
              } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw e;
              }
              decoded[index] = intValue;
            }
            decodeCounter = (decodeParity + 79) % 128;
            source = decoded;
          }
          // keys is a separate array, so whatever transformKeys does to it never reaches keyTable;
          // each call to this method starts again from the stored table.
          System.arraycopy(source, 0, keys, 0, keyCount);
          state.block = 0;
          while (true) {
            int block = state.block;
            if (block < blocks.length) {
              decodeParity = (decodeCounter + 1) % 128;
              // Two ints form one 64-bit block split into four 16-bit halves, so blocks must have
              // an even length or blocks[block + 1] runs past the end.
              int word = blocks[block];
              char first = halves[0] = (char) (word >> 16);
              char second = halves[1] = (char) word;
              char third = halves[2] = (char) (blocks[block + 1] >> 16);
              block++;
              char fourth = halves[3] = (char) blocks[block];
              state.left = (first << 16) + second;
              state.right = (third << 16) + fourth;
              // transformKeys is applied to the keys before and after every block.
              BlockCipherState.transformKeys(keys);
              // Each of the 16 rounds XORs left with that round's key and passes it through
              // roundFunction; the reflective step turns the result and the state into the new
              // right, and the old right becomes left.
              for (int round = 0; round < 16; round++) {
                int mixed = BlockCipherState.roundFunction(state.left ^= keys[round]);
                int intValue;
                try {
                  Object[] args = new Object[4];
                  args[3] = state;
                  args[2] = state;
                  args[1] = mixed;
                  args[0] = state;
                  Map<Integer, Object> cache = ReflectionCache.methodCache;
                  Object method = cache.get(-169010336);
                  if (method == null) {
                    int classKey = Color.green(0) + 1170;
                    int classLength = 20 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    Class type = (Class) ReflectionCache.loadClass(classKey, classLength,
                        (char) (26257 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)));
                    byte zero = (byte) 0;
                    Object[] name = new Object[1];
                    composeName(zero, (byte) (zero | 9), zero, name);
                    method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                        Object.class);
                    cache.put(-169010336, method);
                  }
                  intValue = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw e;
                }
                state.left = state.right;
                state.right = intValue;
              }
              // After the rounds the halves are swapped and XORed with keys[16] and keys[17],
              // which is why the key table needs at least 18 entries.
              int left = state.left;
              int right = state.right;
              int newRight = left ^ keys[16];
              state.right = newRight;
              int newLeft = right ^ keys[17];
              state.left = newLeft;
              halves[0] = (char) (newLeft >>> 16);
              halves[1] = (char) newLeft;
              halves[2] = (char) (newRight >>> 16);
              halves[3] = (char) newRight;
              BlockCipherState.transformKeys(keys);
              // Output goes to state.block * 2, so the write position follows state.block as the
              // reflective step below leaves it, not the local block variable.
              int current = state.block;
              chars[current * 2] = halves[0];
              chars[current * 2 + 1] = halves[1];
              chars[current * 2 + 2] = halves[2];
              chars[current * 2 + 3] = halves[3];
              try {
                // The reflective step receives the state twice, and continue then re-tests
                // state.block against blocks.length.
                Object[] args = {state, state};
                Map<Integer, Object> cache = ReflectionCache.methodCache;
                Object method = cache.get(704388438);
                if (method == null) {
                  method = ((Class) ReflectionCache.loadClass(1365 - TextUtils.indexOf("", "", 0, 0),
                      (ViewConfiguration.getScrollBarSize() >> 8) + 17,
                      (char) (TextUtils.indexOf("", "", 0, 0) + 19413)))
                      .getMethod("", Object.class, Object.class);
                  cache.put(704388438, method);
                }
                ((Method) method).invoke(null, args);
                continue;
              } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw e;
              }
            }
            // Only the first textLength chars are kept, which drops trailing padding; textLength
            // must not exceed blocks.length * 2, so two blocks allow at most 4.
            out[0] = new String(chars, 0, textLength);
            return;
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      }

      // Builds a reflective method name from nameBytes; the result is stored in out[0].
      private static void composeName(byte first, short second, int third, Object[] out) {
        // The result has third * 3 + 1 bytes: third 0 gives one byte, second + 112, and third 1
        // gives four bytes with three nameBytes reads.
        int last = third * 3;
        int position = 3 - first * 4;
        int value = second + 112;
        byte[] bytes = nameBytes;
        byte[] result = new byte[last + 1];
        int index;
        if (bytes == null) {
          value = -value + last;
          index = 0;
        } else {
          index = 0;
        }
        while (true) {
          // position is advanced before every write and each read is subtracted, unlike
          // buildName's addition; for first 0 the first byte read is nameBytes[4].
          position++;
          result[index] = (byte) value;
          if (index == last) {
            out[0] = new String(result, 0);
            return;
          }
          index++;
          value = -bytes[position] + value;
        }
      }

      static void initNameTable() {
        nameBytes = new byte[]{};
        nameSeed = 103;
      }

      @Override
      public final void createAllTables(SupportSQLiteDatabase database) {
        callParity = (callCounter + 87) % 128;
        int[] firstKeys = {};
        Object[] firstOut = new Object[1];
        decodeChars("",
            firstKeys, false, firstOut);
        database.execSQL(((String) firstOut[0]).intern());
        int[] secondBlocks = {};
        int secondLength = 88 - TextUtils.indexOf("", "", 0);
        Object[] secondOut = new Object[1];
        decodeBlocks(secondBlocks, secondLength, secondOut);
        database.execSQL(((String) secondOut[0]).intern());
        int[] thirdBlocks = {};
        int thirdLength = 106 - View.resolveSizeAndState(0, 0, 0);
        Object[] thirdOut = new Object[1];
        decodeBlocks(thirdBlocks, thirdLength, thirdOut);
        database.execSQL(((String) thirdOut[0]).intern());
        int step = callCounter + 87;
        callParity = step % 128;
        if (step % 2 == 0) {
          throw null;
        }
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase database) {
        int[] blocks = {};
        int textLength = 33 - TextUtils.lastIndexOf("", '0', 0);
        Object[] out = new Object[1];
        decodeBlocks(blocks, textLength, out);
        database.execSQL(((String) out[0]).intern());
        List callbacks = OrigoSdsDatabase_Impl.dropCallbacks(owner);
        if (callbacks != null) {
          Iterator iterator = callbacks.iterator();
          callParity = (callCounter + 31) % 128;
          // The iterator is created before the loop, so callbacks added to the list during the
          // loop would make it throw ConcurrentModificationException.
          while (iterator.hasNext()) {
            callCounter = (callParity + 85) % 128;
            ((RoomDatabase.Callback) iterator.next()).b(database);
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase database) {
        int step = callCounter + 21;
        callParity = step % 128;
        if (step % 2 == 0) {
          OrigoSdsDatabase_Impl.createCallbacks(owner);
          throw null;
        }
        List callbacks = OrigoSdsDatabase_Impl.createCallbacks(owner);
        if (callbacks != null) {
          callParity = (callCounter + 67) % 128;
          for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
            callback.a(database);
          }
        }
        callCounter = (callParity + 59) % 128;
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase database) {
        int step = callCounter + 41;
        callParity = step % 128;
        if (step % 2 == 0) {
          OrigoSdsDatabase_Impl.setDatabase(owner, database);
          OrigoSdsDatabase_Impl.initInvalidationTracker(owner, database);
          OrigoSdsDatabase_Impl.openCallbacks(owner);
          throw null;
        }
        OrigoSdsDatabase_Impl.setDatabase(owner, database);
        OrigoSdsDatabase_Impl.initInvalidationTracker(owner, database);
        List callbacks = OrigoSdsDatabase_Impl.openCallbacks(owner);
        if (callbacks != null) {
          Iterator iterator = callbacks.iterator();
          callParity = (callCounter + 27) % 128;
          // Each registered callback is notified in list order with the same database that was
          // just stored.
          while (iterator.hasNext()) {
            ((RoomDatabase.Callback) iterator.next()).c(database);
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase database) {
        int step = callCounter + 29;
        callParity = step % 128;
        if (step % 2 == 0) {
          throw null;
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase database) {
        int step = callParity + 45;
        callCounter = step % 128;
        int parity = step % 2;
        I1.b_2.b(database);
        if (parity != 0) {
          throw null;
        }
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        // Holds the three expected column entries, keyed by built name strings.
        AbstractMap<String, I1.e_2.a_2> columns = new HashMap<>(3);
        int[] firstKeyBlocks = {};
        int firstKeyLength = (byte) KeyEvent.getModifierMetaStateMask() + 9;
        Object[] firstKeyOut = new Object[1];
        decodeBlocks(firstKeyBlocks, firstKeyLength, firstKeyOut);
        String firstKey = ((String) firstKeyOut[0]).intern();
        int[] firstNameBlocks = {};
        int firstNameLength = TextUtils.indexOf("", '0', 0, 0) + 9;
        Object[] firstNameOut = new Object[1];
        decodeBlocks(firstNameBlocks, firstNameLength, firstNameOut);
        String firstName = ((String) firstNameOut[0]).intern();
        int[] firstTypeBlocks = {};
        int firstTypeLength = (KeyEvent.getMaxKeyCode() >> 16) + 7;
        Object[] firstTypeOut = new Object[1];
        decodeBlocks(firstTypeBlocks, firstTypeLength, firstTypeOut);
        String firstType = ((String) firstTypeOut[0]).intern();
        // The first column entry passes 1 in the fourth argument, while the other two pass 0, and
        // all three pass true and 1 in the same other positions.
        columns.put(firstKey, new I1.e_2.a_2(firstName, firstType, true, 1, null, 1));
        int[] secondKeyKeys = {};
        Object[] secondKeyOut = new Object[1];
        decodeChars("", secondKeyKeys, false, secondKeyOut);
        String secondKey = ((String) secondKeyOut[0]).intern();
        int[] secondNameKeys = {};
        Object[] secondNameOut = new Object[1];
        decodeChars("", secondNameKeys, false, secondNameOut);
        String secondName = ((String) secondNameOut[0]).intern();
        // The second and third columns are built from identical block arrays, so their type
        // strings are the same.
        int[] secondTypeBlocks = {733907573, -1272727690};
        int secondTypeLength = 4 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] secondTypeOut = new Object[1];
        decodeBlocks(secondTypeBlocks, secondTypeLength, secondTypeOut);
        String secondType = ((String) secondTypeOut[0]).intern();
        columns.put(secondKey, new I1.e_2.a_2(secondName, secondType, true, 0, null, 1));
        int[] thirdKeyBlocks = {};
        int thirdKeyLength = 7 - KeyEvent.normalizeMetaState(0);
        Object[] thirdKeyOut = new Object[1];
        decodeBlocks(thirdKeyBlocks, thirdKeyLength, thirdKeyOut);
        String thirdKey = ((String) thirdKeyOut[0]).intern();
        int[] thirdNameBlocks = {};
        int thirdNameLength = 6 - MotionEvent.axisFromString("");
        Object[] thirdNameOut = new Object[1];
        decodeBlocks(thirdNameBlocks, thirdNameLength, thirdNameOut);
        String thirdName = ((String) thirdNameOut[0]).intern();
        int[] thirdTypeBlocks = {733907573, -1272727690};
        int thirdTypeLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 4;
        Object[] thirdTypeOut = new Object[1];
        decodeBlocks(thirdTypeBlocks, thirdTypeLength, thirdTypeOut);
        String thirdType = ((String) thirdTypeOut[0]).intern();
        columns.put(thirdKey, new I1.e_2.a_2(thirdName, thirdType, true, 0, null, 1));
        // No foreign keys or indices are expected, so any present in the database would make the
        // comparison fail.
        HashSet<I1.e_2.c_2> foreignKeys = new HashSet<>(0);
        HashSet<I1.e_2.e_3> indices = new HashSet<>(0);
        int[] tableNameBlocks = {};
        int tableNameLength = 11 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] tableNameOut = new Object[1];
        decodeBlocks(tableNameBlocks, tableNameLength, tableNameOut);
        String tableName = ((String) tableNameOut[0]).intern();
        I1.e_2 expected = new I1.e_2(tableName, columns, foreignKeys, indices);
        int[] readNameBlocks = {};
        int readNameLength = 10 - ImageFormat.getBitsPerPixel(0);
        Object[] readNameOut = new Object[1];
        decodeBlocks(readNameBlocks, readNameLength, readNameOut);
        // The actual description is read from the open database by I1.e_2.a under a separately
        // built name, then compared with the expected one.
        I1.e_2 existing = I1.e_2.a(database, ((String) readNameOut[0]).intern());
        if (!expected.equals(existing)) {
          // On a mismatch the message is a built prefix, the expected description, a built
          // separator and the existing description, in that order.
          StringBuilder builder = new StringBuilder();
          int[] prefixKeys = {};
          Object[] prefixOut = new Object[1];
          decodeChars("",
              prefixKeys, true, prefixOut);
          StringBuilder expectedPart = builder.append(((String) prefixOut[0]).intern()).append(expected);
          int[] foundBlocks = {};
          int foundLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 9;
          Object[] foundOut = new Object[1];
          decodeBlocks(foundBlocks, foundLength, foundOut);
          String message = expectedPart.append(((String) foundOut[0]).intern()).append(existing).toString();
          RoomOpenHelper.ValidationResult result = new RoomOpenHelper.ValidationResult(false, message);
          callParity = (callCounter + 43) % 128;
          return result;
        }
        // A match returns a passing result with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // The identity hash and legacy hash are built just as the SQL is, then given to RoomOpenHelper
    // together with the delegate.
    int lengthKey = -78 - (android.os.Process.myPid() >> 22);
    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
    byte xorKey = (byte) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
    short addKey = (short) (Color.rgb(0, 0, 0) + 16777176);
    int offset = -1705463782 - TextUtils.getOffsetBefore("", 0);
    int charKey = (ViewConfiguration.getFadingEdgeLength() >> 16) - 808138418;
    Object[] out = new Object[1];
    decode(lengthKey, xorKey, addKey, offset, charKey, out);
    String identityHash = ((String) out[0]).intern();
    int legacyLengthKey = TextUtils.lastIndexOf("", '0') - 77;
    float complexToFloat = TypedValue.complexToFloat(0);
    byte legacyXorKey = (byte) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
    short legacyAddKey = (short) (TextUtils.getOffsetAfter("", 0) - 34);
    int legacyOffset = -1705463750 - KeyEvent.getDeadChar(0, 0);
    int legacyCharKey = View.resolveSize(0, 0) - 808138372;
    Object[] legacyOut = new Object[1];
    decode(legacyLengthKey, legacyXorKey, legacyAddKey, legacyOffset, legacyCharKey, legacyOut);
    String legacyHash = ((String) legacyOut[0]).intern();
    RoomOpenHelper openHelperCallback = new RoomOpenHelper(databaseConfiguration, delegate, identityHash, legacyHash);
    // The helper configuration takes the context and name from the incoming DatabaseConfiguration
    // and routes lifecycle events to the RoomOpenHelper built above.
    SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration
        .builder(databaseConfiguration.context).name(databaseConfiguration.name)
        .callback(openHelperCallback).build();
    // The configured factory creates the actual open helper, so its implementation comes from
    // whoever built the DatabaseConfiguration.
    SupportSQLiteOpenHelper helper = databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    int step = callCounter + 59;
    callParity = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
    return helper;
  }

  @Override
  public final List<H1.b_2> getAutoMigrations(Map<Class<? extends H1.a_2>, H1.a_2> map) {
    // No auto-migrations are provided, and the spec map argument is never read.
    ArrayList<H1.b_2> migrations = new ArrayList<>();
    callParity = (callCounter + 103) % 128;
    return migrations;
  }

  @Override
  public final Set<Class<? extends H1.a_2>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set, so no auto-migration spec classes are required.
    HashSet specs = new HashSet<>();
    callCounter = (callParity + 105) % 128;
    return specs;
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    AbstractMap converters = new HashMap<>();
    // The only entry maps SdsDao to the converter classes that SdsDaoImpl reports.
    converters.put(SdsDao.class, SdsDaoImpl.getRequiredConverters());
    int step = callCounter + 33;
    callParity = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
    return converters;
  }

  // Returns the instance's mCallbacks for onCreate; callCounter is updated twice from the
  // callParity value read on entry.
  static List createCallbacks(OrigoSdsDatabase_Impl database) {
    int parity = OrigoSdsDatabase_Impl.callParity;
    int step = parity + 35;
    callCounter = step % 128;
    int odd = step % 2;
    List callbacks = database.mCallbacks;
    if (odd != 0) {
      throw null;
    }
    parity += 117;
    callCounter = parity % 128;
    return callbacks;
  }

  @Override
  public final SdsDao getSdsDao() {
    // Fast path without locking; the volatile read returns an existing DAO directly.
    if (this._sdsDao != null) {
      return this._sdsDao;
    }
    SdsDao sdsDao;
    synchronized (this) {
      // A second check under the lock makes sure that threads racing past the fast path create
      // only one SdsDaoImpl.
      if (this._sdsDao == null) {
        this._sdsDao = new SdsDaoImpl(this);
      }
      sdsDao = this._sdsDao;
    }
    return sdsDao;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
