package com.selbevia.origo;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.MobileKeysProgressCallback;
import com.assaabloy.mobilekeys.api.ProgressEvent;
import com.cipher.state.CipherState;
import com.selbevia.origo.api.MobileKeysHost;
import com.selbevia.origo.api.MobileKeysHost.OrigoMobileKeysCallback2;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoMobileKeysListener;
import com.selbevia.origo.api.OrigoMobileKeysProgressCallback;
import com.selbevia.origo.api.OrigoProgressEvent;
import com.selbevia.origo.api.dynamicGuard.DynamicGuards;
import com.selbevia.origo.events.EventSource.EventListener;
import com.selbevia.origo.ip.internal.InternalSession;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;
import com.selbevia.origo.provisioning.handler.ProvisioningHandler;
import com.selbevia.origo.sso.manager.SsoManager;
import com.selbevia.origo.wallet.health.WalletHealthChecker;
import com.selbevia.origo.wallet.listener.OrigoWalletHealthCallback;
import com.selbevia.origo.wallet.provider.OrigoWalletDataProvider;
import dispatch.MethodRegistry;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;

public class OrigoMobileKeysImpl implements OrigoMobileKeys, OrigoMobileKeysCallback2, EventListener, InternalSession {
    private static byte[] decodeTable;
    private static int decodeSeed;
    private static int decodeRound;
    private static int decodeParity;
    static int callRound;
    static int callParity;
    private OrigoEndpointInfo endpointInfo;
    final Logger logger;
    private final List<OrigoMobileKeysListener> mobileKeysListeners;
    private final Context context;
    private final MobileKeys mobileKeys;
    private final MobileKeysHost api;
    private final OrigoStateHolder stateHolder;
    private final DynamicGuards dynamicGuards;
    private final ProvisioningHandler provisioning;
    private final OrigoWalletDataProvider walletDataProvider;
    private final SsoManager ssoManager;

    @Override
    public void unregisterEndpoint(OrigoMobileKeysProgressCallback origoMobileKeysProgressCallback) {
        this.dynamicGuards.invokeHookDetectionGuard();
        char key = (char) (4785 - Gravity.getAbsoluteGravity(0, 0));
        long uptimeMillis = SystemClock.uptimeMillis();
        int offset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 552;
        int length = (android.os.Process.myTid() >> 22) + 59;
        Object[] out = new Object[1];
        decodeString(key, offset, length, out);
        this.logger.debug(((String) out[0]).intern(), origoMobileKeysProgressCallback);
        this.mobileKeys.unregisterEndpoint(new MobileKeysProgressCallback() {
            private static byte[] nameBytes = null;
            private static int nameSeed;
            private static char[] alphabet;
            private static char gridKey;

            static {
                nameSeed = 0;
                initTables();
                alphabet = new char[]{};
                gridKey = '\ue5dc';
            }

            // Rethrows any throwable unchanged without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
                throw (T) throwable;
            }

            // Decodes an obfuscated log message with a digraph substitution over the alphabet grid.
            private static void decode(int length, String encoded, byte shift, Object[] out) {
                char[] source = encoded != null ? encoded.toCharArray() : null;
                CipherState state = new CipherState();
                char[] grid = alphabet;
                if (grid != null) {
                    int gridLength = grid.length;
                    char[] mapped = new char[gridLength];
                    for (int k = 0; k < gridLength; k++) {
                        char entry = grid[k];
                        char mappedChar;
                        try {
                            Object[] args = {(int) entry};
                            Map<Integer, Object> cache = MethodRegistry.methodCache;
                            Object method = cache.get(847138927);
                            if (method == null) {
                                method = ((Class) MethodRegistry.resolveClass(1282 - (ViewConfiguration.getScrollBarSize() >> 8),
                                        17 - Gravity.getAbsoluteGravity(0, 0), (char) Color.blue(0)))
                                        .getMethod("", int.class);
                                cache.put(847138927, method);
                            }
                            mappedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw rethrow(cause);
                            }
                            throw rethrow(t);
                        }
                        mapped[k] = mappedChar;
                    }
                    grid = mapped;
                }
                char key = gridKey;
                char width;
                try {
                    Object[] args = {(int) key};
                    Map<Integer, Object> cache = MethodRegistry.methodCache;
                    Object method = cache.get(847138927);
                    if (method == null) {
                        int classIndex = TextUtils.getTrimmedLength("") + 1282;
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) MethodRegistry.resolveClass(classIndex, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 16,
                                (char) View.resolveSizeAndState(0, 0, 0))).getMethod("", int.class);
                        cache.put(847138927, method);
                    }
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(t);
                }
                char[] result = new char[length];
                int pairEnd;
                if (length % 2 != 0) {
                    pairEnd = length - 1;
                    result[pairEnd] = (char) (source[pairEnd] - shift);
                } else {
                    pairEnd = length;
                }
                if (pairEnd > 1) {
                    state.position = 0;
                    while (true) {
                        int pos = state.position;
                        if (pos >= pairEnd) {
                            break;
                        }
                        char first = source[pos];
                        state.first = first;
                        char second = source[pos + 1];
                        state.second = second;
                        if (first == second) {
                            result[pos] = (char) (first - shift);
                            pos++;
                            result[pos] = (char) (second - shift);
                        } else {
                            Map<Integer, Object> cache;
                            int resolvedColumn;
                            try {
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) width;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) width;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) width;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) width;
                                args[1] = state;
                                args[0] = state;
                                cache = MethodRegistry.methodCache;
                                Object method = cache.get(-1445575933);
                                if (method == null) {
                                    double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    double quartSecAgain = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class target = (Class) MethodRegistry.resolveClass(974 - (quartSec > 0.0 ? 1
                                            : quartSec == 0.0 ? 0 : -1),
                                            (quartSecAgain > 0.0 ? 1
                                            : quartSecAgain == 0.0 ? 0 : -1) + 20,
                                            (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 20897));
                                    byte base = (byte) (nameSeed & 5);
                                    byte count = (byte) (base - 1);
                                    Object[] nameOut = new Object[1];
                                    buildName(base, count, (byte) count, nameOut);
                                    String name = (String) nameOut[0];
                                    Class[] types = new Class[13];
                                    types[0] = Object.class;
                                    types[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    types[2] = intType;
                                    types[3] = Object.class;
                                    types[4] = Object.class;
                                    types[5] = intType;
                                    types[6] = Object.class;
                                    types[7] = Object.class;
                                    types[8] = intType;
                                    types[9] = Object.class;
                                    types[10] = Object.class;
                                    types[11] = intType;
                                    types[12] = Object.class;
                                    method = target.getMethod(name, types);
                                    cache.put(-1445575933, method);
                                }
                                resolvedColumn = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw rethrow(cause);
                                }
                                throw rethrow(t);
                            }
                            int secondColumn = state.secondColumn;
                            if (resolvedColumn == secondColumn) {
                                int firstIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) width;
                                    args[8] = state;
                                    args[7] = (int) width;
                                    args[6] = (int) width;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) width;
                                    args[2] = (int) width;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = cache.get(-1555713112);
                                    if (method == null) {
                                        int classIndex = TextUtils.indexOf("", "") + 737;
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        Class target = (Class) MethodRegistry.resolveClass(classIndex,
                                                19 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                                (char) TextUtils.indexOf("", ""));
                                        byte base = (byte) 0;
                                        byte count = (byte) base;
                                        Object[] nameOut = new Object[1];
                                        buildName(base, count, (byte) count, nameOut);
                                        String name = (String) nameOut[0];
                                        Class[] types = new Class[11];
                                        types[0] = Object.class;
                                        types[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        types[2] = intType;
                                        types[3] = intType;
                                        types[4] = Object.class;
                                        types[5] = Object.class;
                                        types[6] = intType;
                                        types[7] = intType;
                                        types[8] = Object.class;
                                        types[9] = intType;
                                        types[10] = Object.class;
                                        method = target.getMethod(name, types);
                                        cache.put(-1555713112, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw rethrow(cause);
                                    }
                                    throw rethrow(t);
                                }
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                int at = state.position;
                                result[at] = grid[firstIndex];
                                result[at + 1] = grid[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                if (firstRow == secondRow) {
                                    int firstColumn = state.firstColumn = (state.firstColumn + width - 1) % width;
                                    int shiftedColumn = state.secondColumn = (secondColumn + width - 1) % width;
                                    int at = state.position;
                                    result[at] = grid[firstRow * width + firstColumn];
                                    result[at + 1] = grid[secondRow * width + shiftedColumn];
                                } else {
                                    int secondIndex = secondRow * width + state.firstColumn;
                                    int at = state.position;
                                    result[at] = grid[firstRow * width + secondColumn];
                                    result[at + 1] = grid[secondIndex];
                                }
                            }
                        }
                        state.position += 2;
                    }
                }
                for (int k = 0; k < length; k++) {
                    result[k] ^= 0x359a;
                }
                out[0] = new String(result);
            }

            // Builds a reflective method name from the name table.
            private static void buildName(byte base, short count, byte offset, Object[] out) {
                int index = 4 - offset * 4;
                byte[] table = nameBytes;
                int value = base + 107;
                int size = 1 - count * 4;
                byte[] bytes = new byte[size];
                int written;
                if (table == null) {
                    index++;
                    value += size;
                    written = 0;
                } else {
                    written = 0;
                }
                while (true) {
                    int next = written + 1;
                    bytes[written] = (byte) value;
                    if (next == size) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    byte step = table[index];
                    index++;
                    value += step;
                    written = next;
                }
            }

            static void initTables() {
                nameBytes = new byte[]{};
                nameSeed = 219;
            }

            @Override
            public final void handleMobileKeysTransactionCompleted() {
                int length = MotionEvent.axisFromString("") + 21;
                byte shift = (byte) (ImageFormat.getBitsPerPixel(0) + 56);
                Object[] out = new Object[1];
                decode(length, "",
                        shift, out);
                OrigoMobileKeysImpl.this.logger.debug(((String) out[0]).intern());
                OrigoMobileKeysImpl.this.onReceivedEndPointUnRegisteredEvent();
                origoMobileKeysProgressCallback.handleMobileKeysTransactionCompleted();
            }

            @Override
            public final void handleMobileKeysTransactionFailed(MobileKeysException mobileKeysException) {
                int length = 21 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                byte shift = (byte) (TextUtils.indexOf("", '0') + 105);
                Object[] out = new Object[1];
                decode(length, "",
                        shift, out);
                OrigoMobileKeysImpl.this.logger.debug(((String) out[0]).intern(), Arrays.toString(mobileKeysException.getStackTrace()));
                origoMobileKeysProgressCallback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(mobileKeysException));
            }

            @Override
            public final void handleMobileKeysTransactionProgress(ProgressEvent progressEvent) {
                int length = 27 - TextUtils.lastIndexOf("", '0', 0, 0);
                long uptime = SystemClock.uptimeMillis();
                byte shift = (byte) (85 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1));
                Object[] out = new Object[1];
                decode(length, "",
                        shift, out);
                OrigoMobileKeysImpl.this.logger.debug(((String) out[0]).intern());
                origoMobileKeysProgressCallback.handleMobileKeysTransactionProgress(new OrigoProgressEvent(progressEvent));
            }
        });
    }

    @Override
    public void viewInGoogleWallet(String str) {
        this.walletDataProvider.openWalletFor(str);
    }

    @Override
    public void walletHealthCheck(OrigoWalletHealthCallback origoWalletHealthCallback) {
        WalletHealthChecker.Support support = WalletHealthChecker.support;
        WalletHealthChecker.Support.prepare();
        WalletHealthChecker.check(this.context, origoWalletHealthCallback);
    }

    final void routeProvisioning(OrigoMobileKeys.Target target, OrigoProvisionResponse origoProvisionResponse) {
        if (target == OrigoMobileKeys.Target.OIP) {
            initOIPFlow(origoProvisionResponse);
        } else if (target == OrigoMobileKeys.Target.GOOGLE_WALLET) {
            getOrigoEndPointSetupCallbackListener().onWalletSetupReady();
        }
    }

    final void issueMobileKeyEvents(int numberOfKeys) {
        for (int i = 0; i < numberOfKeys; i++) {
            float maxVolume = AudioTrack.getMaxVolume();
            char key = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 58968);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 171;
            int length = Color.blue(0) + 10;
            Object[] out = new Object[1];
            decodeString(key, offset, length, out);
            this.logger.debug(((String) out[0]).intern());
            OrigoMobileKeysApi.getInstance().handleMobileKeyIssueEvent();
        }
    }

    private boolean isDeviceLocked() {
        char key = (char) (ExpandableListView.getPackedPositionType(0L) + 58108);
        int offset = 1265 - Color.red(0);
        int length = 8 - (android.os.Process.myPid() >> 22);
        Object[] out = new Object[1];
        decodeString(key, offset, length, out);
        return ((KeyguardManager) this.context.getSystemService(((String) out[0]).intern())).isKeyguardLocked();
    }

    final void revokeKeyEvents(int numberOfKeys) {
        for (int i = 0; i < numberOfKeys; i++) {
            long uptimeMillis = SystemClock.uptimeMillis();
            char key = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
            int offset = TextUtils.indexOf("", '0', 0, 0) + 183;
            int length = TextUtils.getOffsetAfter("", 0) + 11;
            Object[] out = new Object[1];
            decodeString(key, offset, length, out);
            this.logger.debug(((String) out[0]).intern());
            OrigoMobileKeysApi.getInstance().handleKeyRevokeEvent();
        }
    }

    private void resetApiState() {
        this.api.reset();
    }
}
