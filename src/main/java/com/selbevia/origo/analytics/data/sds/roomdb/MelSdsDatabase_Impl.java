/*
 * Room database implementation for an analytics store with a single DAO, whose SQL text, table and
 * column names and schema hashes are all produced at run time from encoded literals. decodeText
 * and the delegate's decodePairs undo a pair substitution over a character grid, and decodeStream
 * expands a keyed stream. All three find their helper methods by reflection through ReflectLoader
 * and keep them in ReflectLoader.cache under fixed integer ids, so the first successful lookup of
 * an id serves every later call from any decoder. createOpenHelper wires the anonymous delegate,
 * which creates, drops and validates the schema, into a RoomOpenHelper. The static guard counters
 * are rewritten from one another throughout, and getDao lazily builds one MelDaoImpl.
 */
package com.selbevia.origo.analytics.data.sds.roomdb;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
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
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.stringcipher.core.PairState;
import com.stringcipher.core.StreamState;

import loader.ReflectLoader;
import roommigration.AutoMigrationSpec;
import roommigration.Migration;
import roomutil.DBUtil;
import roomutil.TableInfo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Room database that supplies the open helper, invalidation tracker, migration and
 * converter metadata, and the DAO for MelSdsDatabase.
 */
public final class MelSdsDatabase_Impl extends MelSdsDatabase {
  /**
   * Byte steps read by methodNameFor when it builds reflective method names; set by initNameData
   * from the static block.
   */
  private static byte[] nameData = null;
  private static int nameSeed = 0;
  // Counters driving the inserted control-flow checks.
  private static int decodeGuardA;
  private static int decodeGuardB;
  private static int guardA;
  private static int guardB;
  /**
   * Grid of encoded characters for decodeText; each entry is passed through the reflective
   * int-to-char method before use, and the result is indexed row-major with keyValue columns per
   * row.
   */
  private static char[] cipherTable;
  /**
   * Passed through the same int-to-char method as the table entries; the resulting keyValue is
   * both the grid width and the modulus for column wrap-around.
   */
  private static char cipherKey;
  /**
   * Volatile, so a DAO published inside the synchronized block in getDao is fully visible to
   * threads that read it on the unsynchronized fast path.
   */
  private volatile MelSdsDao _melSdsDao;

  static {
    // The field initializers above run first in textual order, so nameData is still null at this
    // point and initNameData replaces it before any decode can call methodNameFor.
    initNameData();
    decodeGuardA = 0;
    decodeGuardB = 1;
    guardA = 0;
    guardB = 1;
    cipherTable = new char[]{};
    cipherKey = '\ue5de';
  }

  static void initNameData() {
    nameData = new byte[]{};
    nameSeed = 58;
  }

  /** Decodes an obfuscated literal of the given length into out[0]. */
  private static void decodeText(int length, String input, byte shift, Object[] out) {
    // The whole body sits in one catch-all so that checked throwables from reflective invoke can
    // leave this method unchecked through sneakyThrow.
    try {
      // A null input stays null here, and the later reads of source would then fail inside the
      // catch-all.
      char[] source = (char[]) (input != null ? input.toCharArray() : input);
      PairState state = new PairState();
      char[] table = cipherTable;
      if (table != null) {
        // The counter update is the only effect of this step; both branches allocate a decoded
        // table of the same length.
        int step = decodeGuardA + 99;
        decodeGuardB = step % 128;
        int tableLength;
        char[] decodedTable;
        if (step % 2 == 0) {
          tableLength = table.length;
          decodedTable = new char[tableLength];
        } else {
          tableLength = table.length;
          decodedTable = new char[tableLength];
        }
        // Maps every grid entry through the reflective int-to-char method into a fresh array, so
        // cipherTable itself is never changed.
        for (int pos = 0; pos < tableLength; pos++) {
          char encoded = table[pos];
          char decoded;
          try {
            Object[] args = {(int) encoded};
            Map<Integer, Object> cache = ReflectLoader.cache;
            // The id 847138927 is shared with the key lookup below and with the delegate's
            // decodePairs, so whichever of them resolves the method first fills the cache for all
            // of them.
            Object method = cache.get(847138927);
            if (method == null) {
              method = ((Class) ReflectLoader.load(TextUtils.indexOf("", "") + 1282,
                  (ViewConfiguration.getFadingEdgeLength() >> 16) + 17,
                  (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                  .getMethod("", int.class);
              cache.put(847138927, method);
            }
            // Invoked with a null receiver, so the resolved method must be static.
            decoded = (Character) ((Method) method).invoke(null, args);
          } catch (Throwable t) {
            // Method.invoke wraps anything the target throws in an InvocationTargetException;
            // rethrowing the cause surfaces the original throwable, and only a throwable with no
            // cause is rethrown as it is.
            Throwable cause = t.getCause();
            if (cause != null) {
              throw cause;
            }
            throw t;
          }
          decodedTable[pos] = decoded;
        }
        decodeGuardB = (decodeGuardA + 113) % 128;
        table = decodedTable;
      }
      // keyValue comes from the same cached method as the table entries and is the grid width for
      // every row and column calculation below.
      char key = cipherKey;
      char keyValue;
      try {
        Object[] args = {(int) key};
        Map<Integer, Object> cache = ReflectLoader.cache;
        Object method = cache.get(847138927);
        if (method == null) {
          method = ((Class) ReflectLoader.load(1282 - (ViewConfiguration.getScrollBarSize() >> 8),
              (android.os.Process.myTid() >> 22) + 17, (char) TextUtils.getOffsetBefore("", 0)))
              .getMethod("", int.class);
          cache.put(847138927, method);
        }
        keyValue = (Character) ((Method) method).invoke(null, args);
      } catch (Throwable t) {
        Throwable cause = t.getCause();
        if (cause != null) {
          throw cause;
        }
        throw t;
      }
      // An odd length leaves one unpaired last character, which is decoded by subtracting shift
      // alone; for length 7, pairLength is 6, result[6] is source[6] minus shift, and pairs start
      // at 0, 2 and 4.
      char[] result = new char[length];
      int pairLength;
      if (length % 2 != 0) {
        pairLength = length - 1;
        result[pairLength] = (char) (source[pairLength] - shift);
      } else {
        pairLength = length;
      }
      // With fewer than two characters there is no pair to process, so this loop is skipped
      // entirely.
      if (pairLength > 1) {
        state.index = 0;
        while (true) {
          int index = state.index;
          if (index >= pairLength) {
            break;
          }
          // Each pair recomputes decodeGuardA from decodeGuardB modulo 128.
          int guard = decodeGuardB;
          decodeGuardA = (guard + 57) % 128;
          char first = source[index];
          state.firstChar = first;
          char second = source[index + 1];
          state.secondChar = second;
          // Two equal characters have no distinct grid positions, so both are decoded by plain
          // subtraction of shift and the grid is not consulted.
          if (first == second) {
            guard += 25;
            decodeGuardA = guard % 128;
            result[index] = (char) (first - shift);
            index++;
            result[index] = (char) (second - shift);
          } else {
            Map<Integer, Object> cache;
            int position;
            try {
              // The helper takes thirteen arguments that repeat the shared state and keyValue; it
              // returns a position that is compared with state.secondColumn, and the row and
              // column fields of state are read back after the call.
              Object[] args = new Object[13];
              args[12] = state;
              args[11] = (int) keyValue;
              args[10] = state;
              args[9] = state;
              args[8] = (int) keyValue;
              args[7] = state;
              args[6] = state;
              args[5] = (int) keyValue;
              args[4] = state;
              args[3] = state;
              args[2] = (int) keyValue;
              args[1] = state;
              args[0] = state;
              cache = ReflectLoader.cache;
              Object method = cache.get(-1445575933);
              if (method == null) {
                Class cipherClass = (Class) ReflectLoader.load(974 - ExpandableListView.getPackedPositionType(0L),
                    Color.rgb(0, 0, 0) + 16777236, (char) (20897 - Color.argb(0, 0, 0, 0)));
                byte nameStart = (byte) 0;
                byte nameOffset = (byte) nameStart;
                Object[] nameOut = new Object[1];
                // With start, offset and count all 0, methodNameFor produces a one-byte name and
                // returns before it reads nameData.
                methodNameFor(nameStart, nameOffset, (byte) nameOffset, nameOut);
                String methodName = (String) nameOut[0];
                Class[] parameterTypes = new Class[13];
                parameterTypes[0] = Object.class;
                parameterTypes[1] = Object.class;
                Class<Integer> intType = int.class;
                parameterTypes[2] = intType;
                parameterTypes[3] = Object.class;
                parameterTypes[4] = Object.class;
                parameterTypes[5] = intType;
                parameterTypes[6] = Object.class;
                parameterTypes[7] = Object.class;
                parameterTypes[8] = intType;
                parameterTypes[9] = Object.class;
                parameterTypes[10] = Object.class;
                parameterTypes[11] = intType;
                parameterTypes[12] = Object.class;
                // getMethod finds only a public method whose parameter list matches these thirteen
                // types exactly, with int at slots 2, 5, 8 and 11.
                method = cipherClass.getMethod(methodName, parameterTypes);
                cache.put(-1445575933, method);
              }
              position = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable t) {
              Throwable cause = t.getCause();
              if (cause != null) {
                throw cause;
              }
              throw t;
            }
            int secondColumn = state.secondColumn;
            // When the returned position equals the second column, a further helper supplies the
            // grid index of the first output character, and the second comes straight from state.
            if (position == secondColumn) {
              int firstIndex;
              try {
                Object[] args = new Object[11];
                args[10] = state;
                args[9] = (int) keyValue;
                args[8] = state;
                args[7] = (int) keyValue;
                args[6] = (int) keyValue;
                args[5] = state;
                args[4] = state;
                args[3] = (int) keyValue;
                args[2] = (int) keyValue;
                args[1] = state;
                args[0] = state;
                Object method = cache.get(-1555713112);
                if (method == null) {
                  int classId = (ViewConfiguration.getTapTimeout() >> 16) + 737;
                  int classSize = View.MeasureSpec.makeMeasureSpec(0, 0) + 19;
                  long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                  Class cipherClass = (Class) ReflectLoader.load(classId, classSize,
                      (char) ((globalActionKeyTimeout < 0L ? -1
                      : globalActionKeyTimeout == 0L ? 0 : 1) - 1));
                  byte nameStart = (byte) 0;
                  byte nameOffset = (byte) (nameStart + 1);
                  Object[] nameOut = new Object[1];
                  methodNameFor(nameStart, nameOffset, (byte) (nameOffset - 1), nameOut);
                  String methodName = (String) nameOut[0];
                  Class[] parameterTypes = new Class[11];
                  parameterTypes[0] = Object.class;
                  parameterTypes[1] = Object.class;
                  Class<Integer> intType = int.class;
                  parameterTypes[2] = intType;
                  parameterTypes[3] = intType;
                  parameterTypes[4] = Object.class;
                  parameterTypes[5] = Object.class;
                  parameterTypes[6] = intType;
                  parameterTypes[7] = intType;
                  parameterTypes[8] = Object.class;
                  parameterTypes[9] = intType;
                  parameterTypes[10] = Object.class;
                  method = cipherClass.getMethod(methodName, parameterTypes);
                  cache.put(-1555713112, method);
                }
                firstIndex = (Integer) ((Method) method).invoke(null, args);
              } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw t;
              }
              // Row-major grid index: for keyValue 5, row 2 and column 3 give 2 * 5 + 3 = 13.
              int secondIndex = state.secondRow * keyValue + state.secondColumn;
              int at = state.index;
              result[at] = table[firstIndex];
              result[at + 1] = table[secondIndex];
            } else {
              int firstRow = state.firstRow;
              int secondRow = state.secondRow;
              // Both characters are in the same row, so each column moves one step left with
              // wrap-around: for keyValue 5, column 0 becomes (0 + 5 - 1) % 5 = 4 and column 3
              // becomes 2.
              if (firstRow == secondRow) {
                // The shifted columns are also written back into state, so any later reader of
                // state sees the moved positions.
                int firstColumn = state.firstColumn = (state.firstColumn + keyValue - 1) % keyValue;
                int shiftedSecond = state.secondColumn = (secondColumn + keyValue - 1) % keyValue;
                int at = state.index;
                result[at] = table[firstRow * keyValue + firstColumn];
                result[at + 1] = table[secondRow * keyValue + shiftedSecond];
              } else {
                // Different rows and columns: the characters swap columns and keep their rows;
                // with keyValue 5, first at row 1 column 2 and second at row 3 column 4 give
                // table[9] and table[17].
                int secondIndex = secondRow * keyValue + state.firstColumn;
                int at = state.index;
                result[at] = table[firstRow * keyValue + secondColumn];
                result[at + 1] = table[secondIndex];
              }
            }
          }
          // Pairs are consumed two at a time, and index advances through state, which the
          // reflective helpers also receive.
          state.index += 2;
        }
      }
      // Final pass over the whole output; on the odd-step branch each character is XORed with
      // 0x359a and the position advances by one.
      int pos = 0;
      while (pos < length) {
        int step = decodeGuardA + 55;
        decodeGuardB = step % 128;
        if (step % 2 == 0) {
          result[pos] |= 0x278e;
          pos += 26;
          continue;
        }
        result[pos] ^= 0x359a;
        pos++;
      }
      // The string is returned through out[0], because the method itself is void.
      out[0] = new String(result);
    } catch (Throwable undeclared) {
      // The call never returns normally; the throw keyword only satisfies the compiler's
      // definite-return check.
      throw sneakyThrow(undeclared);
    }
  }

  /** Builds a reflective method name from {@link #nameData} into out[0]. */
  private static void methodNameFor(byte start, byte offset, short count, Object[] out) {
    // Name bytes start at value 108 minus offset, and each later byte adds the next step from
    // nameData; count * 2 + 1 bytes are produced, so count 3 yields a 7-byte name.
    int index = 4 - start * 4;
    byte[] data = nameData;
    int value = 108 - offset;
    int last = count * 2;
    byte[] bytes = new byte[last + 1];
    int pos;
    // Without data, index moves one past its start and the first value becomes last plus the old
    // index.
    if (data == null) {
      int previous = index;
      index++;
      value = last + previous;
      pos = 0;
    } else {
      pos = 0;
    }
    // The byte for pos is written before the end check, so the last byte is stored and nameData is
    // read exactly last times.
    while (true) {
      bytes[pos] = (byte) value;
      int next = pos + 1;
      if (pos == last) {
        // The deprecated String(byte[], int hibyte) constructor builds each char from the byte in
        // the low eight bits and hibyte 0 in the high bits.
        out[0] = new String(bytes, 0);
        return;
      }
      byte step = data[index];
      index++;
      value += step;
      pos = next;
    }
  }

  @Override
  public final void clearAllTables() {
    guardB = (guardA + 125) % 128;
    // Room refuses to run this on the main thread; the check runs before any database access.
    super.assertNotMainThread();
    // The writable database is obtained outside the try, so the catch block can still run its
    // follow-up statements on it after a failure.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      int length = 20 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
      byte shift = (byte) ((ViewConfiguration.getPressedStateDuration() >> 16) + 84);
      Object[] out = new Object[1];
      // The statement text is decoded inside the transaction, so a failure while decoding takes
      // the same rollback path as a failure in execSQL.
      decodeText(length, "", shift, out);
      _db.execSQL(((String) out[0]).intern());
      super.setTransactionSuccessful();
    } catch (Throwable t) {
      super.endTransaction();
      long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
      int length = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 26;
      byte shift = (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 73);
      Object[] out = new Object[1];
      decodeText(length, "", shift, out);
      // The cursor is closed at once; only the side effect of running the query is wanted.
      _db.query(((String) out[0]).intern()).close();
      // This statement is executed only when no transaction is still open, since it would fail if
      // issued inside one.
      if (!_db.inTransaction()) {
        int vacuumLength = 6 - (ViewConfiguration.getScrollBarSize() >> 8);
        byte vacuumShift = (byte) (44 - KeyEvent.keyCodeFromString(""));
        Object[] vacuumOut = new Object[1];
        decodeText(vacuumLength, "", vacuumShift, vacuumOut);
        _db.execSQL(((String) vacuumOut[0]).intern());
      }
      // The original throwable propagates after the follow-up steps, so a caller never sees a
      // partial clear as success.
      throw t;
    }
    // Commits, because setTransactionSuccessful was reached on this path.
    super.endTransaction();
    int length = 27 - TextUtils.indexOf("", "", 0);
    byte shift = (byte) (Color.alpha(0) + 73);
    Object[] out = new Object[1];
    decodeText(length, "", shift, out);
    _db.query(((String) out[0]).intern()).close();
    // When no transaction is open, the method returns after the extra statement and skips the
    // counter update below.
    if (!_db.inTransaction()) {
      float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
      int vacuumLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 6;
      byte vacuumShift = (byte) (44 - TextUtils.getTrimmedLength(""));
      Object[] vacuumOut = new Object[1];
      decodeText(vacuumLength, "", vacuumShift, vacuumOut);
      _db.execSQL(((String) vacuumOut[0]).intern());
      return;
    }
    guardA = (guardB + 111) % 128;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table has a shadow table and no view is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    Object trackerField = InvalidationTracker.q;
    int length = (KeyEvent.getMaxKeyCode() >> 16) + 6;
    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
    byte shift = (byte) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 54);
    // Exactly one table is tracked, so only changes to it notify observers.
    String[] _tableNames = new String[1];
    Object[] out = new Object[1];
    decodeText(length, "", shift, out);
    _tableNames[0] = ((String) out[0]).intern();
    // The tracker receives this database and the single decoded table name.
    final InvalidationTracker _tracker = new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tableNames);
    guardA = (guardB + 1) % 128;
    return _tracker;
  }

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The integer is the schema version handed to Room's delegate; RoomOpenHelper compares it with
    // the on-disk version to decide between create, migrate and open.
    final RoomOpenHelper.Delegate _delegate = new RoomOpenHelper.Delegate(1) {
      // Delegate-local copies of the decoding state, kept separate from the outer class's fields
      // except for the shared ReflectLoader cache.
      private static byte[] delegateNameData = null;
      private static int delegateNameSeed;
      // Counters driving the inserted control-flow checks.
      private static int delegateDecodeGuardA;
      private static int delegateDecodeGuardB;
      private static int delegateGuardA;
      private static int delegateGuardB;
      private static char[] delegateCipherTable;
      private static char delegateCipherKey;
      // Raw key for decodeStream; it is XORed with a constant before expansion and passed
      // unchanged to the per-character helper.
      private static long streamKey;

      static {
        // The seed is zeroed before initDelegateNameData, which then sets it to 137, so swapping
        // these two lines would leave it at 0.
        delegateNameSeed = 0;
        initDelegateNameData();
        delegateDecodeGuardA = 0;
        delegateDecodeGuardB = 1;
        delegateGuardA = 0;
        delegateGuardB = 1;
        delegateCipherTable = new char[]{};
        delegateCipherKey = '\ue5d1';
        streamKey = 6173610900564405188L;
      }

      /** Decodes a pair-encoded literal of the given length into out[0]. */
      private static void decodePairs(int length, String input, byte shift, Object[] out) {
        try {
          // Runs the same pair-substitution steps as the outer decodeText, but with the delegate's
          // table, key and counters, and with resolveName supplying method names.
          int step = delegateDecodeGuardB + 29;
          delegateDecodeGuardA = step % 128;
          Object chars;
          if (step % 2 != 0) {
            int trap = 45 / 0;
            if (input == null) {
              chars = input;
            } else {
              chars = input.toCharArray();
            }
          } else if (input == null) {
            chars = input;
          } else {
            chars = input.toCharArray();
          }
          // A null input reaches this cast unchanged, and the later indexing then throws inside
          // the catch-all.
          char[] source = (char[]) chars;
          PairState state = new PairState();
          char[] table = delegateCipherTable;
          if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int pos = 0; pos < tableLength; pos++) {
              char encoded = table[pos];
              char decoded;
              try {
                Object[] args = {(int) encoded};
                Map<Integer, Object> cache = ReflectLoader.cache;
                Object method = cache.get(847138927);
                if (method == null) {
                  method = ((Class) ReflectLoader.load(1282 - Color.green(0), (android.os.Process.myTid() >> 22) + 17,
                      (char) View.getDefaultSize(0, 0))).getMethod("", int.class);
                  cache.put(847138927, method);
                }
                decoded = (Character) ((Method) method).invoke(null, args);
              } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw t;
              }
              decodedTable[pos] = decoded;
            }
            table = decodedTable;
          }
          char key = delegateCipherKey;
          char keyValue;
          try {
            Object[] args = {(int) key};
            Map<Integer, Object> cache = ReflectLoader.cache;
            Object method = cache.get(847138927);
            if (method == null) {
              method = ((Class) ReflectLoader.load(1282 - (ViewConfiguration.getTapTimeout() >> 16),
                  View.MeasureSpec.getSize(0) + 17, (char) Color.argb(0, 0, 0, 0)))
                  .getMethod("", int.class);
              cache.put(847138927, method);
            }
            keyValue = (Character) ((Method) method).invoke(null, args);
          } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
              throw cause;
            }
            throw t;
          }
          char[] result = new char[length];
          int pairLength;
          if (length % 2 != 0) {
            int oddStep = delegateDecodeGuardA + 83;
            delegateDecodeGuardB = oddStep % 128;
            if (oddStep % 2 == 0) {
              pairLength = length + 24;
              result[pairLength] = (char) (source[pairLength] - shift);
            } else {
              pairLength = length - 1;
              result[pairLength] = (char) (source[pairLength] - shift);
            }
          } else {
            pairLength = length;
          }
          if (pairLength > 1) {
            state.index = 0;
            while (true) {
              int index = state.index;
              if (index >= pairLength) {
                break;
              }
              int guard = delegateDecodeGuardA;
              delegateDecodeGuardB = (guard + 57) % 128;
              char first = source[index];
              state.firstChar = first;
              char second = source[index + 1];
              state.secondChar = second;
              if (first == second) {
                guard += 77;
                delegateDecodeGuardB = guard % 128;
                if (guard % 2 == 0) {
                  result[index] = (char) (first - shift);
                  result[index % 1] = (char) (second << shift);
                } else {
                  result[index] = (char) (first - shift);
                  index++;
                  result[index] = (char) (second - shift);
                }
              } else {
                Map<Integer, Object> cache;
                int position;
                try {
                  Object[] args = new Object[13];
                  args[12] = state;
                  args[11] = (int) keyValue;
                  args[10] = state;
                  args[9] = state;
                  args[8] = (int) keyValue;
                  args[7] = state;
                  args[6] = state;
                  args[5] = (int) keyValue;
                  args[4] = state;
                  args[3] = state;
                  args[2] = (int) keyValue;
                  args[1] = state;
                  args[0] = state;
                  cache = ReflectLoader.cache;
                  Object method = cache.get(-1445575933);
                  if (method == null) {
                    Class cipherClass = (Class) ReflectLoader.load((android.os.Process.getThreadPriority(0) + 20 >> 6)
                        + 974, 20 - (ViewConfiguration.getTapTimeout() >> 16),
                        (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 20897));
                    // The byte at index 1 of delegateNameData is the offset argument for
                    // resolveName here and in the lookups below.
                    byte nameStart = delegateNameData[1];
                    byte nameOffset = (byte) nameStart;
                    Object[] nameOut = new Object[1];
                    // Besides the offset, this call passes nameStart + 1 as start and nameOffset +
                    // 1 as count.
                    resolveName((byte) (nameStart + 1), nameOffset, (byte) (nameOffset + 1), nameOut);
                    String methodName = (String) nameOut[0];
                    Class[] parameterTypes = new Class[13];
                    parameterTypes[0] = Object.class;
                    parameterTypes[1] = Object.class;
                    Class<Integer> intType = int.class;
                    parameterTypes[2] = intType;
                    parameterTypes[3] = Object.class;
                    parameterTypes[4] = Object.class;
                    parameterTypes[5] = intType;
                    parameterTypes[6] = Object.class;
                    parameterTypes[7] = Object.class;
                    parameterTypes[8] = intType;
                    parameterTypes[9] = Object.class;
                    parameterTypes[10] = Object.class;
                    parameterTypes[11] = intType;
                    parameterTypes[12] = Object.class;
                    method = cipherClass.getMethod(methodName, parameterTypes);
                    cache.put(-1445575933, method);
                  }
                  position = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                  Throwable cause = t.getCause();
                  if (cause != null) {
                    throw cause;
                  }
                  throw t;
                }
                int secondColumn = state.secondColumn;
                if (position == secondColumn) {
                  int firstIndex;
                  try {
                    Object[] args = new Object[11];
                    args[10] = state;
                    args[9] = (int) keyValue;
                    args[8] = state;
                    args[7] = (int) keyValue;
                    args[6] = (int) keyValue;
                    args[5] = state;
                    args[4] = state;
                    args[3] = (int) keyValue;
                    args[2] = (int) keyValue;
                    args[1] = state;
                    args[0] = state;
                    Object method = cache.get(-1555713112);
                    if (method == null) {
                      Class cipherClass = (Class) ReflectLoader.load(737 - View.resolveSize(0, 0),
                          19 - (ViewConfiguration.getScrollBarSize() >> 8),
                          (char) (ViewConfiguration.getFadingEdgeLength() >> 16));
                      byte nameStart = delegateNameData[1];
                      byte nameOffset = (byte) nameStart;
                      Object[] nameOut = new Object[1];
                      // Unlike the lookup above, which passes nameStart + 1 as start, this one
                      // passes its negation, so the name begins at a different value.
                      resolveName((byte) -nameStart, nameOffset, (byte) (nameOffset + 1), nameOut);
                      String methodName = (String) nameOut[0];
                      Class[] parameterTypes = new Class[11];
                      parameterTypes[0] = Object.class;
                      parameterTypes[1] = Object.class;
                      Class<Integer> intType = int.class;
                      parameterTypes[2] = intType;
                      parameterTypes[3] = intType;
                      parameterTypes[4] = Object.class;
                      parameterTypes[5] = Object.class;
                      parameterTypes[6] = intType;
                      parameterTypes[7] = intType;
                      parameterTypes[8] = Object.class;
                      parameterTypes[9] = intType;
                      parameterTypes[10] = Object.class;
                      method = cipherClass.getMethod(methodName, parameterTypes);
                      cache.put(-1555713112, method);
                    }
                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                  } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                      throw cause;
                    }
                    throw t;
                  }
                  // The second output character comes directly from the row and column held in
                  // state, using the same row-major formula.
                  int secondIndex = state.secondRow * keyValue + state.secondColumn;
                  int at = state.index;
                  result[at] = table[firstIndex];
                  result[at + 1] = table[secondIndex];
                } else {
                  int firstRow = state.firstRow;
                  int secondRow = state.secondRow;
                  if (firstRow == secondRow) {
                    int firstColumn = state.firstColumn = (state.firstColumn + keyValue - 1) % keyValue;
                    int shiftedSecond = state.secondColumn = (secondColumn + keyValue - 1) % keyValue;
                    int at = state.index;
                    result[at] = table[firstRow * keyValue + firstColumn];
                    result[at + 1] = table[secondRow * keyValue + shiftedSecond];
                  } else {
                    int secondIndex = secondRow * keyValue + state.firstColumn;
                    int at = state.index;
                    result[at] = table[firstRow * keyValue + secondColumn];
                    result[at + 1] = table[secondIndex];
                  }
                }
              }
              state.index += 2;
            }
          }
          // Every character gets the same XOR, with no skipping, so each output position depends
          // only on its own substituted character.
          for (int pos = 0; pos < length; pos++) {
            delegateDecodeGuardB = (delegateDecodeGuardA + 5) % 128;
            result[pos] ^= 0x359a;
          }
          out[0] = new String(result);
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      }

      /** Decodes a stream-encoded literal into out[0]. */
      private static void decodeStream(String input, int length, Object[] out) {
        // Stream decode: the encoded input is expanded with a derived key, each character from
        // index 4 on is replaced through a reflective helper, and the first four characters are
        // dropped from the output.
        try {
          int step = delegateDecodeGuardA;
          delegateDecodeGuardB = (step + 113) % 128;
          Object chars;
          if (input != null) {
            step += 103;
            delegateDecodeGuardB = step % 128;
            if (step % 2 == 0) {
              chars = input.toCharArray();
              int trap = 68 / 0;
            } else {
              chars = input.toCharArray();
            }
          } else {
            chars = input;
          }
          char[] source = (char[]) chars;
          StreamState state = new StreamState();
          // The key given to expand is streamKey XORed with a fixed constant; the requested length
          // is passed along with the source.
          char[] result = StreamState.expand(streamKey ^ 0xe4deca9b873a4447L, source, length);
          // Index 4 is where decoding starts; the first four positions serve only as mixing
          // inputs.
          state.index = 4;
          delegateDecodeGuardB = (delegateDecodeGuardA + 71) % 128;
          while (true) {
            int index = state.index;
            if (index < result.length) {
              delegateDecodeGuardB = (delegateDecodeGuardA + 117) % 128;
              // offset counts from 0 at the first decoded position, so index 4 gets offset 0 and
              // index 9 gets offset 5.
              int offset = state.offset = index - 4;
              // Each character is XORed with one of the first four by index modulo 4: index 6
              // mixes with result[2] and index 8 with result[0].
              long mixed = result[index] ^ result[index % 4];
              long offsetValue = offset;
              long keyValue = streamKey;
              Map<Integer, Object> cache;
              char decoded;
              try {
                Object[] args = new Object[3];
                args[2] = keyValue;
                args[1] = offsetValue;
                args[0] = mixed;
                cache = ReflectLoader.cache;
                Object method = cache.get(-1175989858);
                if (method == null) {
                  long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                  Class cipherClass = (Class) ReflectLoader.load((currentThreadTimeMillis < -1L ? -1
                      : currentThreadTimeMillis == -1L ? 0 : 1) + 792,
                      (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 19,
                      (char) (Drawable.resolveOpacity(0, 0) + 60844));
                  byte nameOffset = (byte) delegateNameData[1];
                  Object[] nameOut = new Object[1];
                  // resolveName receives start 11, the offset from delegateNameData[1] and that
                  // offset plus one as count.
                  resolveName((byte) 11, nameOffset, (byte) (nameOffset + 1), nameOut);
                  String methodName = (String) nameOut[0];
                  Class[] parameterTypes = new Class[3];
                  Class<Long> longType = long.class;
                  parameterTypes[0] = longType;
                  parameterTypes[1] = longType;
                  parameterTypes[2] = longType;
                  method = cipherClass.getMethod(methodName, parameterTypes);
                  cache.put(-1175989858, method);
                }
                decoded = (Character) ((Method) method).invoke(null, args);
              } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw t;
              }
              result[index] = decoded;
              // The loop never increments state.index itself; it moves on only because this second
              // helper receives state, so the loop ends only when that helper advances the index.
              try {
                Object[] args = {state, state};
                Object method = cache.get(-137539324);
                if (method == null) {
                  Class cipherClass = (Class) ReflectLoader.load(Color.blue(0) + 812, 27 - View.getDefaultSize(0, 0),
                      (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                  // With delegateNameSeed at 137 from initDelegateNameData, 137 & 0x3e is 8.
                  byte nameStart = (byte) (delegateNameSeed & 0x3e);
                  byte nameOffset = (byte) delegateNameData[1];
                  Object[] nameOut = new Object[1];
                  resolveName(nameStart, nameOffset, (byte) (nameOffset + 1), nameOut);
                  method = cipherClass.getMethod((String) nameOut[0], Object.class, Object.class);
                  cache.put(-137539324, method);
                }
                ((Method) method).invoke(null, args);
                // Returns to the top of the loop, which rereads state.index as updated by the
                // helper.
                continue;
              } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                  throw cause;
                }
                throw t;
              }
            }
            // For an expanded result of 9 characters, the output is the 5 characters at indices 4
            // to 8.
            out[0] = new String(result, 4, result.length - 4);
            return;
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      }

      /** Builds a reflective method name from {@code delegateNameData} into out[0]. */
      private static void resolveName(short start, byte offset, short count, Object[] out) {
        // Bytes start at 108 minus start and subtract successive data bytes; count * 3 + 1 bytes
        // are produced, and index starts at offset + 4 and is incremented before each read.
        int value = 108 - start;
        int last = count * 3;
        int index = offset + 4;
        byte[] data = delegateNameData;
        byte[] bytes = new byte[last + 1];
        int pos;
        // Without data, the start value drops by last before the first byte is written.
        if (data == null) {
          pos = 0;
          value += -last;
        } else {
          pos = 0;
        }
        while (true) {
          bytes[pos] = (byte) value;
          // The check comes after the write, so the final byte is stored and data is read exactly
          // last times.
          if (pos == last) {
            out[0] = new String(bytes, 0);
            return;
          }
          index++;
          pos++;
          value += -data[index];
        }
      }

      static void initDelegateNameData() {
        delegateNameData = new byte[]{};
        delegateNameSeed = 137;
      }

      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Runs three decoded statements in order on a newly created database; a later statement
        // can depend on objects made by an earlier one.
        delegateGuardB = (delegateGuardA + 5) % 128;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int length = 207 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        byte shift = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 15);
        Object[] out = new Object[1];
        decodePairs(length, "", shift, out);
        // Each statement is decoded and executed in turn, so a decoding failure stops creation
        // before the later statements run.
        _db.execSQL(((String) out[0]).intern());
        int secondLength = 88 - (ViewConfiguration.getScrollBarSize() >> 8);
        byte secondShift = (byte) (89 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
        Object[] secondOut = new Object[1];
        decodePairs(secondLength, "", secondShift, secondOut);
        _db.execSQL(((String) secondOut[0]).intern());
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int thirdLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 106;
        byte thirdShift = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 89);
        Object[] thirdOut = new Object[1];
        decodePairs(thirdLength, "", thirdShift, thirdOut);
        _db.execSQL(((String) thirdOut[0]).intern());
        delegateGuardB = (delegateGuardA + 17) % 128;
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the schema with one decoded statement, then notifies each registered callback
        // through b with the same database.
        delegateGuardA = (delegateGuardB + 105) % 128;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int length = 30 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int _i = 0;
        byte shift = (byte) (10 - View.combineMeasuredStates(0, 0));
        Object[] out = new Object[1];
        decodePairs(length, "", shift, out);
        _db.execSQL(((String) out[0]).intern());
        // mCallbacks may be null when no callbacks were registered, so it is checked before
        // iterating.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          while (_i < _size) {
            int step = delegateGuardA + 31;
            delegateGuardB = step % 128;
            if (step % 2 == 0) {
              mCallbacks.get(_i).b(_db);
              _i += 67;
              continue;
            }
            mCallbacks.get(_i).b(_db);
            _i++;
          }
        }
        delegateGuardA = (delegateGuardB + 87) % 128;
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // Each registered callback's a method runs in list order after Room has created the
        // tables.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; ++_i) {
            delegateGuardA = (delegateGuardB + 89) % 128;
            mCallbacks.get(_i).a(_db);
            delegateGuardB = (delegateGuardA + 9) % 128;
          }
        }
        delegateGuardB = (delegateGuardA + 73) % 128;
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        delegateGuardB = (delegateGuardA + 103) % 128;
        // The database reference is set and the invalidation tracker initialised before any
        // callback runs, so callbacks can already use the tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          delegateGuardA = (delegateGuardB + 25) % 128;
          int _size = mCallbacks.size();
          int _i = 0;
          while (_i < _size) {
            int step = delegateGuardB + 121;
            delegateGuardA = step % 128;
            if (step % 2 != 0) {
              mCallbacks.get(_i).c(_db);
              _i += 34;
            } else {
              mCallbacks.get(_i).c(_db);
              _i++;
            }
            delegateGuardB = (delegateGuardA + 35) % 128;
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
        delegateGuardA = (delegateGuardB + 77) % 128;
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        delegateGuardB = (delegateGuardA + 19) % 128;
        // Room's sync triggers for FTS tables are removed before migration; triggers that stayed
        // could block schema changes.
        DBUtil.dropFtsSyncTriggers(_db);
        delegateGuardA = (delegateGuardB + 101) % 128;
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of the single table, four columns keyed by decoded names, which is
        // compared with what is on disk.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        int firstKeyLength = (ViewConfiguration.getScrollBarSize() >> 8) + 1;
        Object[] firstKeyOut = new Object[1];
        decodeStream("", firstKeyLength, firstKeyOut);
        String _firstKey = ((String) firstKeyOut[0]).intern();
        int firstNameLength = 1 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] firstNameOut = new Object[1];
        decodeStream("", firstNameLength, firstNameOut);
        String _firstName = ((String) firstNameOut[0]).intern();
        int firstTypeLength = 4 - Gravity.getAbsoluteGravity(0, 0);
        byte firstTypeShift = (byte) (View.MeasureSpec.getSize(0) + 35);
        Object[] firstTypeOut = new Object[1];
        decodePairs(firstTypeLength, "", firstTypeShift, firstTypeOut);
        String _firstType = ((String) firstTypeOut[0]).intern();
        // Arguments are name, type, true, 0, null and 1; the third and fourth columns below differ
        // from this only in their decoded strings and, for the third, the fourth argument.
        _columns.put(_firstKey, new TableInfo.Column(_firstName, _firstType, true, 0, null, 1));
        int secondKeyLength = 16 - (ViewConfiguration.getPressedStateDuration() >> 16);
        byte secondKeyShift = (byte) (112 - MotionEvent.axisFromString(""));
        Object[] secondKeyOut = new Object[1];
        decodePairs(secondKeyLength, "", secondKeyShift, secondKeyOut);
        String _secondKey = ((String) secondKeyOut[0]).intern();
        int secondNameLength = 16 - (KeyEvent.getMaxKeyCode() >> 16);
        byte secondNameShift = (byte) (113 - TextUtils.indexOf("", "", 0));
        Object[] secondNameOut = new Object[1];
        decodePairs(secondNameLength, "", secondNameShift, secondNameOut);
        String _secondName = ((String) secondNameOut[0]).intern();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int secondTypeLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 5;
        byte secondTypeShift = (byte) (35 - (ViewConfiguration.getLongPressTimeout() >> 16));
        Object[] secondTypeOut = new Object[1];
        decodePairs(secondTypeLength, "", secondTypeShift, secondTypeOut);
        String _secondType = ((String) secondTypeOut[0]).intern();
        _columns.put(_secondKey, new TableInfo.Column(_secondName, _secondType, true, 0, null, 1));
        int thirdKeyLength = 1 - Gravity.getAbsoluteGravity(0, 0);
        Object[] thirdKeyOut = new Object[1];
        decodeStream("", thirdKeyLength, thirdKeyOut);
        String _thirdKey = ((String) thirdKeyOut[0]).intern();
        int thirdNameLength = 1 - KeyEvent.keyCodeFromString("");
        Object[] thirdNameOut = new Object[1];
        decodeStream("", thirdNameLength, thirdNameOut);
        String _thirdName = ((String) thirdNameOut[0]).intern();
        int thirdTypeLength = -TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] thirdTypeOut = new Object[1];
        decodeStream("", thirdTypeLength, thirdTypeOut);
        String _thirdType = ((String) thirdTypeOut[0]).intern();
        // The only column built with 1 rather than 0 in the fourth argument.
        _columns.put(_thirdKey, new TableInfo.Column(_thirdName, _thirdType, true, 1, null, 1));
        int fourthKeyLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1;
        Object[] fourthKeyOut = new Object[1];
        decodeStream("", fourthKeyLength, fourthKeyOut);
        String _fourthKey = ((String) fourthKeyOut[0]).intern();
        int fourthNameLength = -TextUtils.indexOf("", '0', 0);
        Object[] fourthNameOut = new Object[1];
        decodeStream("", fourthNameLength, fourthNameOut);
        String _fourthName = ((String) fourthNameOut[0]).intern();
        int fourthTypeLength = TextUtils.lastIndexOf("", '0', 0) + 5;
        byte fourthTypeShift = (byte) (Color.green(0) + 35);
        Object[] fourthTypeOut = new Object[1];
        decodePairs(fourthTypeLength, "", fourthTypeShift, fourthTypeOut);
        String _fourthType = ((String) fourthTypeOut[0]).intern();
        _columns.put(_fourthKey, new TableInfo.Column(_fourthName, _fourthType, true, 0, null, 1));
        // No foreign keys or indices are expected, so any on disk would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        int tableNameLength = Color.blue(0) + 1;
        Object[] tableNameOut = new Object[1];
        decodeStream("", tableNameLength, tableNameOut);
        String _tableName = ((String) tableNameOut[0]).intern();
        final TableInfo _info = new TableInfo(_tableName, _columns, _foreignKeys, _indices);
        int readNameLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1;
        Object[] readNameOut = new Object[1];
        decodeStream("", readNameLength, readNameOut);
        // Reads the actual table description from the open database under a decoded table name.
        final TableInfo _existing = TableInfo.read(_db, ((String) readNameOut[0]).intern());
        // A mismatch yields an invalid result with a message instead of an exception, and
        // RoomOpenHelper decides how to react.
        if (!_info.equals(_existing)) {
          StringBuilder builder = new StringBuilder();
          int prefixLength = TextUtils.indexOf("", "", 0) + 1;
          Object[] prefixOut = new Object[1];
          decodeStream("", prefixLength, prefixOut);
          StringBuilder expected = builder.append(((String) prefixOut[0]).intern()).append(_info);
          int separatorLength = 9 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
          long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
          byte separatorShift = (byte) (74 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
          Object[] separatorOut = new Object[1];
          decodePairs(separatorLength, "", separatorShift, separatorOut);
          // Message layout: a decoded prefix, the expected TableInfo, a decoded separator, then
          // the TableInfo found on disk.
          String _message = expected.append(((String) separatorOut[0]).intern()).append(_existing).toString();
          RoomOpenHelper.ValidationResult _result = new RoomOpenHelper.ValidationResult(false, _message);
          int step = delegateGuardB + 67;
          delegateGuardA = step % 128;
          if (step % 2 != 0) {
            throw null;
          }
          return _result;
        }
        // No message is needed when the table matches.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // Two decoded 32-character hashes; RoomOpenHelper compares the stored schema identity against
    // them when it opens an existing database.
    int identityLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 32;
    byte identityShift = (byte) (59 - Drawable.resolveOpacity(0, 0));
    Object[] identityOut = new Object[1];
    decodeText(identityLength, "", identityShift, identityOut);
    String _identityHash = ((String) identityOut[0]).intern();
    int legacyLength = KeyEvent.normalizeMetaState(0) + 32;
    float scrollFriction = ViewConfiguration.getScrollFriction();
    byte legacyShift = (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 87);
    Object[] legacyOut = new Object[1];
    decodeText(legacyLength, "", legacyShift, legacyOut);
    String _legacyHash = ((String) legacyOut[0]).intern();
    // Combines config, delegate and both hashes into the callback that drives create, migrate,
    // validate and open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, _delegate, _identityHash, _legacyHash);
    // The SQLite configuration carries the context, the database name from config and the Room
    // callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in config creates the helper, so the storage backend is chosen by whoever built
    // the configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    guardA = (guardB + 105) % 128;
    return _helper;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> list;
    // Both branches build the same empty list; no automatic migrations are registered.
    int i = guardB + 79;
    guardA = i % 128;
    if (i % 2 != 0) {
      list = Arrays.asList(new Migration[0]);
    } else {
      list = Arrays.asList(new Migration[0]);
    }
    int i2 = guardB + 65;
    guardA = i2 % 128;
    if (i2 % 2 != 0) {
      throw null;
    }
    return list;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because no auto-migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    guardA = (guardB + 67) % 128;
    return _autoMigrationSpecs;
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's converter requirements come from MelDaoImpl, keyed by the DAO interface.
    _typeConvertersMap.put(MelSdsDao.class, MelDaoImpl.getRequiredConverters());
    int i = guardA + 69;
    guardB = i % 128;
    if (i % 2 == 0) {
      throw null;
    }
    return _typeConvertersMap;
  }

  @Override
  public final MelSdsDao getDao() {
    // Double-checked locking: the fast path reads the volatile field without locking, and the
    // second check inside the lock stops two threads from each creating a DAO.
    if (_melSdsDao != null) {
      return _melSdsDao;
    } else {
      synchronized(this) {
        if (_melSdsDao == null) {
          _melSdsDao = new MelDaoImpl(this);
        }
        return _melSdsDao;
      }
    }
  }

  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased at run time, so any throwable, checked or not, leaves a
    // method that does not declare it; the RuntimeException return type exists only so callers can
    // write throw.
    throw (T) thrown;
  }
}
