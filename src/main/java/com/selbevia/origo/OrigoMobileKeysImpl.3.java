package com.selbevia.origo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.strings.decode.IndexHolder;
import com.selbevia.origo.api.MobileKeysHost;
import com.selbevia.origo.api.MobileKeysHost.OrigoMobileKeysCallback2;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysApiErrorCode;
import com.selbevia.origo.api.OrigoMobileKeysCallback;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoMobileKeysListener;
import com.selbevia.origo.api.dynamicGuard.DynamicGuards;
import com.selbevia.origo.events.EventSource.EventListener;
import com.selbevia.origo.ip.internal.InternalSession;
import com.selbevia.origo.sso.listener.AuthorizationRequestListener;
import com.selbevia.origo.sso.token.SsoTokenManager;
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener;
import reflection.ReflectionCache;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;

public class OrigoMobileKeysImpl implements OrigoMobileKeys, OrigoMobileKeysCallback2, EventListener, InternalSession {

    // Tables used to decode the encrypted log messages and reflected method names
    private static final byte[] nameBytes;
    private static final int nameKey;
    private static char[] encodedChars;
    private static long encodedKey;
    private static int decodeFlowIn;
    private static int decodeFlowOut;
    static int flowCounter;
    static int flowState;

    private OrigoEndpointInfo endpointInfo;
    private OrigoApplicationProperty[] properties;
    final Logger logger;
    private WeakReference<AuthorizationRequestListener> authorizationListener;
    private String applicationId;
    private final List<OrigoMobileKeysListener> mobileKeysListeners;
    private final List<OrigoWalletCardStatusListener> walletCardStatusListeners;
    private final Context context;
    private final MobileKeys mobileKeys;
    private final MobileKeysHost api;
    private final EndpointController endpointController;
    private final DynamicGuards dynamicGuards;
    private final SsoTokenManager ssoManager;

    static {
        nameBytes = new byte[]{};
        nameKey = 157;
    }

    final void endpointSetup2(final MobileKeysCallback callback,
                              final String passwordFile,
                              final OrigoApplicationProperty[] applicationProperties,
                              final OrigoMobileKeysCallback orginalCallback,
                              final OrigoMobileKeysApiErrorCode apiErrorCode,
                              final String errorMessage) {
        int step = flowState + 107;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            apiErrorCode.equals(OrigoMobileKeysApiErrorCode.ORIGO_NO_ERROR);
            throw null;
        }
        if (apiErrorCode.equals(OrigoMobileKeysApiErrorCode.ORIGO_NO_ERROR)) {
            final EndpointSetupConfiguration configuration = new EndpointSetupConfiguration.Builder()
                    .setApplicationProperties(applicationProperties)
                    .build();
            mobileKeys.endpointSetup(callback, passwordFile, configuration);
            flowState = (flowCounter + 55) % 128;
            return;
        }
        char key = (char) Color.argb(0, 0, 0, 0);
        int offset = 1770 - ExpandableListView.getPackedPositionGroup(0L);
        int length = 54 - View.combineMeasuredStates(0, 0);
        Object[] message = new Object[1];
        decodeString(key, offset, length, message);
        logger.debug(((String) message[0]).intern(), apiErrorCode, errorMessage);
        clearLastStoredEnvironment();
        orginalCallback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(apiErrorCode, errorMessage));
    }

    // Decodes an encrypted string; the result is returned in out[0].
    private static void decodeString(char key, int offset, int length, Object[] out) {
        try {
            IndexHolder index = new IndexHolder();
            long[] values = new long[length];
            index.position = 0;
            while (true) {
                int position = index.position;
                if (position < length) {
                    int step = decodeFlowOut + 89;
                    decodeFlowIn = step % 128;
                    if (step % 2 != 0) {
                        char encoded = encodedChars[offset * position];
                        Map<Integer, Object> methods;
                        Long mixed;
                        try {
                            Object[] args = {(int) encoded};
                            methods = ReflectionCache.methods;
                            Object method = methods.get(-62838695);
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Class target = (Class) ReflectionCache.loadClass((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)
                                        + 933, 20 - Color.argb(0, 0, 0, 0),
                                        (char) (-1 - android.os.Process.getGidForName("")));
                                byte first = (byte) (nameKey & 3);
                                byte second = (byte) (first - 1);
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) (second - 1), name);
                                method = target.getMethod((String) name[0], int.class);
                                methods.put(-62838695, method);
                            }
                            mixed = (Long) ((Method) method).invoke(null, args);
                            mixed.longValue();
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        long currentPosition = index.position;
                        long keyValue = OrigoMobileKeysImpl.encodedKey;
                        long decoded;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) key;
                            args[2] = keyValue;
                            args[1] = currentPosition;
                            args[0] = mixed;
                            Object method = methods.get(-642676857);
                            if (method == null) {
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                Class target = (Class) ReflectionCache.loadClass(513
                                        - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                        27 - TextUtils.getCapsMode("", 0, 0),
                                        (char) (27477 - TextUtils.getOffsetAfter("", 0)));
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                Object[] name = new Object[1];
                                decodeName(first, second, (byte) (second - 1), name);
                                String methodName = (String) name[0];
                                Class[] parameterTypes = new Class[4];
                                Class<Long> longType = long.class;
                                parameterTypes[0] = longType;
                                parameterTypes[1] = longType;
                                parameterTypes[2] = longType;
                                parameterTypes[3] = int.class;
                                method = target.getMethod(methodName, parameterTypes);
                                methods.put(-642676857, method);
                            }
                            decoded = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        values[position] = decoded;
                        try {
                            Object[] args = {index, index};
                            Object method = methods.get(321653122);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                method = ((Class) ReflectionCache.loadClass((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1398,
                                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 38,
                                        (char) View.MeasureSpec.makeMeasureSpec(0, 0)))
                                        .getMethod("", Object.class, Object.class);
                                methods.put(321653122, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    char encoded = encodedChars[offset + position];
                    Map<Integer, Object> methods;
                    Long mixed;
                    try {
                        Object[] args = {(int) encoded};
                        methods = ReflectionCache.methods;
                        Object method = methods.get(-62838695);
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            float pointLength = PointF.length(0.0F, 0.0F);
                            Class target = (Class) ReflectionCache.loadClass(935
                                    - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 20,
                                    (char) (-1 - ExpandableListView.getPackedPositionChild(0L)));
                            byte first = (byte) (nameKey & 3);
                            byte second = (byte) (first - 1);
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) (second - 1), name);
                            method = target.getMethod((String) name[0], int.class);
                            methods.put(-62838695, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                        mixed.longValue();
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    long currentPosition = index.position;
                    long keyValue = OrigoMobileKeysImpl.encodedKey;
                    long decoded;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = keyValue;
                        args[1] = currentPosition;
                        args[0] = mixed;
                        Object method = methods.get(-642676857);
                        if (method == null) {
                            Class target = (Class) ReflectionCache.loadClass(512 - View.MeasureSpec.getMode(0), Color.argb(0, 0, 0, 0) + 27,
                                    (char) (27477 - View.combineMeasuredStates(0, 0)));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeName(first, second, (byte) (second - 1), name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            method = target.getMethod(methodName, parameterTypes);
                            methods.put(-642676857, method);
                        }
                        decoded = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    values[position] = decoded;
                    try {
                        Object[] args = {index, index};
                        Object method = methods.get(321653122);
                        if (method == null) {
                            int classIndex = 1398 - TextUtils.indexOf("", '0');
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            method = ((Class) ReflectionCache.loadClass(classIndex,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 37,
                                    (char) Color.alpha(0))).getMethod("", Object.class, Object.class);
                            methods.put(321653122, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                }
                char[] chars = new char[length];
                index.position = 0;
                decodeFlowIn = (decodeFlowOut + 49) % 128;
                while (true) {
                    int charPosition = index.position;
                    if (charPosition < length) {
                        int step = decodeFlowIn + 11;
                        decodeFlowOut = step % 128;
                        if (step % 2 == 0) {
                            chars[charPosition] = (char) (int) values[charPosition];
                            try {
                                Object[] args = {index, index};
                                Map<Integer, Object> methods = ReflectionCache.methods;
                                Object method = methods.get(321653122);
                                if (method == null) {
                                    float pointLength = PointF.length(0.0F, 0.0F);
                                    method = ((Class) ReflectionCache.loadClass(1399 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                            37 - (byte) KeyEvent.getModifierMetaStateMask(),
                                            (char) (ImageFormat.getBitsPerPixel(0) + 1)))
                                            .getMethod("", Object.class, Object.class);
                                    methods.put(321653122, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            throw null;
                        }
                        chars[charPosition] = (char) (int) values[charPosition];
                        try {
                            Object[] args = {index, index};
                            Map<Integer, Object> methods = ReflectionCache.methods;
                            Object method = methods.get(321653122);
                            if (method == null) {
                                int classIndex = KeyEvent.keyCodeFromString("") + 1399;
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) ReflectionCache.loadClass(classIndex,
                                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 38,
                                        (char) KeyEvent.getDeadChar(0, 0))).getMethod("", Object.class, Object.class);
                                methods.put(321653122, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    out[0] = new String(chars);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Decodes a reflected method name from nameBytes; the result is returned in out[0].
    private static void decodeName(byte seed, int count, int start, Object[] out) {
        int value = 106 - seed * 5;
        int position = start + 4;
        int last = count * 2;
        byte[] source = nameBytes;
        byte[] result = new byte[last + 1];
        int written = -1;
        if (source == null) {
            value += last;
        }
        while (true) {
            written++;
            result[written] = (byte) value;
            position++;
            if (written == last) {
                out[0] = new String(result, 0);
                return;
            }
            value += source[position];
        }
    }

    final void runKeyUpdates(final int keyUpdates) {
        flowState = (flowCounter + 119) % 128;
        for (int i = 0; i < keyUpdates; i++) {
            flowState = (flowCounter + 65) % 128;
            char key = (char) (48 - AndroidCharacter.getMirror('0'));
            int offset = 193 - TextUtils.indexOf("", "", 0);
            int length = View.getDefaultSize(0, 0) + 11;
            Object[] message = new Object[1];
            decodeString(key, offset, length, message);
            logger.debug(((String) message[0]).intern());
            OrigoMobileKeysApi.getInstance().handleKeyUpdateEvent();
        }
    }

    @Override
    public void activateKey(final OrigoMobileKey key) {
        try {
            flowState = (flowCounter + 1) % 128;
            dynamicGuards.invokeHookDetectionGuard();
            char messageKey = (char) (10310 - (ViewConfiguration.getTapTimeout() >> 16));
            int offset = View.resolveSize(0, 0) + 913;
            int length = 41 - Color.argb(0, 0, 0, 0);
            Object[] message = new Object[1];
            decodeString(messageKey, offset, length, message);
            logger.debug(((String) message[0]).intern(), key);
            try {
                mobileKeys.activateKey(key.getAamsRef());
            } catch (MobileKeysException e) {
                throw new OrigoMobileKeysException(e);
            }
            int step = flowCounter + 47;
            flowState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void addListener(OrigoMobileKeysListener listener) {
        flowCounter = (flowState + 115) % 128;
        char key = (char) (8443 - TextUtils.indexOf("", '0'));
        int offset = 1045 - AndroidCharacter.getMirror('0');
        int length = 52 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] message = new Object[1];
        decodeString(key, offset, length, message);
        logger.debug(((String) message[0]).intern(), listener);
        mobileKeys.addListener(listener);
        mobileKeysListeners.add(listener);
        int step = flowCounter + 63;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void addWalletCardStatusListener(OrigoWalletCardStatusListener listener) {
        flowCounter = (flowState + 79) % 128;
        char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        int offset = TextUtils.getOffsetAfter("", 0) + 1104;
        int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 79;
        Object[] message = new Object[1];
        decodeString(key, offset, length, message);
        logger.debug(((String) message[0]).intern(), listener);
        walletCardStatusListeners.add(listener);
        int step = flowState + 3;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void applicationStartup(final OrigoMobileKeysCallback callback, final OrigoApplicationProperty... props) {
        char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int offset = (byte) KeyEvent.getModifierMetaStateMask() + 20;
        int length = 68 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] message = new Object[1];
        decodeString(key, offset, length, message);
        logger.debug(((String) message[0]).intern(), callback, props);
        dynamicGuards.invokeHookDetectionGuard();
        MobileKeysCallback mobileKeysCallback = new MobileKeysCallback() {
            private static int flowIn;
            private static int flowOut = 1;

            @Override
            public final void handleMobileKeysTransactionCompleted() {
                int current = flowIn;
                int mixed = current ^ 0x39;
                int carry = (current & 0x39) << 1;
                int step = ((mixed | carry) << 1) - (carry ^ mixed);
                flowOut = step % 128;
                int parity = step % 2;
                callback.handleMobileKeysTransactionCompleted();
                if (parity == 0) {
                    int unused = 32 / 0;
                }
            }

            @Override
            public final void handleMobileKeysTransactionFailed(MobileKeysException mobileKeysException) {
                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(mobileKeysException));
                int current = flowIn;
                int mixed = current ^ 0x5d;
                int doubled = (current & 0x5d | mixed) << 1;
                int negated = -mixed;
                int step = (doubled & negated) + (doubled | negated);
                flowOut = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
            }
        };
        mobileKeys.applicationStartup(mobileKeysCallback, props);
        flowState = (flowCounter + 1) % 128;
    }

    @Override
    public void authorizationRequest(AuthorizationRequestListener listener) {
        authorizationListener = new WeakReference<>(listener);
        ssoManager.startAuthorization();
        int step = flowState + 17;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int unused = 63 / 0;
        }
    }

    public void clearLastStoredEnvironment() {
        flowState = (flowCounter + 77) % 128;
        try {
            if (isEndpointSetupComplete()) {
                return;
            }
            resetSetupState(-1);
        } catch (OrigoMobileKeysException e) {
            char key = (char) (48398 - TextUtils.lastIndexOf("", '0', 0, 0));
            int offset = 496 - (ViewConfiguration.getTouchSlop() >> 8);
            float complexToFloat = TypedValue.complexToFloat(0);
            int length = 57 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            Object[] message = new Object[1];
            decodeString(key, offset, length, message);
            logger.debug(((String) message[0]).intern(), e.getCauseMessage());
            return;
        }
        flowCounter = (flowState + 45) % 128;
    }

    @Override
    public void clearSSOTOken() {
        int step = flowState + 5;
        flowCounter = step % 128;
        int parity = step % 2;
        SsoTokenManager.clearToken();
        if (parity != 0) {
            throw null;
        }
        flowState = (flowCounter + 59) % 128;
    }
}
