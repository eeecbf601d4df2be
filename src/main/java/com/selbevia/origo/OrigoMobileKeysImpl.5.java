package com.selbevia.origo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.MobileKeysProgressCallback;
import com.assaabloy.mobilekeys.api.ProgressEvent;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.strings.cipher.CipherIndex;
import com.selbevia.origo.analytics.reflect.AnalyticsReflection;
import com.selbevia.origo.api.MobileKeysHost;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoMobileKeysListener;
import com.selbevia.origo.api.OrigoMobileKeysProgressCallback;
import com.selbevia.origo.api.OrigoProgressEvent;
import com.selbevia.origo.api.dynamicGuard.DynamicGuards;
import com.selbevia.origo.api.sds.internal.SdsStorage;
import com.selbevia.origo.events.EventSource;
import com.selbevia.origo.ip.internal.InternalSession;
import com.selbevia.origo.ip.OrigoLocationHandle;
import com.selbevia.origo.network.provider.OrigoDataProvider;
import com.selbevia.origo.sso.listener.AuthorizationRequestListener;
import com.selbevia.origo.sso.manager.SsoManager;
import com.selbevia.origo.wallet.listener.OrigoEndPointSetupCallback;
import com.selbevia.origo.wallet.listener.OrigoWalletSetupCallback;
import com.selbevia.origo.wallet.provider.OrigoWalletDataProvider;
import runtime.ReflectionCache;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;

public class OrigoMobileKeysImpl implements OrigoMobileKeys,  MobileKeysHost.OrigoMobileKeysCallback2, EventSource.EventListener, InternalSession {

    // data and counters of the string decoder
    private static final byte[] stringBytes = null;
    private static final int stringSeed;
    private static int stringCounter;
    private static int stringState;

    // control-flow counters
    static int branchCounter;
    static int branchState;

    final Logger logger;


    private final MobileKeysHost api;
    private final MobileKeys mobileKeys;
    private final Context context;
    private final DynamicGuards dynamicGuards;
    private final SsoManager ssoManager;
    private final OrigoWalletDataProvider walletDataProvider;

    private final OrigoApiListener apiListener;
    private final List<OrigoMobileKeysListener> mobileKeysListeners;

    private String endpointId;
    private OrigoEndpointInfo endpointInfo;
    private OrigoLocationHandle locationHandle;
    private OrigoApplicationProperty[] applicationProperties;

    private WeakReference<AuthorizationRequestListener> authorizationListener;

    private WeakReference<OrigoWalletSetupCallback> walletSetupCallback;

    /**
     * endpoint setup listener
     */
    private WeakReference<OrigoEndPointSetupCallback> endPointSetupCallbackRef;

    @Override
    public String getOrigoEndpointID() {
        try {
            int next = branchState + 109;
            branchCounter = next % 128;
            String nameSpace;
            Object[] key = new Object[1];
            if (next % 2 != 0) {
                decryptString((char) (Color.argb(1, 1, 1, 1) * 45521), 23428 / ImageFormat.getBitsPerPixel(1),
                        124 % ExpandableListView.getPackedPositionType(1L), key);
            } else {
                decryptString((char) (Color.argb(0, 0, 0, 0) + 45521), 1641 - ImageFormat.getBitsPerPixel(0),
                        16 - ExpandableListView.getPackedPositionType(0L), key);
            }
            nameSpace = SdsStorage.getString(((String) key[0]).intern(), "");
            if (!Objects.equals(nameSpace, "")) {
                return nameSpace;
            }
            try {
                Map<Integer, Object> cache = AnalyticsReflection.methodCache;
                Object method = cache.get(-1358246252);
                if (method == null) {
                    char classKey = (char) (54824 - TextUtils.lastIndexOf("", '0', 0));
                    float complexToFloat = TypedValue.complexToFloat(0);
                    method = ((Class<?>) AnalyticsReflection.resolveClass(classKey,
                            22 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), 104 - Color.red(0)))
                            .getMethod("", (Class<?>[]) null);
                    cache.put(-1358246252, method);
                }
                nameSpace = (String) ((Method) method).invoke(null, (Object[]) null);
            } catch (Throwable exception) {
                Throwable cause = exception.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw exception;
            }

            //now save on sds
            Object[] storeKey = new Object[1];
            decryptString((char) (Long.signum(SystemClock.uptimeMillis()) + 45520),
                    1642 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                    Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 15, storeKey);
            SdsStorage.putString(((String) storeKey[0]).intern(), nameSpace);
            branchCounter = (branchState + 85) % 128;
            return nameSpace;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public String generateOtp(OrigoMobileKey mobileKey) throws OrigoMobileKeysException {
        branchCounter = (branchState + 67) % 128;
        Object[] message = new Object[1];
        decryptString((char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 10330),
                Long.signum(android.os.Process.getElapsedCpuTime()) + 828,
                41 - (ViewConfiguration.getTapTimeout() >> 16), message);
        logger.debug(((String) message[0]).intern(), mobileKey);
        String otp;
        try {
            otp = mobileKeys.generateOtp(mobileKey.getAamsRef());
        } catch (MobileKeysException e) {
            throw new OrigoMobileKeysException(e);
        }
        branchState = (branchCounter + 1) % 128;
        return otp;
    }

    @Override
    public OrigoEndpointInfo getEndpointInfo() {
        try {
            Object[] message = new Object[1];
            decryptString((char) ExpandableListView.getPackedPositionType(0L),
                    805 - ExpandableListView.getPackedPositionGroup(0L), View.MeasureSpec.getSize(0) + 24, message);
            logger.debug(((String) message[0]).intern());
            dynamicGuards.invokeHookDetectionGuard();
            OrigoEndpointInfo info;
            try {
                info = new OrigoEndpointInfo(mobileKeys.getEndpointInfo());
            } catch (MobileKeysException e) {
                throw new OrigoMobileKeysException(e);
            }
            int next = branchState + 43;
            branchCounter = next % 128;
            if (next % 2 != 0) {
                int unreachable = 56 / 0;
            }
            return info;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public void endpointUpdate(final OrigoMobileKeysProgressCallback digitalKeysProgressListener) {
        dynamicGuards.invokeHookDetectionGuard();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] message = new Object[1];
        decryptString((char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                ExpandableListView.getPackedPositionType(0L) + 87, 45 - (KeyEvent.getMaxKeyCode() >> 16), message);
        logger.debug(((String) message[0]).intern(), digitalKeysProgressListener);
        MobileKeysProgressCallback progressCallback = new MobileKeysProgressCallback() {
            // data, counters and keys of the string decoder
            private static byte[] nameBytes = null;
            private static int nameSeed;
            private static int cipherCounter;
            private static int cipherState;
            private static int callbackState;
            private static int callbackCounter;
            private static char cipherKey1;
            private static char cipherKey4;
            private static char cipherKey3;
            private static char cipherKey2;

            private int issued = 0;
            private int revoked = 0;
            private int updated = 0;
            private boolean terminate = false;

            static {
                nameSeed = 0;
                initNameData();
                cipherCounter = 0;
                cipherState = 1;
                callbackState = 0;
                callbackCounter = 1;
                cipherKey1 = '\u1b06';
                cipherKey4 = '\u8493';
                cipherKey3 = '\u6597';
                cipherKey2 = '\u07c3';
            }

            static void initNameData() {
                nameBytes = new byte[]{};
                nameSeed = 219;
            }

            // Decodes an obfuscated string block by block; the round function and the index step are resolved reflectively.
            private static void decrypt(String encoded, int length, Object[] out) {
                try {
                    cipherState = (cipherCounter + 71) % 128;
                    char[] input = encoded != null ? encoded.toCharArray() : null;
                    CipherIndex index = new CipherIndex();
                    char[] output = new char[input.length];
                    index.position = 0;
                    char[] block = new char[2];
                    while (index.position < input.length) {
                        int position = index.position;
                        block[0] = input[position];
                        block[1] = input[position + 1];
                        int sum = 58224;
                        for (int round = 0; round < 16; round++) {
                            cipherState = (cipherCounter + 25) % 128;
                            char right = block[1];
                            char left = block[0];
                            int mixed = left + sum ^ (left << 4) + (char) (int) (cipherKey1 ^ 0xcfae8f6b856843d1L);
                            int shifted = left >>> 5;
                            char key = cipherKey2;
                            Map<Integer, Object> cache;
                            char first;
                            try {
                                Object[] args = {(int) right, mixed, shifted, (int) key};
                                cache = ReflectionCache.methodCache;
                                Object method = cache.get(1624869178);
                                if (method == null) {
                                    Class<?> type = (Class<?>) ReflectionCache.resolveClass(
                                            1053 - ExpandableListView.getPackedPositionType(0L),
                                            TextUtils.indexOf("", "") + 19,
                                            (char) (19058 - (ViewConfiguration.getTouchSlop() >> 8)));
                                    byte seed = 0;
                                    Object[] name = new Object[1];
                                    decodeName(seed, seed, seed, name);
                                    method = type.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                                    cache.put(1624869178, method);
                                }
                                first = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable exception) {
                                Throwable cause = exception.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw exception;
                            }
                            block[1] = first;
                            char other = block[0];
                            int mixedSecond = first + sum ^ (first << 4) + (char) (int) (cipherKey3 ^ 0xcfae8f6b856843d1L);
                            int shiftedSecond = first >>> 5;
                            char keySecond = cipherKey4;
                            char second;
                            try {
                                Object[] args = {(int) other, mixedSecond, shiftedSecond, (int) keySecond};
                                Object method = cache.get(1624869178);
                                if (method == null) {
                                    Class<?> type = (Class<?>) ReflectionCache.resolveClass(
                                            1053 - View.MeasureSpec.getSize(0),
                                            19 - (android.os.Process.myPid() >> 22),
                                            (char) (19058 - (android.os.Process.myTid() >> 22)));
                                    byte seed = 0;
                                    Object[] name = new Object[1];
                                    decodeName(seed, seed, seed, name);
                                    method = type.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                                    cache.put(1624869178, method);
                                }
                                second = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable exception) {
                                Throwable cause = exception.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw exception;
                            }
                            block[0] = second;
                            sum -= 40503;
                            cipherState = (cipherCounter + 55) % 128;
                        }
                        output[position] = block[0];
                        output[position + 1] = block[1];
                        try {
                            Object[] args = {index, index};
                            Map<Integer, Object> cache = ReflectionCache.methodCache;
                            Object method = cache.get(-730101155);
                            if (method == null) {
                                int classId = 122 - (android.os.Process.myTid() >> 22);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class<?> type = (Class<?>) ReflectionCache.resolveClass(classId,
                                        19 - Long.signum(zoomControlsTimeout),
                                        (char) (15703
                                        - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)));
                                byte seed = (byte) (nameSeed & 5);
                                byte lengthSeed = (byte) (seed - 1);
                                Object[] name = new Object[1];
                                decodeName(seed, lengthSeed, lengthSeed, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(-730101155, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable exception) {
                            Throwable cause = exception.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw exception;
                        }
                    }
                    out[0] = new String(output, 0, length);
                } catch (Throwable undeclared) {
                    throw rethrow$(undeclared);
                }
            }

            // Decodes a reflective method name from nameBytes.
            private static void decodeName(int seed, int length, short offset, Object[] out) {
                int size = length * 3 + 1;
                int position = offset * 4 + 4;
                int value = seed * 3 + 102;
                byte[] data = nameBytes;
                byte[] result = new byte[size];
                int count = 0;
                if (data == null) {
                    value = -value + position++;
                }
                while (true) {
                    int next = count + 1;
                    result[count] = (byte) value;
                    if (next == size) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    byte current = data[position];
                    position++;
                    value = -current + value;
                    count = next;
                }
            }

            @Override
            public final void handleMobileKeysTransactionCompleted() {
                if (issued <= 0) {
                    callbackState = (callbackCounter + 77) % 128;
                }
                if (issued > 0 || revoked > 0 || updated > 0 || terminate) {
                    Object[] message = new Object[1];
                    decrypt("", 12 - (ViewConfiguration.getLongPressTimeout() >> 16), message);
                    logger.debug(((String) message[0]).intern());
                    finishEndpointSetup();
                    callbackState = (callbackCounter + 97) % 128;
                }
                issueMobileKeyEvents(issued);
                revokeKeyEvents(revoked);
                runKeyUpdates(updated);
                digitalKeysProgressListener.handleMobileKeysTransactionCompleted();
            }

            @Override
            public final void handleMobileKeysTransactionFailed(MobileKeysException e) {
                int next = callbackState + 55;
                callbackCounter = next % 128;
                if (next % 2 == 0) {
                    e.getErrorCode();
                    MobileKeysApiErrorCode fallbackCode = MobileKeysApiErrorCode.INTERNAL_ERROR;
                    throw null;
                }
                if (e.getErrorCode() == MobileKeysApiErrorCode.VAULT_CORRUPT) {
                    Object[] message = new Object[1];
                    decrypt("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 13, message);
                    logger.debug(((String) message[0]).intern());
                }
                digitalKeysProgressListener.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(e));
                callbackCounter = (callbackState + 47) % 128;
            }

            @Override
            public final void handleMobileKeysTransactionProgress(ProgressEvent progressEvent) {
                callbackState = (callbackCounter + 45) % 128;
                switch (progressEvent.progressType()) {
                    case ISSUE:
                        issued++;
                        break;
                    case REVOKE:
                        revoked++;
                        break;
                    case UPDATE:
                        updated++;
                        break;
                    case TERMINATE: {
                        terminate = true;
                        Object[] message = new Object[1];
                        decrypt("", -16777197 - Color.rgb(0, 0, 0), message);
                        logger.debug(((String) message[0]).intern());
                        callbackCounter = (callbackState + 23) % 128;
                        break;
                    }
                    default:
                        break;
                }

                if (digitalKeysProgressListener != null) {
                    digitalKeysProgressListener.handleMobileKeysTransactionProgress(new OrigoProgressEvent(progressEvent));
                }
            }
        };

        try {
            if (!mobileKeys.isEndpointSetupComplete()) {
                Object[] key = new Object[1];
                decryptString((char) KeyEvent.getDeadChar(0, 0),
                        Long.signum(SystemClock.elapsedRealtimeNanos()) + 131,
                        16 - (ViewConfiguration.getDoubleTapTimeout() >> 16), key);
                if (SdsStorage.getFlag(((String) key[0]).intern())) {
                    branchState = (branchCounter + 55) % 128;
                    digitalKeysProgressListener.handleMobileKeysTransactionCompleted();
                    branchCounter = (branchState + 11) % 128;
                }
            } else {
                mobileKeys.endpointUpdate(progressCallback);
            }
        } catch (MobileKeysException e) {
            Object[] failure = new Object[1];
            decryptString((char) (ImageFormat.getBitsPerPixel(0) + 1), Color.red(0) + 148, Color.red(0) + 24, failure);
            logger.debug(((String) failure[0]).intern(), e.getCauseMessage());
        }
    }

    @Override
    public AuthenticationInfo getLastAuthenticationInfo() {
        try {
            int next = branchState + 55;
            branchCounter = next % 128;
            if (next % 2 == 0) {
                dynamicGuards.invokeHookDetectionGuard();
                AuthenticationInfo lastAuthenticationInfo;
                try {
                    lastAuthenticationInfo = mobileKeys.getLastAuthenticationInfo();
                } catch (MobileKeysException e) {
                    throw new OrigoMobileKeysException(e);
                }
                branchState = (branchCounter + 61) % 128;
                return lastAuthenticationInfo;
            } else {
                dynamicGuards.invokeHookDetectionGuard();
                try {
                    mobileKeys.getLastAuthenticationInfo();
                } catch (MobileKeysException e) {
                    throw new OrigoMobileKeysException(e);
                }
            }
            throw null;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public MobileKeys getMobileKeys() {
        int next = branchState = (branchCounter + 87) % 128;
        MobileKeys keys = mobileKeys;
        int step = next + 39;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return keys;
    }

    public OrigoDataProvider getOrigoDataProvider() {
        OrigoDataProvider provider = new OrigoDataProvider();
        int next = branchCounter + 69;
        branchState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return provider;
    }

    public OrigoEndPointSetupCallback getOrigoEndPointSetupCallbackListener() {
        int next = branchCounter + 35;
        branchState = next % 128;
        int parity = next % 2;
        OrigoEndPointSetupCallback callback = endPointSetupCallbackRef.get();
        if (parity == 0) {
            throw null;
        }
        branchState = (branchCounter + 73) % 128;
        return callback;
    }

}
