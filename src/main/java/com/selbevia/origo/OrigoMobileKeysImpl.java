/*
 * Adapts MobileKeys to the Origo key API and runs endpoint setup and wallet and positioning
 * provisioning around it. Most public methods decode a log message, may run a hook-detection
 * guard, delegate to MobileKeys, and wrap any MobileKeysException in an OrigoMobileKeysException.
 * Endpoint setup branches on the target and on the environment number parsed from the invitation
 * code. Newer codes go through prepareSetup and then a wallet refresh, ProvisioningHandler or
 * positioning. Older codes go through OrigoDataProvider.checkKeyStatus. Provisioning results are
 * copied into SdsStorage under runtime-decoded keys, after which the cached location handle is
 * rebuilt, so the static tables must be filled before any decode.
 */
package com.selbevia.origo;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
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

import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.MobileKeysProgressCallback;
import com.assaabloy.mobilekeys.api.ProgressEvent;
import com.assaabloy.mobilekeys.api.ProgressType;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.cipher.state.CipherState;
import com.selbevia.origo.analytics.reflect.AnalyticsReflection;
import com.selbevia.origo.api.MobileKeysHost.OrigoMobileKeysCallback2;
import com.selbevia.origo.api.MobileKeysHost;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysApiErrorCode;
import com.selbevia.origo.api.OrigoMobileKeysCallback;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoMobileKeysListener;
import com.selbevia.origo.api.OrigoMobileKeysProgressCallback;
import com.selbevia.origo.api.OrigoProgressEvent;
import com.selbevia.origo.api.OrigoReaderConnectionController;
import com.selbevia.origo.api.dynamicGuard.DynamicGuards;
import com.selbevia.origo.api.dynamicGuard.OrigoDynamicGuardsImpl;
import com.selbevia.origo.api.sds.internal.SdsStorage;
import com.selbevia.origo.api.session.OrigoReaderSession;
import com.selbevia.origo.api.tsm.OrigoEnvironment;
import com.selbevia.origo.events.EventSource.EventListener;
import com.selbevia.origo.events.EventSource;
import com.selbevia.origo.ip.OrigoLocationHandle;
import com.selbevia.origo.ip.internal.InternalSession;
import com.selbevia.origo.ip.internal.LocationHandleContext;
import com.selbevia.origo.ip.internal.OrigoDeviceLocationHandle;
import com.selbevia.origo.ip.internal.OrigoReaderLocationHandle;
import com.selbevia.origo.logger.OrigoLogger;
import com.selbevia.origo.network.NetworkClient;
import com.selbevia.origo.network.provider.OrigoDataProvider;
import com.selbevia.origo.provisioning.OrigoProvisioning;
import com.selbevia.origo.provisioning.data.response.OrigoEndpointSetupErrorResponse;
import com.selbevia.origo.provisioning.data.response.OrigoPositioningResponse;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;
import com.selbevia.origo.provisioning.handler.ProvisioningHandler;
import com.selbevia.origo.sso.listener.AuthorizationRequestListener;
import com.selbevia.origo.sso.listener.CreatePassRequestListener;
import com.selbevia.origo.sso.manager.SsoManager;
import com.selbevia.origo.sso.pass.PassRequestHandler;
import com.selbevia.origo.sso.token.SsoTokenStore;
import com.selbevia.origo.statistics.StatisticsEvent;
import com.selbevia.origo.util.ProvisionCodec;
import com.selbevia.origo.wallet.health.WalletHealthChecker;
import com.selbevia.origo.wallet.listener.OrigoEndPointSetupCallback;
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener;
import com.selbevia.origo.wallet.listener.OrigoWalletHealthCallback;
import com.selbevia.origo.wallet.listener.OrigoWalletSetupCallback;
import com.selbevia.origo.wallet.provider.OrigoWalletDataProvider;
import com.strings.cipher.CipherIndex;
import com.strings.decode.IndexHolder;
import dispatch.MethodRegistry;
import lombok.SneakyThrows;
import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import reflection.ReflectionCache;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One instance serves as the public API, the host API callback, the event listener and the
 * internal session.
 *
 * Bridges the public key API onto the MobileKeys instance it holds. Calls into MobileKeys that
 * throw MobileKeysException are rethrown or reported as OrigoMobileKeysException, so callers only
 * handle that type.

 * Session object behind the Origo API. It answers host callbacks, lazily builds one location
 * handle from values stored in SdsStorage, and writes those values when a positioning response
 * arrives.

 * Bridges the public OrigoMobileKeys API to the underlying MobileKeys instance and the wallet,
 * pass and scan helpers, and also receives host lifecycle callbacks.

 * Setup state lives in single fields that each prepareSetup call overwrites, so only the most
 * recent setup's callback, code and properties are kept.
 */
public class OrigoMobileKeysImpl
        implements OrigoMobileKeys,
        MobileKeysHost.OrigoMobileKeysCallback2,
        EventSource.EventListener,
        InternalSession {

    // Tables of the string decoder
    private static byte[] stringKeyBytes;
    /**
     * Masked with 3 in decodeString to seed the reflective method-name builder; initStatics sets
     * it before any decode runs.
     */
    private static int stringKeyOffset;
    /**
     * Packed source characters for decodeString; each call reads the slice from offset to offset
     * plus length minus one.
     */
    private static char[] charTable;
    /**
     * Passed unchanged as the third argument of the per-character reflective step, so every
     * decoded string depends on it as well as on the per-call key.
     */
    private static long charTableKey;
    /**
     * Written by both passes of decodeString; the second pass derives stateHigh from it.
     */
    private static int stateLow;
    /**
     * Starts at 1 and stays odd after every completed decodeString, which fixes which branch each
     * pass takes.
     */
    private static int stateHigh;
    // Control-flow counters that select between equivalent branches; some parities end in an exception.
    static int flowState;
    static int flowSeed;
    static int flowCounter;
    static int flowIndex;
    static int callSequence;
    static int callSequenceNext;
    static int branchCounter;
    static int branchState;
    static int callRound;
    static int callParity;
    /**
     * Cached endpoint info set through setOrigoEndpointInfo and returned by getOrigoEndpointInfo;
     * getEndpointInfo does not read it and queries MobileKeys instead.
     */
    private OrigoEndpointInfo endpointInfo;
    /**
     * Set by prepareSetup and read by reInitiateWalletProvisioning and handleSetupError; it stays
     * null until prepareSetup has run once.
     */
    private OrigoApplicationProperty[] applicationProperties;
    /**
     * Foreground flag toggled by onForegroundState and onBackgroundState and read by
     * isAppInForeground; it defaults to false until the first foreground event.
     */
    private boolean active;
    /**
     * Its name is decoded in the constructor, so the static tables must already be filled when an
     * instance is created.
     */
    final Logger logger;
    /**
     * Weak, so a setup callback that nothing else holds can be collected and get() then returns
     * null; it stays null until prepareSetup or setOrigoEndPointSetupCallbackWeakReference runs.
     */
    private WeakReference<OrigoEndPointSetupCallback> endPointSetupCallbackRef;
    private WeakReference<OrigoWalletSetupCallback> walletSetupCallbackRef;
    /**
     * Held weakly like the setup callbacks, so the caller of authorizationRequest must keep the
     * listener alive for getOrigoSSOAuthorizationListener to return it.
     */
    private WeakReference<AuthorizationRequestListener> authorizationRequestListenerRef;
    /**
     * Starts empty; prepareSetup stores the invitation code here for later wallet provisioning
     * requests and for handleIpRedeemSuccess in initOIPFlow.
     */
    private String endpointId;
    /**
     * Mirrors every listener handed to MobileKeys in addListener and removeListener; ArrayList
     * keeps duplicates, and remove drops only the first equal entry.
     */
    private final List<OrigoMobileKeysListener> mobileKeysListeners;
    /**
     * Kept only here and handed to the wallet data provider each time listActiveGoogleWalletCards
     * runs.
     */
    private final List<OrigoWalletCardStatusListener> walletCardStatusListeners;
    /**
     * Lazily built by getOrigoLocationHandle; onRevoke, initOIPFlow and handleProvisionResult set
     * it to null so that the next access rebuilds it from storage.
     */
    private OrigoLocationHandle locationHandle;
    protected final Context context;
    final MobileKeys mobileKeys;
    /**
     * Receives this object as its callback target; isUserPresent asks it whether the device is
     * unlocked, and resetApiState resets it.
     */
    protected final MobileKeysHost api;
    /**
     * Session bookkeeping consulted and cleared by releaseSession.
     */
    private final SessionTracker apiListener;
    /**
     * Supplies the hook-detection guard run by most key operations; endpointSetup also runs the
     * debugger-detection guard.
     */
    private final DynamicGuards dynamicGuards;
    private final ProvisioningHandler provisioning;
    private final OrigoWalletDataProvider walletDataProvider;
    private final SsoManager ssoManager;
    private final DeviceEnforcementChecker deviceEnforcement;
    /**
     * Consulted in onScreenOff to decide whether reader scanning stops when the screen turns off.
     */
    private final ReaderScanPolicy readerScanPolicy;
    private final PassRequestHandler passRequestHandler;

    static {
        // The offset must be set by initStatics and the character table filled before any
        // decodeString call, because decoding reads both.
        stringKeyOffset = 0;
        initStatics();
        stateLow = 0;
        stateHigh = 1;
        flowState = 0;
        flowSeed = 1;
        initCharTable();
        // These platform calls discard their results, so they leave no state behind.
        android.os.Process.myPid();
        ExpandableListView.getPackedPositionType(0L);
        KeyEvent.getModifierMetaStateMask();
        SystemClock.currentThreadTimeMillis();
        Color.green(0);
        android.os.Process.getGidForName("");
        // With flowSeed 1 the sum is 118, so flowState starts at 118 and the even remainder never
        // reaches the throw below.
        int next = flowSeed + 117;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Order matters: the logger is created first because decodeString needs only the static
     * tables, and the helper objects must exist before resetApiState and the event source use
     * them.
     */
    public OrigoMobileKeysImpl(MobileKeys mobileKeys, Context context) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        // The logger name is decoded at runtime from the character table
        char deadChar = (char) KeyEvent.getDeadChar(0, 0);
        int flingPart = ViewConfiguration.getMaximumFlingVelocity() >> 16;
        int tapPart = 19 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] decodeArgs = new Object[1];
        decodeString(deadChar, flingPart, tapPart, decodeArgs);
        logger = loggerFactory.getLogger(((String) decodeArgs[0]).intern());
        endPointSetupCallbackRef = null;
        walletSetupCallbackRef = null;
        authorizationRequestListenerRef = null;
        // Empty rather than null, so string operations on the id before any setup do not fail on a
        // null reference.
        endpointId = "";
        mobileKeysListeners = new ArrayList<>();
        walletCardStatusListeners = new ArrayList<>();
        locationHandle = null;
        this.context = context;
        this.mobileKeys = mobileKeys;
        // Receives this before the constructor finishes, so it must not call back into fields
        // assigned further down until construction completes.
        api = new MobileKeysHost(this, context);
        apiListener = new SessionTracker();
        dynamicGuards = new OrigoDynamicGuardsImpl(context);
        provisioning = new ProvisioningHandler(context);
        walletDataProvider = new OrigoWalletDataProvider(context);
        ssoManager = new SsoManager(context);
        deviceEnforcement = new DeviceEnforcementChecker(context);
        readerScanPolicy = new ReaderScanPolicy(context);
        passRequestHandler = new PassRequestHandler(context);
        // api must already be assigned, since resetApiState only calls api.reset().
        resetApiState();
        // Started last, after every field its callbacks into this listener could touch has been
        // assigned.
        new EventSource(this, context).start();
    }

    // Sets the decoder's name table and its key.
    static void initStatics() {
        // decodeString masks this offset with 3 to build the seed for its reflective name lookups.
        stringKeyBytes = new byte[]{};
        stringKeyOffset = 157;
    }

    // Fills the static character table from its packed string form and sets its key.
    static void initCharTable() {
        try {
            // Reads exactly 1824 chars; ByteBuffer views are big-endian by default, so each pair
            // of ISO-8859-1 bytes forms one char with the first byte high.
            final char[] t = new char[1824];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(t, 0, 1824);
            charTable = t;
            charTableKey = 7386288372574044070L;
        } catch (Throwable thr) {
            // An encoding or buffer failure escapes unchecked through rethrow$, so class
            // initialization fails instead of leaving charTable unset.
            throw rethrow$(thr);
        }
    }

    /**
     * Completion step for the legacy setup path: on a clean error code it starts MobileKeys setup
     * with the properties, otherwise it reports the given error to the original callback.
     */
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
        // Only ORIGO_NO_ERROR proceeds to MobileKeys; any other code takes the failure path below.
        if (apiErrorCode.equals(OrigoMobileKeysApiErrorCode.ORIGO_NO_ERROR)) {
            final EndpointSetupConfiguration configuration = new EndpointSetupConfiguration.Builder()
                    .setApplicationProperties(applicationProperties)
                    .build();
            // The caller's MobileKeysCallback receives the outcome of this call; this method
            // itself returns right after starting it.
            mobileKeys.endpointSetup(callback, passwordFile, configuration);
            flowState = (flowCounter + 55) % 128;
            return;
        }
        // Key, offset and length come from platform calls with fixed results for these inputs, so
        // the log format is always the same slice of the table.
        char key = (char) Color.argb(0, 0, 0, 0);
        int offset = 1770 - ExpandableListView.getPackedPositionGroup(0L);
        int length = 54 - View.combineMeasuredStates(0, 0);
        Object[] message = new Object[1];
        decodeString(key, offset, length, message);
        logger.debug(((String) message[0]).intern(), apiErrorCode, errorMessage);
        // Clears the stored environment only when setup is not complete, so a failed attempt does
        // not leave its environment behind for the next attempt.
        clearLastStoredEnvironment();
        // The caller's error code and message are wrapped unchanged, so the callback sees the same
        // code that was logged.
        orginalCallback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(apiErrorCode, errorMessage));
    }

    // Decodes an encrypted string; the result is returned in out[0].
    private static void decodeString(char key, int offset, int length, Object[] out) {
        // Runs two passes over an IndexHolder cursor: the first turns each table char into a long
        // through two reflective static calls, and the second narrows each long to a char; out[0]
        // receives a string of exactly length chars, and length 0 gives an empty string.
        try {
            IndexHolder index = new IndexHolder();
            // One slot per output character, filled in index order by the first pass.
            long[] values = new long[length];
            index.position = 0;
            while (true) {
                int position = index.position;
                if (position < length) {
                    // stateHigh is odd on entry because each earlier call left it odd, so step is
                    // even and the branch below is skipped; for example, 1 plus 89 gives 90.
                    int step = stateHigh + 89;
                    stateLow = step % 128;
                    if (step % 2 != 0) {
                        char encoded = charTable[offset * position];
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
                                byte first = (byte) (stringKeyOffset & 3);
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
                        long keyValue = OrigoMobileKeysImpl.charTableKey;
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
                    // Reads the table sequentially from offset; for offset 20 and length 3 the
                    // chars at 20, 21 and 22 are used.
                    char encoded = charTable[offset + position];
                    Map<Integer, Object> methods;
                    Long mixed;
                    try {
                        Object[] args = {(int) encoded};
                        // Methods are cached in ReflectionCache.methods under fixed integer keys;
                        // both branches share the keys, so whichever branch runs first fills the
                        // cache.
                        methods = ReflectionCache.methods;
                        Object method = methods.get(-62838695);
                        // Only the first use resolves the class and the method name; later calls
                        // take the cached Method directly.
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            float pointLength = PointF.length(0.0F, 0.0F);
                            Class target = (Class) ReflectionCache.loadClass(935
                                    - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 20,
                                    (char) (-1 - ExpandableListView.getPackedPositionChild(0L)));
                            byte first = (byte) (stringKeyOffset & 3);
                            byte second = (byte) (first - 1);
                            Object[] name = new Object[1];
                            // The name builder receives the masked offset as seed and two values
                            // derived from it, so its result depends on initStatics having run.
                            decodeName(first, second, (byte) (second - 1), name);
                            method = target.getMethod((String) name[0], int.class);
                            methods.put(-62838695, method);
                        }
                        // The first reflective step maps the raw table char to a long that the
                        // second step then combines with the key material.
                        mixed = (Long) ((Method) method).invoke(null, args);
                        mixed.longValue();
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // The second step takes the cursor position as a long, so equal table chars at
                    // different positions can decode differently.
                    long currentPosition = index.position;
                    long keyValue = OrigoMobileKeysImpl.charTableKey;
                    long decoded;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = keyValue;
                        args[1] = currentPosition;
                        args[0] = mixed;
                        // Takes three longs and an int, in the order mixed value, position, table
                        // key and per-call key char.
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
                        // The result is kept as a long here and narrowed to a char only in the
                        // second pass.
                        decoded = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    values[position] = decoded;
                    // The loop relies on this reflective call to move index.position forward;
                    // nothing else in the loop changes it, so a call that did not advance the
                    // cursor would never end the loop.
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
                // Second pass: the cursor is reset to zero and each long is narrowed to its low 16
                // bits as a char.
                char[] chars = new char[length];
                index.position = 0;
                // Setting stateLow from stateHigh plus 49 makes it even, so step below (stateLow
                // plus 11) is odd and stateHigh stays odd; for example, 1 gives 50, then 61.
                stateLow = (stateHigh + 49) % 128;
                while (true) {
                    int charPosition = index.position;
                    if (charPosition < length) {
                        int step = stateLow + 11;
                        stateHigh = step % 128;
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
                        // The narrowing cast keeps only the low 16 bits of the decoded long.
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
                    // out[0] is the only channel for the result; callers intern it before use as a
                    // log format or storage key.
                    out[0] = new String(chars);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, including checked reflection errors, leaves through rethrow$
            // unchanged, so decodeString needs no throws clause.
            throw rethrow$(thrown);
        }
    }

    // Decodes a reflected method name from stringKeyBytes; the result is returned in out[0].
    private static void decodeName(byte seed, int count, int start, Object[] out) {
        // Builds count times 2 plus 1 bytes: the first is derived from the seed, and each later
        // byte adds the next entry of stringKeyBytes to the previous value.
        int value = 106 - seed * 5;
        int position = start + 4;
        // With count 0 only the seed-derived byte is written and stringKeyBytes is never read.
        int last = count * 2;
        byte[] source = stringKeyBytes;
        byte[] result = new byte[last + 1];
        int written = -1;
        // With no table, the start value is raised by last instead.
        if (source == null) {
            value += last;
        }
        while (true) {
            written++;
            result[written] = (byte) value;
            position++;
            // The loop stops after writing index last, so result is always filled completely
            // before the string is built.
            if (written == last) {
                out[0] = new String(result, 0);
                return;
            }
            // Bytes accumulate, so each output byte depends on all earlier table entries from the
            // start position.
            value += source[position];
        }
    }

    /**
     * Emits one key-update event per update counted during endpointUpdate; zero or a negative
     * count logs and emits nothing.
     */
    final void runKeyUpdates(final int keyUpdates) {
        flowState = (flowCounter + 119) % 128;
        // Each iteration logs and forwards separately, so three updates produce three
        // handleKeyUpdateEvent calls.
        for (int i = 0; i < keyUpdates; i++) {
            flowState = (flowCounter + 65) % 128;
            char key = (char) (48 - AndroidCharacter.getMirror('0'));
            int offset = 193 - TextUtils.indexOf("", "", 0);
            int length = View.getDefaultSize(0, 0) + 11;
            Object[] message = new Object[1];
            decodeString(key, offset, length, message);
            logger.debug(((String) message[0]).intern());
            // Notifies the API singleton once per key update, after the debug log line.
            OrigoMobileKeysApi.getInstance().handleKeyUpdateEvent();
        }
    }

    @Override
    public void activateKey(final OrigoMobileKey key) {
        // Every throwable leaves through rethrow$, which lets the checked OrigoMobileKeysException
        // escape although activateKey declares none.
        try {
            flowState = (flowCounter + 1) % 128;
            // The guard runs before MobileKeys is touched, so a detection that throws stops
            // activation before any key state changes.
            dynamicGuards.invokeHookDetectionGuard();
            char messageKey = (char) (10310 - (ViewConfiguration.getTapTimeout() >> 16));
            int offset = View.resolveSize(0, 0) + 913;
            int length = 41 - Color.argb(0, 0, 0, 0);
            Object[] message = new Object[1];
            decodeString(messageKey, offset, length, message);
            logger.debug(((String) message[0]).intern(), key);
            try {
                // MobileKeys works with the key's reference from getAamsRef, not with the wrapper
                // object.
                mobileKeys.activateKey(key.getAamsRef());
            } catch (MobileKeysException e) {
                // The original MobileKeysException becomes the cause, so callers handle only the
                // Origo exception type.
                throw new OrigoMobileKeysException(e);
            }
            int step = flowCounter + 47;
            flowState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void addListener(OrigoMobileKeysListener listener) {
        // Registers the listener with MobileKeys and records it locally, so removeListener can
        // undo both.
        flowCounter = (flowState + 115) % 128;
        char key = (char) (8443 - TextUtils.indexOf("", '0'));
        int offset = 1045 - AndroidCharacter.getMirror('0');
        int length = 52 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] message = new Object[1];
        decodeString(key, offset, length, message);
        logger.debug(((String) message[0]).intern(), listener);
        // MobileKeys delivers events to the listener directly; this class does not relay them.
        mobileKeys.addListener(listener);
        // Recorded after the MobileKeys registration, so a failure there leaves the local list
        // unchanged.
        mobileKeysListeners.add(listener);
        int step = flowCounter + 63;
        flowState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void addWalletCardStatusListener(OrigoWalletCardStatusListener listener) {
        // Wallet card listeners are only stored here; listActiveGoogleWalletCards hands the whole
        // list to the wallet provider on each call.
        flowCounter = (flowState + 79) % 128;
        char key = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        int offset = TextUtils.getOffsetAfter("", 0) + 1104;
        int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 79;
        Object[] message = new Object[1];
        decodeString(key, offset, length, message);
        logger.debug(((String) message[0]).intern(), listener);
        // Duplicates are allowed, so adding the same listener twice means it is passed to the
        // provider twice.
        walletCardStatusListeners.add(listener);
        int step = flowState + 3;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void applicationStartup(final OrigoMobileKeysCallback callback, final OrigoApplicationProperty... props) {
        // The log line runs before the guard, so a startup attempt is logged even when the guard
        // stops it.
        char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int offset = (byte) KeyEvent.getModifierMetaStateMask() + 20;
        int length = 68 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] message = new Object[1];
        decodeString(key, offset, length, message);
        logger.debug(((String) message[0]).intern(), callback, props);
        dynamicGuards.invokeHookDetectionGuard();
        // Adapts the caller's Origo callback to the MobileKeys callback type and wraps any
        // MobileKeysException before passing it on.
        MobileKeysCallback mobileKeysCallback = new MobileKeysCallback() {
            // flowIn is never assigned, so it stays 0 and both callbacks below compute the same
            // step every time.
            private static int flowIn;
            private static int flowOut = 1;

            @Override
            public final void handleMobileKeysTransactionCompleted() {
                int current = flowIn;
                int mixed = current ^ 0x39;
                int carry = (current & 0x39) << 1;
                // The bit operations amount to flowIn plus 57; with flowIn 0 the step is 57, which
                // is odd, so the division below is skipped.
                int step = ((mixed | carry) << 1) - (carry ^ mixed);
                flowOut = step % 128;
                int parity = step % 2;
                // The caller is notified before the parity check, so the completion reaches it
                // regardless of the check's outcome.
                callback.handleMobileKeysTransactionCompleted();
                if (parity == 0) {
                    int unused = 32 / 0;
                }
            }

            @Override
            public final void handleMobileKeysTransactionFailed(MobileKeysException mobileKeysException) {
                // The failure reaches the caller first, wrapped as an OrigoMobileKeysException
                // with the MobileKeys exception inside.
                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(mobileKeysException));
                int current = flowIn;
                int mixed = current ^ 0x5d;
                int doubled = (current & 0x5d | mixed) << 1;
                int negated = -mixed;
                // Equal to flowIn plus 93; with flowIn 0 the step is 93, which is odd, so the
                // throw is skipped.
                int step = (doubled & negated) + (doubled | negated);
                flowOut = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
            }
        };
        // The properties array is passed through unchanged; an empty varargs call gives MobileKeys
        // an empty array.
        mobileKeys.applicationStartup(mobileKeysCallback, props);
        flowState = (flowCounter + 1) % 128;
    }

    @Override
    public void authorizationRequest(AuthorizationRequestListener listener) {
        // The listener is stored weakly before the SSO flow starts, so
        // getOrigoSSOAuthorizationListener can find it once the flow calls back.
        authorizationRequestListenerRef = new WeakReference<>(listener);
        // Starts the authorization flow; its result goes to the stored listener, not to the return
        // value of this method.
        ssoManager.startAuthorization();
        int step = flowState + 17;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int unused = 63 / 0;
        }
    }

    /**
     * Resets the stored environment only while endpoint setup is incomplete; a completed endpoint
     * keeps its environment.
     */
    public void clearLastStoredEnvironment() {
        flowState = (flowCounter + 77) % 128;
        try {
            // A completed endpoint returns at once, so a finished setup is never rolled back.
            if (isEndpointSetupComplete()) {
                return;
            }
            // Uses -1, the value getStoredEnvironment reports when nothing is stored.
            resetSetupState(-1);
        } catch (OrigoMobileKeysException e) {
            // If the completion check itself fails, nothing is reset and only the cause message is
            // logged.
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
        // Clears the token in the shared SsoTokenStore, so getSSOToken on any instance is
        // affected.
        int step = flowState + 5;
        flowCounter = step % 128;
        int parity = step % 2;
        SsoTokenStore.clearToken();
        if (parity != 0) {
            throw null;
        }
        flowState = (flowCounter + 59) % 128;
    }

    @Override
    @SneakyThrows
    public void deactivateKey(OrigoMobileKey mobileKey) {
        // @SneakyThrows lets the wrapped OrigoMobileKeysException escape although deactivateKey
        // declares no checked exception.
        callSequence = (callSequenceNext + 83) % 128;
        dynamicGuards.invokeHookDetectionGuard();
        Logger log = logger;
        char key = (char) (android.os.Process.getGidForName("") + 64349);
        float complexToFloat = TypedValue.complexToFloat(0);
        int offset = 954 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int length = 42 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        Object[] decoded = new Object[1];
        decodeString(key, offset, length, decoded);
        log.debug(((String) decoded[0]).intern(), mobileKey);
        try {
            // Deactivation is addressed by the key's reference, like activation.
            mobileKeys.deactivateKey(mobileKey.getAamsRef());
        } catch (MobileKeysException ex) {
            throw new OrigoMobileKeysException(ex);
        }
        int i = callSequenceNext + 85;
        callSequence = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void endpointSetup(final OrigoMobileKeysCallback callback, final String endpointId,
            final OrigoApplicationProperty... props) {
        // Both guards run before any version check, so a detection stops setup before anything is
        // stored.
        dynamicGuards.invokeHookDetectionGuard();
        dynamicGuards.invokeDebuggerDetectionGuard();
        // Codes of environment 8 or higher take the provisioning path in this block; lower ones
        // take the legacy MobileKeys path below.
        if (getRequestedVersion(endpointId) >= 8) {
            int i = callSequenceNext + 51;
            int i1 = i % 128;
            callSequence = i1;
            invalidCallback: {
                if (i % 2 != 0) {
                    // Newer environments need an OrigoEndPointSetupCallback; any other callback
                    // breaks out of the block to the IllegalArgumentException below.
                    boolean isSetupCallback = callback instanceof OrigoEndPointSetupCallback;
                    int i2 = 32 / 0;
                    if (!isSetupCallback) {
                        break invalidCallback;
                    }
                } else if (!(callback instanceof OrigoEndPointSetupCallback)) {
                    break invalidCallback;
                }
                i1 += 7;
                callSequenceNext = i1 % 128;
                if (i1 % 2 == 0) {
                    OrigoEndPointSetupCallback origoCallback = (OrigoEndPointSetupCallback) callback;
                    throw null;
                }
                // The cast is safe here because the instanceof test above has passed.
                OrigoEndPointSetupCallback origoCallback = (OrigoEndPointSetupCallback) callback;
                // The setup check decides whether to continue; when it refuses, nothing further
                // happens in this method.
                if (!isSetupAllowed(origoCallback, endpointId)) {
                    return;
                }
                // A card already present in the wallet for this code short-circuits provisioning
                // and reports readiness at once.
                if (walletDataProvider.refreshCard(endpointId)) {
                    origoCallback.onWalletSetupReady();
                    callSequence = (callSequenceNext + 95) % 128;
                    return;
                }
                // Provisioning results return through ProvisionCallback, which holds this object;
                // the empty string is passed as the second argument.
                provisioning.startEndpointSetup(endpointId, "", origoCallback, props, new ProvisionCallback(this));
                return;
            }
            // Versions from 8 on require an OrigoEndPointSetupCallback
            char key = (char) (-1 - android.os.Process.getGidForName(""));
            int offset = View.resolveSizeAndState(0, 0, 0) + 204;
            int length = (android.os.Process.myPid() >> 22) + 93;
            Object[] decoded = new Object[1];
            decodeString(key, offset, length, decoded);
            String message = ((String) decoded[0]).intern();
            // An unchecked exception, so callers passing a plain OrigoMobileKeysCallback for a
            // newer code see it at the call site.
            throw new IllegalArgumentException(message);
        }
        // Recomputed from the code for logging and for the environment comparisons below.
        int requestedVersion = getRequestedVersion(endpointId);
        Logger log = logger;
        char key = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 42346);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int offset = 298 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        int length = 19 - View.combineMeasuredStates(0, 0);
        Object[] decoded = new Object[1];
        decodeString(key, offset, length, decoded);
        log.debug(((String) decoded[0]).intern(), Integer.valueOf(requestedVersion));
        boolean isSetup;
        try {
            // A failed completion check counts as not set up, so it cannot block setup through the
            // mismatch rule below.
            isSetup = isEndpointSetupComplete();
        } catch (OrigoMobileKeysException ex) {
            Logger exLog = logger;
            char exKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int exOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 316;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int exLength = 25 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            Object[] exDecoded = new Object[1];
            decodeString(exKey, exOffset, exLength, exDecoded);
            exLog.debug(((String) exDecoded[0]).intern(), ex.getCauseMessage());
            // Logged only; the setup continues as if no endpoint existed.
            isSetup = false;
        }
        // -1 means no environment is stored yet, so the requested one is recorded instead of
        // compared.
        if (getCurrentVersion() == -1) {
            int i8 = callSequenceNext + 5;
            callSequence = i8 % 128;
            if (i8 % 2 != 0) {
                clearSequence(requestedVersion);
                throw null;
            }
            clearSequence(requestedVersion);
            callSequence = (callSequenceNext + 101) % 128;
        } else if (requestedVersion >= 8 && getCurrentVersion() != requestedVersion && isSetup) {
            OrigoMobileKeysApiErrorCode code = OrigoMobileKeysApiErrorCode.ORIGO_ENVIRONMENT_MISMATCH_ERROR;
            char errorKey = (char) (TextUtils.indexOf("", "") + 2045);
            int errorOffset = View.getDefaultSize(0, 0) + 340;
            int errorLength = TextUtils.lastIndexOf("", '0') + 60;
            Object[] errorDecoded = new Object[1];
            decodeString(errorKey, errorOffset, errorLength, errorDecoded);
            String message = ((String) errorDecoded[0]).intern();
            // The failure goes straight to the caller; no MobileKeys transaction is started.
            callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(code, message));
            int i12 = callSequence + 11;
            callSequenceNext = i12 % 128;
            if (i12 % 2 == 0) {
                int i13 = 22 / 0;
            }
            return;
        }
        // The network client uses the stored environment version, which may differ from the
        // requested one.
        NetworkClient.getInstance().setEnvironmentVersion(getCurrentVersion());
        Logger setupLog = logger;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char setupKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 13882);
        float maxVolume = AudioTrack.getMaxVolume();
        int setupOffset = 400 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        int setupLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 97;
        Object[] setupDecoded = new Object[1];
        decodeString(setupKey, setupOffset, setupLength, setupDecoded);
        setupLog.debug(((String) setupDecoded[0]).intern(), callback, endpointId, Arrays.toString(props));
        // Both timed events start before the asynchronous key-status check, so they also measure
        // the time spent waiting on it.
        OrigoMobileKeysApi.getInstance().initializeTimedEvent(StatisticsEvent.EventType.PERSONALIZATION);
        OrigoMobileKeysApi.getInstance().initializeTimedEvent(StatisticsEvent.EventType.PERSONALIZATION_FAILED);
        // Notifies the API singleton before the caller in both outcomes, so its statistics are
        // updated before the app reacts.
        MobileKeysCallback endpointSetupCallback = new MobileKeysCallback() {
            @Override
            public final void handleMobileKeysTransactionCompleted() {
                // Passes this instance and the code, so the API can record the completed setup
                // against this endpoint.
                OrigoMobileKeysApi.getInstance().handleMobileKeysTransactionCompleted(OrigoMobileKeysImpl.this, endpointId);
                callback.handleMobileKeysTransactionCompleted();
            }

            @Override
            public final void handleMobileKeysTransactionFailed(MobileKeysException e) {
                // Gets the raw MobileKeysException, while the caller receives it wrapped.
                OrigoMobileKeysApi.getInstance().handleMobileKeysTransactionFailed(endpointId, e);
                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(e));
            }
        };

        // The returned provider is discarded; checkKeyStatus is static and is called on the class.
        getOrigoDataProvider();
        // The listener carries every input, since the status check answers asynchronously and the
        // next setup step runs from there.
        OrigoDataProvider.checkKeyStatus(OrigoMobileKeysApi.getInstance().getApplicationId(), new EndpointSetupListener(this, endpointSetupCallback, endpointId, props, callback));
    }

    @Override
    public String getOrigoEndpointID() {
        // Returns the stored value when present; otherwise it fetches a value through a reflective
        // static call, stores it, and returns it.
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
            // The storage key is decoded on each call; an absent entry gives the empty default.
            nameSpace = SdsStorage.getString(((String) key[0]).intern(), "");
            // Only a value equal to the empty string falls through, so a null returned by the
            // store is passed back to the caller.
            if (!Objects.equals(nameSpace, "")) {
                return nameSpace;
            }
            try {
                // The no-argument static method is cached in AnalyticsReflection.methodCache after
                // its first resolution.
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
                // Static invocation with no arguments; its string result becomes the value that is
                // stored and returned.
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
            // Writes the fetched value back, so later calls return it without the reflective call.
            SdsStorage.putString(((String) storeKey[0]).intern(), nameSpace);
            branchCounter = (branchState + 85) % 128;
            return nameSpace;
        } catch (Throwable undeclared) {
            // The Throwable from the reflective block escapes unchecked through rethrow$.
            throw rethrow$(undeclared);
        }
    }

    @Override
    public String generateOtp(OrigoMobileKey mobileKey) throws OrigoMobileKeysException {
        // The one-time password comes from MobileKeys for the key reference; this method adds
        // logging and exception wrapping only.
        branchCounter = (branchState + 67) % 128;
        Object[] message = new Object[1];
        decryptString((char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 10330),
                Long.signum(android.os.Process.getElapsedCpuTime()) + 828,
                41 - (ViewConfiguration.getTapTimeout() >> 16), message);
        logger.debug(((String) message[0]).intern(), mobileKey);
        String otp;
        try {
            // A MobileKeys failure is wrapped, matching the checked OrigoMobileKeysException this
            // method declares.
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
            // Queries MobileKeys on every call and wraps the result; the cached endpointInfo field
            // is not consulted.
            Object[] message = new Object[1];
            decryptString((char) ExpandableListView.getPackedPositionType(0L),
                    805 - ExpandableListView.getPackedPositionGroup(0L), View.MeasureSpec.getSize(0) + 24, message);
            logger.debug(((String) message[0]).intern());
            dynamicGuards.invokeHookDetectionGuard();
            OrigoEndpointInfo info;
            try {
                // Guard first, then the query, so a hooked environment is detected before endpoint
                // data is read.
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
        // Counts issue, revoke, update and teardown events during an update and replays them as
        // per-key events once the update completes.
        dynamicGuards.invokeHookDetectionGuard();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] message = new Object[1];
        decryptString((char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                ExpandableListView.getPackedPositionType(0L) + 87, 45 - (KeyEvent.getMaxKeyCode() >> 16), message);
        logger.debug(((String) message[0]).intern(), digitalKeysProgressListener);
        // One adapter is created per call, so its counters start at zero for each update.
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

            // Per-transaction tallies filled by the progress events and read once on completion.
            private int issued = 0;
            private int revoked = 0;
            private int updated = 0;
            // Set by a teardown event; it alone is enough to trigger finishEndpointSetup on
            // completion.
            private boolean terminate = false;

            static {
                // The name table must be filled before decrypt runs, and the four key chars are
                // fixed at class initialization.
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
                // Treats the input as 2-char blocks, runs 16 rounds per block with a reflective
                // round function, and returns the first length chars of the result.
                try {
                    cipherState = (cipherCounter + 71) % 128;
                    // A null input leaves input null, and input.length below then fails; callers
                    // pass a string.
                    char[] input = encoded != null ? encoded.toCharArray() : null;
                    CipherIndex index = new CipherIndex();
                    // The output is as long as the input, and length only trims it at the end.
                    char[] output = new char[input.length];
                    index.position = 0;
                    char[] block = new char[2];
                    // Advances two chars per block; an odd-length input makes position plus 1 run
                    // past the end on its last block.
                    while (index.position < input.length) {
                        int position = index.position;
                        block[0] = input[position];
                        block[1] = input[position + 1];
                        // The round sum starts at 58224 and drops by 40503 each round: 17721 after
                        // round one, then -22782.
                        int sum = 58224;
                        for (int round = 0; round < 16; round++) {
                            cipherState = (cipherCounter + 25) % 128;
                            char right = block[1];
                            char left = block[0];
                            // XOR with the long constant followed by the char cast keeps only the
                            // low 16 bits of the stored key.
                            int mixed = left + sum ^ (left << 4) + (char) (int) (cipherKey1 ^ 0xcfae8f6b856843d1L);
                            int shifted = left >>> 5;
                            char key = cipherKey2;
                            Map<Integer, Object> cache;
                            char first;
                            try {
                                Object[] args = {(int) right, mixed, shifted, (int) key};
                                // The round function is cached under one key and used for both
                                // halves of each round.
                                cache = MethodRegistry.methodCache;
                                Object method = cache.get(1624869178);
                                if (method == null) {
                                    Class<?> type = (Class<?>) MethodRegistry.resolveClass(
                                            1053 - ExpandableListView.getPackedPositionType(0L),
                                            TextUtils.indexOf("", "") + 19,
                                            (char) (19058 - (ViewConfiguration.getTouchSlop() >> 8)));
                                    byte seed = 0;
                                    Object[] name = new Object[1];
                                    decodeName(seed, seed, seed, name);
                                    method = type.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                                    cache.put(1624869178, method);
                                }
                                // The reflective result is a Character and replaces the right half
                                // of the block.
                                first = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable exception) {
                                Throwable cause = exception.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw exception;
                            }
                            // The new right half feeds the mixing for the left half in the same
                            // round.
                            block[1] = first;
                            char other = block[0];
                            // The second half uses the other pair of key chars, so the two halves
                            // are mixed with different keys.
                            int mixedSecond = first + sum ^ (first << 4) + (char) (int) (cipherKey3 ^ 0xcfae8f6b856843d1L);
                            int shiftedSecond = first >>> 5;
                            char keySecond = cipherKey4;
                            char second;
                            try {
                                Object[] args = {(int) other, mixedSecond, shiftedSecond, (int) keySecond};
                                Object method = cache.get(1624869178);
                                if (method == null) {
                                    Class<?> type = (Class<?>) MethodRegistry.resolveClass(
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
                            // After both halves change, the block carries into the next round with
                            // the lowered sum.
                            block[0] = second;
                            sum -= 40503;
                            cipherState = (cipherCounter + 55) % 128;
                        }
                        // Each finished block is written back at the same position it was read
                        // from.
                        output[position] = block[0];
                        output[position + 1] = block[1];
                        try {
                            // The reflective call is expected to move index.position forward by
                            // the block size; the while condition depends on it.
                            Object[] args = {index, index};
                            Map<Integer, Object> cache = MethodRegistry.methodCache;
                            Object method = cache.get(-730101155);
                            if (method == null) {
                                int classId = 122 - (android.os.Process.myTid() >> 22);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class<?> type = (Class<?>) MethodRegistry.resolveClass(classId,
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
                    // Chars beyond length are dropped, so padding in the input does not reach the
                    // caller.
                    out[0] = new String(output, 0, length);
                } catch (Throwable undeclared) {
                    throw rethrow$(undeclared);
                }
            }

            // Decodes a reflective method name from nameBytes.
            private static void decodeName(int seed, int length, short offset, Object[] out) {
                // Builds length times 3 plus 1 bytes: the first is derived from the seed, and each
                // later byte subtracts the next table entry from the previous one.
                int size = length * 3 + 1;
                int position = offset * 4 + 4;
                int value = seed * 3 + 102;
                byte[] data = nameBytes;
                byte[] result = new byte[size];
                int count = 0;
                // With no table, the start value is negated and shifted by the position instead.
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
                    // Subtractive accumulation, so each byte depends on every earlier table byte
                    // read.
                    value = -current + value;
                    count = next;
                }
            }

            @Override
            public final void handleMobileKeysTransactionCompleted() {
                // This counter update has no effect on the counts or on the order of calls below.
                if (issued <= 0) {
                    callbackState = (callbackCounter + 77) % 128;
                }
                // Any activity at all, including a bare teardown, finishes endpoint setup once
                // before per-key events go out.
                if (issued > 0 || revoked > 0 || updated > 0 || terminate) {
                    Object[] message = new Object[1];
                    decrypt("", 12 - (ViewConfiguration.getLongPressTimeout() >> 16), message);
                    logger.debug(((String) message[0]).intern());
                    // Runs before the per-key events, so handlers of those events observe the
                    // finished setup.
                    finishEndpointSetup();
                    callbackState = (callbackCounter + 97) % 128;
                }
                // Replays events in a fixed order of issues, then revokes, then updates; for two
                // issues and one update, two issue events are followed by one update event.
                issueMobileKeyEvents(issued);
                revokeKeyEvents(revoked);
                runKeyUpdates(updated);
                // The caller is told last, after every per-key event has been emitted.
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
                // Only a corrupt vault gets an extra log line; every error is still forwarded
                // below.
                if (e.getErrorCode() == MobileKeysApiErrorCode.VAULT_CORRUPT) {
                    Object[] message = new Object[1];
                    decrypt("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 13, message);
                    logger.debug(((String) message[0]).intern());
                }
                // The failure is wrapped and forwarded, and the counters are not replayed.
                digitalKeysProgressListener.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(e));
                callbackCounter = (callbackState + 47) % 128;
            }

            @Override
            public final void handleMobileKeysTransactionProgress(ProgressEvent progressEvent) {
                callbackState = (callbackCounter + 45) % 128;
                // Progress types other than the four counted ones only reach the caller and change
                // no counter.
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
                        // Marks teardown; completion then calls finishEndpointSetup even with no
                        // key changes.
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

                // The null check guards only this forwarding; the completion and failure paths
                // call the listener without it.
                if (digitalKeysProgressListener != null) {
                    digitalKeysProgressListener.handleMobileKeysTransactionProgress(new OrigoProgressEvent(progressEvent));
                }
            }
        };

        try {
            // MobileKeys runs the update only for a completed endpoint; otherwise the stored flag
            // decides what happens.
            if (!mobileKeys.isEndpointSetupComplete()) {
                Object[] key = new Object[1];
                decryptString((char) KeyEvent.getDeadChar(0, 0),
                        Long.signum(SystemClock.elapsedRealtimeNanos()) + 131,
                        16 - (ViewConfiguration.getDoubleTapTimeout() >> 16), key);
                // When the flag is set, the caller is told the update completed without any
                // MobileKeys transaction; when it is unset, the caller receives no callback from
                // this method.
                if (SdsStorage.getFlag(((String) key[0]).intern())) {
                    branchState = (branchCounter + 55) % 128;
                    digitalKeysProgressListener.handleMobileKeysTransactionCompleted();
                    branchCounter = (branchState + 11) % 128;
                }
            } else {
                // All progress, completion and failure reports then flow through the adapter
                // above.
                mobileKeys.endpointUpdate(progressCallback);
            }
        } catch (MobileKeysException e) {
            // A MobileKeys exception here is only logged, so the caller receives no failure
            // callback.
            Object[] failure = new Object[1];
            decryptString((char) (ImageFormat.getBitsPerPixel(0) + 1), Color.red(0) + 148, Color.red(0) + 24, failure);
            logger.debug(((String) failure[0]).intern(), e.getCauseMessage());
        }
    }

    @Override
    public AuthenticationInfo getLastAuthenticationInfo() {
        try {
            // On the taken path the guard runs, the info is fetched, and it is returned.
            int next = branchState + 55;
            branchCounter = next % 128;
            if (next % 2 == 0) {
                dynamicGuards.invokeHookDetectionGuard();
                AuthenticationInfo lastAuthenticationInfo;
                try {
                    // Any MobileKeys failure is wrapped before it leaves this method.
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

    /**
     * Returns the instance given to the constructor; it is never reassigned.
     */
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
        // A new provider is built on every call; callers that only need its static methods discard
        // it.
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
        // Requires the weak reference to have been set first; a collected callback yields null.
        OrigoEndPointSetupCallback callback = endPointSetupCallbackRef.get();
        if (parity == 0) {
            throw null;
        }
        branchState = (branchCounter + 73) % 128;
        return callback;
    }

    public OrigoEndpointInfo getOrigoEndpointInfo() {
        int next = branchCounter + 53;
        int state = next % 128;
        branchState = state;
        int parity = next % 2;
        // Returns whatever setOrigoEndpointInfo stored last, or null if it was never called.
        OrigoEndpointInfo info = this.endpointInfo;
        if (parity == 0) {
            int trap = 55 / 0;
        }
        state += 95;
        branchCounter = state % 128;
        if (state % 2 != 0) {
            int trap = 56 / 0;
        }
        return info;
    }

    @Override
    public OrigoLocationHandle getOrigoLocationHandle() {
        // Built once and then cached; a reset to null by revoke or provisioning forces a rebuild
        // from storage.
        if (locationHandle == null) {
            float maxVolume = AudioTrack.getMaxVolume();
            char flagSeed = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            int flagOffset = KeyEvent.keyCodeFromString("") + 132;
            int flagLength = 16 - KeyEvent.keyCodeFromString("");
            Object[] flagKey = new Object[1];
            decodeString(flagSeed, flagOffset, flagLength, flagKey);
            // Nothing is built until the flag is set, so before provisioning this method returns
            // null.
            if (SdsStorage.isFlagSet(((String) flagKey[0]).intern())) {
                int next = branchState + 115;
                branchCounter = next % 128;
                String handleType;
                if (next % 2 != 0) {
                    char typeSeed = (char) (Gravity.getAbsoluteGravity(0, 0) + 43237);
                    int typeOffset = ViewConfiguration.getJumpTapTimeout() * 103 + 30203;
                    int typeLength = 27 >>> TextUtils.indexOf("", '\u001c', 1, 1);
                    Object[] typeKey = new Object[1];
                    decodeString(typeSeed, typeOffset, typeLength, typeKey);
                    // The stored handle type chooses between the device and reader handles; a null
                    // type leaves the cache empty.
                    handleType = SdsStorage.getString(((String) typeKey[0]).intern(), "");
                    if (handleType == null) {
                        return locationHandle;
                    }
                } else {
                    char typeSeed = (char) (43237 - Gravity.getAbsoluteGravity(0, 0));
                    int typeOffset = 1273 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    int typeLength = TextUtils.indexOf("", '0', 0, 0) + 17;
                    Object[] typeKey = new Object[1];
                    decodeString(typeSeed, typeOffset, typeLength, typeKey);
                    handleType = SdsStorage.getString(((String) typeKey[0]).intern(), "");
                    if (handleType == null) {
                        return locationHandle;
                    }
                }
                // Both handle kinds share one context that holds the Android context and this
                // session.
                LocationHandleContext handleContext = new LocationHandleContext(this.context, this);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char deviceSeed = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                int deviceOffset = Color.blue(0) + 1289;
                long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
                int deviceLength = 16 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1);
                Object[] deviceType = new Object[1];
                decodeString(deviceSeed, deviceOffset, deviceLength, deviceType);
                // Compared ignoring case, so a stored type that differs only in letter case still
                // selects the device handle.
                if (handleType.equalsIgnoreCase(((String) deviceType[0]).intern())) {
                    // Cached in the field, so later calls return the same device handle.
                    locationHandle = new OrigoDeviceLocationHandle(this.context, handleContext);
                } else {
                    char readerSeed = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 13419);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int readerOffset = 1305 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int readerLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 11;
                    Object[] readerType = new Object[1];
                    decodeString(readerSeed, readerOffset, readerLength, readerType);
                    // A type that differs from this reader name still gets one more chance against
                    // a second name below.
                    if (!handleType.equalsIgnoreCase(((String) readerType[0]).intern())) {
                        int nextReader = branchCounter + 41;
                        branchState = nextReader % 128;
                        if (nextReader % 2 == 0) {
                            char altSeed = (char) (android.os.Process.myPid() * 88);
                            int altOffset = 20074 - (ViewConfiguration.getTouchSlop() >>> 13);
                            float complexToFloat = TypedValue.complexToFloat(1);
                            int altLength = 69 % (complexToFloat > 2.0F ? 1 : complexToFloat == 2.0F ? 0 : -1);
                            Object[] altType = new Object[1];
                            decodeString(altSeed, altOffset, altLength, altType);
                            // A type matching neither name leaves the cache null, and this call
                            // returns null.
                            if (!handleType.equalsIgnoreCase(((String) altType[0]).intern())) {
                                return locationHandle;
                            }
                        } else {
                            char altSeed = (char) (android.os.Process.myPid() >> 22);
                            int altOffset = 1315 - (ViewConfiguration.getTouchSlop() >> 8);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            int altLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 20;
                            Object[] altType = new Object[1];
                            decodeString(altSeed, altOffset, altLength, altType);
                            if (!handleType.equalsIgnoreCase(((String) altType[0]).intern())) {
                                return locationHandle;
                            }
                        }
                    }
                    // Reached for either of the two matching names, so both map to the reader
                    // handle.
                    locationHandle = new OrigoReaderLocationHandle(this.context, handleContext);
                }
            }
        }
        // Null when the flag is unset or the stored type matched no known name.
        return locationHandle;
    }

    public AuthorizationRequestListener getOrigoSSOAuthorizationListener() {
        branchState = (branchCounter + 25) % 128;
        // Requires authorizationRequest to have run, since the reference starts null; a collected
        // listener yields null.
        AuthorizationRequestListener listener = authorizationRequestListenerRef.get();
        int next = branchCounter + 21;
        branchState = next % 128;
        if (next % 2 == 0) {
            int trap = 31 / 0;
        }
        return listener;
    }

    public OrigoWalletDataProvider getOrigoWalletDataProvider() {
        int next = branchState + 85;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Returns the provider built in the constructor, not a new one.
        return walletDataProvider;
    }

    public OrigoWalletSetupCallback getOrigoWalletSetupCallbackListener() {
        int next = branchState + 35;
        branchCounter = next % 128;
        int parity = next % 2;
        // Null until setupGoogleWallet has stored a callback, or after that callback has been
        // collected.
        OrigoWalletSetupCallback callback = walletSetupCallbackRef.get();
        if (parity != 0) {
            throw null;
        }
        branchState = (branchCounter + 25) % 128;
        return callback;
    }

    @Override
    public long getOtpCounter(OrigoMobileKey key) {
        try {
            // Same delegate-and-wrap pattern as generateOtp, but it returns the counter MobileKeys
            // keeps for the key.
            branchCounter = (branchState + 53) % 128;
            Logger log = logger;
            char messageSeed = (char) (36148 - (ViewConfiguration.getJumpTapTimeout() >> 16));
            float length = PointF.length(0.0F, 0.0F);
            int messageOffset = 870 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            int messageLength = TextUtils.getCapsMode("", 0, 0) + 43;
            Object[] message = new Object[1];
            decodeString(messageSeed, messageOffset, messageLength, message);
            log.debug(((String) message[0]).intern(), key);
            long otpCounter;
            try {
                otpCounter = mobileKeys.getOtpCounter(key.getAamsRef());
            } catch (MobileKeysException e) {
                throw new OrigoMobileKeysException(e);
            }
            int next = branchCounter + 15;
            branchState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return otpCounter;
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, leaves through rethrow$. The throw in front
            // means this path needs no return value.
            throw rethrow$(undeclared);
        }
    }

    @Override
    public String getSSOToken() {
        branchState = (branchCounter + 55) % 128;
        // Reads the shared token store directly; no network call is made here.
        String token = SsoTokenStore.getToken();
        int next = branchState + 125;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 67 / 0;
        }
        return token;
    }

    public void initOIPFlow(OrigoProvisionResponse origoProvisionResponse) {
        int next = branchCounter + 81;
        branchState = next % 128;
        // A set flag means an identity provider is already configured; the labelled block then
        // exits to the failure report after it.
        alreadyProvisioned: {
            if (next % 2 == 0) {
                char flagSeed = (char) (ViewConfiguration.getScrollDefaultDelay() * 56);
                int flagOffset = TextUtils.getOffsetBefore("", 1) * 12813;
                int flagLength = (android.os.Process.getThreadPriority(1) + 38 >>> 81) + 25;
                Object[] flagKey = new Object[1];
                decodeString(flagSeed, flagOffset, flagLength, flagKey);
                // When the flag is set, nothing is stored and the setup callback receives the
                // multiple-provider error instead.
                if (SdsStorage.isFlagSet(((String) flagKey[0]).intern())) {
                    break alreadyProvisioned;
                }
            } else {
                char flagSeed = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                int flagOffset = 132 - TextUtils.getOffsetBefore("", 0);
                int flagLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 16;
                Object[] flagKey = new Object[1];
                decodeString(flagSeed, flagOffset, flagLength, flagKey);
                if (SdsStorage.isFlagSet(((String) flagKey[0]).intern())) {
                    break alreadyProvisioned;
                }
            }
            // A null response returns silently, without any callback.
            if (origoProvisionResponse != null) {
                branchCounter = (branchState + 1) % 128;
                // Dropping the cached handle makes the call to getOrigoLocationHandle below
                // rebuild it from the values written next.
                locationHandle = null;
                // The positioning section supplies every value stored below except the
                // organization id.
                OrigoPositioningResponse origoPositioningResponse = origoProvisionResponse.getProvisioningData()
                        .getOrigoPositioningResponse();

                char apiKeySeed = (char) Gravity.getAbsoluteGravity(0, 0);
                long uptimeMillis = SystemClock.uptimeMillis();
                int apiKeyOffset = 1336 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                int apiKeyLength = 16 - (android.os.Process.myPid() >> 22);
                Object[] apiKeyName = new Object[1];
                decodeString(apiKeySeed, apiKeyOffset, apiKeyLength, apiKeyName);
                // Each value goes under its own decoded storage key; the location handle later
                // reads back the type written next.
                SdsStorage.putString(((String) apiKeyName[0]).intern(), origoPositioningResponse.getApiKey());

                char typeSeed = (char) (Color.alpha(0) + 43237);
                int typeOffset = TextUtils.indexOf("", '0', 0) + 1274;
                int typeLength = 16 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                Object[] typeName = new Object[1];
                decodeString(typeSeed, typeOffset, typeLength, typeName);
                SdsStorage.putString(((String) typeName[0]).intern(), origoPositioningResponse.getType());

                char trackingSeed = (char) View.resolveSize(0, 0);
                int trackingOffset = 1351 - View.resolveSizeAndState(0, 0, 0);
                int trackingLength = 16 - TextUtils.getOffsetBefore("", 0);
                Object[] trackingName = new Object[1];
                decodeString(trackingSeed, trackingOffset, trackingLength, trackingName);
                SdsStorage.putString(((String) trackingName[0]).intern(),
                        origoPositioningResponse.getDeviceTrackingId());

                char provisioningSeed = (char) (39415 - (android.os.Process.myTid() >> 22));
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int provisioningOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1367;
                long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
                int provisioningLength = (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1) + 16;
                Object[] provisioningName = new Object[1];
                decodeString(provisioningSeed, provisioningOffset, provisioningLength, provisioningName);
                SdsStorage.putString(((String) provisioningName[0]).intern(),
                        origoPositioningResponse.getProvisioningId());

                char organizationSeed = (char) (4660 - AndroidCharacter.getMirror('0'));
                int organizationOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1383;
                int organizationLength = 16 - View.getDefaultSize(0, 0);
                Object[] organizationName = new Object[1];
                decodeString(organizationSeed, organizationOffset, organizationLength, organizationName);
                // The organization id comes from the top-level response rather than from its
                // positioning section.
                SdsStorage.putString(((String) organizationName[0]).intern(), origoProvisionResponse.getOrganization().getId());

                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char syncTypeSeed = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                int syncTypeOffset = 1399 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                int syncTypeLength = 16 - Drawable.resolveOpacity(0, 0);
                Object[] syncTypeName = new Object[1];
                decodeString(syncTypeSeed, syncTypeOffset, syncTypeLength, syncTypeName);
                SdsStorage.putString(((String) syncTypeName[0]).intern(),
                        origoPositioningResponse.getSynchronization().getSyncType());

                char readIntervalSeed = (char) (2523 - AndroidCharacter.getMirror('0'));
                int readIntervalOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 1415;
                int readIntervalLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 16;
                Object[] readIntervalName = new Object[1];
                decodeString(readIntervalSeed, readIntervalOffset, readIntervalLength, readIntervalName);
                // Numeric synchronization settings are stored as numbers and text ones as strings,
                // matching the types their getters return.
                SdsStorage.putNumber(((String) readIntervalName[0]).intern(),
                        origoPositioningResponse.getSynchronization().getReadInterval());

                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                char frequencySeed = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
                int frequencyOffset = 1431 - TextUtils.getOffsetBefore("", 0);
                long uptimeMillis1 = SystemClock.uptimeMillis();
                int frequencyLength = (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1) + 15;
                Object[] frequencyName = new Object[1];
                decodeString(frequencySeed, frequencyOffset, frequencyLength, frequencyName);
                SdsStorage.putNumber(((String) frequencyName[0]).intern(),
                        origoPositioningResponse.getSynchronization().getFrequency());

                char retryAttemptSeed = (char) View.resolveSizeAndState(0, 0, 0);
                int retryAttemptOffset = 1447 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                int retryAttemptLength = 16 - Gravity.getAbsoluteGravity(0, 0);
                Object[] retryAttemptName = new Object[1];
                decodeString(retryAttemptSeed, retryAttemptOffset, retryAttemptLength, retryAttemptName);
                SdsStorage.putString(((String) retryAttemptName[0]).intern(),
                        origoPositioningResponse.getSynchronization().getRetryAttempt());

                long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                char retryIntervalSeed = (char) (1058 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1));
                long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
                int retryIntervalOffset = 1464 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1);
                float maxVolume = AudioTrack.getMaxVolume();
                int retryIntervalLength = 17 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                Object[] retryIntervalName = new Object[1];
                decodeString(retryIntervalSeed, retryIntervalOffset, retryIntervalLength, retryIntervalName);
                SdsStorage.putNumber(((String) retryIntervalName[0]).intern(),
                        origoPositioningResponse.getSynchronization().getRetryInterval());

                char timeDeltaSeed = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                int timeDeltaOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1479;
                int timeDeltaLength = (byte) KeyEvent.getModifierMetaStateMask() + 17;
                Object[] timeDeltaName = new Object[1];
                decodeString(timeDeltaSeed, timeDeltaOffset, timeDeltaLength, timeDeltaName);
                SdsStorage.putNumber(((String) timeDeltaName[0]).intern(),
                        origoPositioningResponse.getSynchronization().getDeviceTimeDelta());

                char siteIdsSeed = (char) TextUtils.getOffsetAfter("", 0);
                int siteIdsOffset = 1495 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                long uptimeMillis2 = SystemClock.uptimeMillis();
                int siteIdsLength = 17 - (uptimeMillis2 < 0L ? -1 : uptimeMillis2 == 0L ? 0 : 1);
                Object[] siteIdsName = new Object[1];
                decodeString(siteIdsSeed, siteIdsOffset, siteIdsLength, siteIdsName);
                // Site ids are stored as a list under a single key.
                SdsStorage.putList(((String) siteIdsName[0]).intern(), origoPositioningResponse.getSiteIds());

                // Marks the flow as done; this is the flag checked at the start
                char doneSeed = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                int doneOffset = ImageFormat.getBitsPerPixel(0) + 133;
                int doneLength = 15 - TextUtils.lastIndexOf("", '0');
                Object[] doneFlag = new Object[1];
                decodeString(doneSeed, doneOffset, doneLength, doneFlag);
                // Set only after every value is stored, so a failure part-way leaves the flag
                // clear and a retry repeats the flow.
                SdsStorage.setFlag(((String) doneFlag[0]).intern());

                // Rebuilds the handle from the freshly stored type, now that the flag that allows
                // building it is set.
                getOrigoLocationHandle();
                // Reports success under the code stored by prepareSetup, not under a value from
                // the response.
                OrigoMobileKeysApi.getInstance().handleIpRedeemSuccess(endpointId);
                // The weakly held setup callback must still be alive here, since its completion is
                // called without a null check.
                getOrigoEndPointSetupCallbackListener().handleMobileKeysTransactionCompleted();
                branchCounter = (branchState + 113) % 128;
            }
            return;
        }
        // Reached only through the labelled break, meaning a provider was already set up.
        getOrigoEndPointSetupCallbackListener()
                .onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.MULTIPLE_IDP_NOT_SUPPORTED_TEMPORARILY));
    }

    public void initProvision() {
        branchState = (branchCounter + 91) % 128;
        // An empty card list allows provisioning; one or more active cards ends in the
        // multiple-wallet error.
        if (listActiveGoogleWalletCards().size() == 0) {
            // The health check result arrives at ProvisionHealthCheckCallback, which holds this
            // object.
            walletHealthCheck(new ProvisionHealthCheckCallback(this));
            return;
        }
        // Reported through the stored setup callback, so prepareSetup must have run first.
        getOrigoEndPointSetupCallbackListener()
                .onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.MULTIPLE_WALLET_NOT_SUPPORTED));
        int next = branchCounter + 27;
        branchState = next % 128;
        if (next % 2 == 0) {
            int trap = 16 / 0;
        }
    }

    public boolean isAppInForeground() {
        int state = OrigoMobileKeysImpl.branchState;
        // The flag reflects the last lifecycle callback; before any arrives it is false.
        boolean foreground = this.active;
        int next = state + 87;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return foreground;
    }

    @Override
    public boolean isDeviceEnforcementEnabled() {
        branchCounter = (branchState + 23) % 128;
        boolean enabled = deviceEnforcement.a();
        branchState = (branchCounter + 49) % 128;
        return enabled;
    }

    protected boolean isUserPresent() {
        // Both checks always run; the user counts as present only when the host reports the device
        // unlocked and the keyguard is not locked.
        boolean deviceUnlocked = api.isDeviceUnlocked();
        boolean isDeviceLocked = isDeviceLocked();
        // Either condition alone is enough to report the user as absent.
        if (!deviceUnlocked || isDeviceLocked) {
            return false;
        }
        int i = flowIndex + 93;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            int unused = 60 / 0;
        }
        return true;
    }

    @Override
    public boolean isEndpointSetupComplete() {
        try {
            Object[] message = new Object[1];
            decodeString((char) (4983 - Color.red(0)), Color.blue(0) + 612,
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 32, message);
            logger.debug(((String) message[0]).intern());
            boolean complete;
            try {
                // MobileKeys is asked first; the storage flag and wallet cards are only consulted
                // when it reports no setup.
                if (!mobileKeys.isEndpointSetupComplete()) {
                    Object[] flagKey = new Object[1];
                    decodeString((char) (1 - Long.signum(SystemClock.elapsedRealtimeNanos())),
                            132 - TextUtils.indexOf("", "", 0, 0), 16 - Color.alpha(0), flagKey);
                    // A set flag counts as complete even without a MobileKeys endpoint.
                    if (SdsStorage.isFlagEnabled(((String) flagKey[0]).intern())) {
                        complete = true;
                    } else {
                        int i = flowCounter + 21;
                        flowIndex = i % 128;
                        if (i % 2 == 0) {
                            listActiveGoogleWalletCards().size();
                            throw null;
                        }
                        // At least one active wallet card also counts as complete; for example,
                        // with MobileKeys false, the flag unset and one card, the result is true.
                        complete = listActiveGoogleWalletCards().size() > 0;
                    }
                } else {
                    complete = true;
                }
            } catch (MobileKeysException e) {
                // The MobileKeys failure is wrapped and then escapes unchecked through the outer
                // handler.
                throw new OrigoMobileKeysException(e);
            }
            flowCounter = (flowIndex + 83) % 128;
            return complete;
        } catch (Throwable undeclared) {
            // The method declares no checked exception, so the wrapped exception passes through
            // this helper.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public ArrayList<OrigoProvisionResponse> listActiveGoogleWalletCards() {
        flowIndex = (flowCounter + 99) % 128;
        // The provider receives the current listener list on every call, so listeners added since
        // the last call take effect here.
        walletDataProvider.setCardStatusListeners(walletCardStatusListeners);
        // Active cards come from a static provider method, not from the instance field.
        ArrayList<OrigoProvisionResponse> activeCards = OrigoWalletDataProvider.getActiveCards();
        int i = flowIndex + 93;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return activeCards;
    }

    @Override
    public List<OrigoMobileKey> listMobileKeys() {
        try {
            float length = PointF.length(0.0F, 0.0F);
            Object[] message = new Object[1];
            decodeString((char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                    759 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    ExpandableListView.getPackedPositionChild(0L) + 24, message);
            logger.debug(((String) message[0]).intern());
            try {
                // A new list on every call, so callers may change it without affecting later
                // results.
                List<OrigoMobileKey> mobileKeysList = new ArrayList<>();
                // Keys from MobileKeys are listed only for a completed endpoint; otherwise this
                // part stays empty.
                if (mobileKeys.isEndpointSetupComplete()) {
                    int i = flowIndex + 117;
                    flowCounter = i % 128;
                    Iterator<MobileKey> iterator = mobileKeys.listMobileKeys().iterator();
                    if (i % 2 != 0) {
                        int unused = 38 / 0;
                    }
                    while (iterator.hasNext()) {
                        MobileKey mobileKey = iterator.next();
                        // Each MobileKey is wrapped in order, so the list keeps the order
                        // MobileKeys returned.
                        mobileKeysList.add(new OrigoMobileKey(mobileKey));
                        flowIndex = (flowCounter + 39) % 128;
                    }
                }

                Object[] flagKey = new Object[1];
                decodeString((char) View.MeasureSpec.getSize(0), 132 - View.MeasureSpec.getMode(0),
                        Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 16, flagKey);
                // The storage flag adds one more key after the MobileKeys keys; for example, two
                // keys plus the flag give three entries.
                if (SdsStorage.isFlagEnabled(((String) flagKey[0]).intern())) {
                    Object[] keyId = new Object[1];
                    decodeString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            Color.argb(0, 0, 0, 0) + 782, TextUtils.lastIndexOf("", '0') + 24, keyId);
                    // This extra entry is built from a decoded id string rather than from a
                    // MobileKey.
                    mobileKeysList.add(new OrigoMobileKey(((String) keyId[0]).intern()));
                    flowCounter = (flowIndex + 11) % 128;
                }
                // With no completed endpoint and no flag the result is an empty list, never null.
                return mobileKeysList;
            } catch (MobileKeysException e) {
                throw new OrigoMobileKeysException(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void onBackgroundState() {
        int i = flowIndex = (flowCounter + 57) % 128;
        // Read by isAppInForeground; no other state changes on backgrounding.
        active = false;
        flowCounter = (i + 111) % 128;
    }

    @Override
    public void onForegroundState() {
        int i = flowIndex + 109;
        flowCounter = i % 128;
        // Marks the app visible for isAppInForeground.
        active = true;
    }

    @Override
    public void onRevoke() {
        // Only the cached handle is dropped; the stored positioning values remain, so the next
        // getOrigoLocationHandle rebuilds it from them.
        locationHandle = null;
        int i = flowCounter + 67;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void onScreenOff() {
        int i = flowIndex + 79;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            readerScanPolicy.shouldStopScanOnScreenOff();
            throw null;
        }
        // Scanning stops only when the scan policy asks for it; otherwise the screen-off event is
        // ignored.
        if (readerScanPolicy.shouldStopScanOnScreenOff()) {
            // Stops scanning on the shared reader controller held by the API singleton.
            OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController().stopScanning();
            flowCounter = (flowIndex + 47) % 128;
        }
    }

    @Override
    public OrigoReaderSession openReaderSession() throws OrigoMobileKeysException {
        flowIndex = (flowCounter + 13) % 128;
        Object[] message = new Object[1];
        decodeString((char) (KeyEvent.getMaxKeyCode() >> 16),
                707 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
                Drawable.resolveOpacity(0, 0) + 26, message);
        logger.debug(((String) message[0]).intern());
        dynamicGuards.invokeHookDetectionGuard();
        OrigoReaderSession session;
        try {
            // The cast assumes MobileKeys returns an OrigoReaderSession; any other session type
            // fails with a ClassCastException instead of an OrigoMobileKeysException.
            session = (OrigoReaderSession) mobileKeys.openReaderSession();
        } catch (MobileKeysException e) {
            throw new OrigoMobileKeysException(e);
        }
        flowCounter = (flowIndex + 81) % 128;
        return session;
    }

    @Override
    public com.assaabloy.seos.access.Session openSeosAccessApiSession(SessionParameters parameters) throws OrigoMobileKeysException {
        flowIndex = (flowCounter + 79) % 128;
        Object[] message = new Object[1];
        decodeString((char) (12633 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                Long.signum(SystemClock.elapsedRealtime()) + 643,
                64 - View.resolveSizeAndState(0, 0, 0), message);
        logger.debug(((String) message[0]).intern(), parameters);
        dynamicGuards.invokeHookDetectionGuard();
        Session session;
        try {
            // The session parameters are passed to MobileKeys unchanged.
            session = mobileKeys.openSeosAccessApiSession(parameters);
        } catch (MobileKeysException e) {
            throw new OrigoMobileKeysException(e);
        }
        int i = flowIndex + 25;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            int unused = 38 / 0;
        }
        return session;
    }

    public void reInitiateWalletProvisioning(String referenceNumber) {
        int i = flowCounter + 113;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            getOrigoEndPointSetupCallbackListener();
            throw null;
        }
        // Read from the weak reference, so it can be null if the setup callback was collected.
        OrigoEndPointSetupCallback callback = getOrigoEndPointSetupCallbackListener();
        // A missing callback is logged at error level but not treated as fatal; the request below
        // is still made with a null callback.
        if (callback == null) {
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] errorMessage = new Object[1];
            decodeString((char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                    1510 - TextUtils.lastIndexOf("", '0'),
                    91 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)), errorMessage);
            logger.error(((String) errorMessage[0]).intern());
            flowIndex = (flowCounter + 53) % 128;
        }
        Object[] message = new Object[1];
        decodeString((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), 1603 - View.getDefaultSize(0, 0),
                40 - Long.signum(android.os.Process.getElapsedCpuTime()), message);
        // Reading applicationProperties.length requires prepareSetup to have set the array.
        logger.debug(((String) message[0]).intern(), endpointId, referenceNumber, applicationProperties.length);
        // The stored endpointId and applicationProperties are used, so they must be set before
        // this call.
        walletDataProvider.requestProvisioning(endpointId, referenceNumber, callback, applicationProperties);
    }

    @Override
    public void removeListener(OrigoMobileKeysListener listener) {
        flowCounter = (flowIndex + 119) % 128;
        Object[] message = new Object[1];
        decodeString((char) (android.os.Process.myPid() >> 22), 1049 - (ViewConfiguration.getTapTimeout() >> 16),
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 55, message);
        logger.debug(((String) message[0]).intern(), listener);
        // Unregisters from MobileKeys first, then from the local mirror, the reverse of
        // addListener.
        mobileKeys.removeListener(listener);
        mobileKeysListeners.remove(listener);
        int i = flowCounter + 103;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void removeWalletCardStatusListener(OrigoWalletCardStatusListener listener) {
        flowCounter = (flowIndex + 125) % 128;
        Object[] message = new Object[1];
        decodeString((char) (1 - Long.signum(SystemClock.elapsedRealtime())),
                1183 - ExpandableListView.getPackedPositionGroup(0L), TextUtils.getOffsetBefore("", 0) + 82, message);
        logger.debug(((String) message[0]).intern(), listener);
        // Removes only the first equal entry, so a listener added twice needs two removals.
        walletCardStatusListeners.remove(listener);
        flowIndex = (flowCounter + 99) % 128;
    }

    @Override
    public void requestPass(CreatePassRequestListener listener) {
        int i = flowIndex + 65;
        flowCounter = i % 128;
        int parity = i % 2;
        // The pass request result goes to the listener, not to this method's caller.
        passRequestHandler.requestPass(listener);
        if (parity != 0) {
            int unused = 43 / 0;
        }
        int next = flowIndex + 105;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            int unused = 26 / 0;
        }
    }

    @Override
    public void scheduleReadback() {
        flowIndex = (flowCounter + 25) % 128;
        Object[] message = new Object[1];
        decodeString((char) TextUtils.getCapsMode("", 0, 0), 733 - TextUtils.indexOf("", '0', 0),
                Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 24, message);
        logger.debug(((String) message[0]).intern());
        // Forwards the readback request to MobileKeys after logging.
        mobileKeys.scheduleReadback();
        int i = flowCounter + 117;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public void setOrigoEndPointSetupCallbackWeakReference(OrigoEndPointSetupCallback callback) {
        // Replaces any earlier callback; the old one is no longer reachable through this object.
        endPointSetupCallbackRef = new WeakReference<>(callback);
        int i = flowIndex + 13;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            int unused = 73 / 0;
        }
    }

    public void setOrigoEndpointInfo(OrigoEndpointInfo oi) {
        int i = flowCounter = (flowIndex + 103) % 128;
        // Stores the info for getOrigoEndpointInfo; getEndpointInfo is unaffected.
        this.endpointInfo = oi;
        flowIndex = (i + 97) % 128;
    }

    @Override
    public void setupGoogleWallet(OrigoWalletSetupCallback setupCallback) {
        // Stored weakly before resuming, so a resumed provision can already look the callback up.
        walletSetupCallbackRef = new WeakReference<>(setupCallback);
        // Continues any provisioning left pending in the wallet provider instead of starting a new
        // one.
        walletDataProvider.resumePendingProvision();
        flowIndex = (flowCounter + 57) % 128;
    }

    @Override
    public void trackEvent(String identifier, String data) {
        flowIndex = (flowCounter + 45) % 128;
        float minVolume = AudioTrack.getMinVolume();
        float length = PointF.length(0.0F, 0.0F);
        Object[] eventName = new Object[1];
        decodeString((char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1658,
                22 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), eventName);
        // Only one decoded event name is forwarded; other identifiers are ignored, and
        // Objects.equals lets a null identifier pass without failure.
        if (Objects.equals(identifier, ((String) eventName[0]).intern())) {
            OrigoMobileKeysApi.getInstance().handleAppEvent(data);
        }
        int i = flowIndex + 41;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void unregisterEndpoint(OrigoMobileKeysProgressCallback origoMobileKeysProgressCallback) {
        // The guard runs before unregistering, so detection stops the teardown before MobileKeys
        // is called.
        this.dynamicGuards.invokeHookDetectionGuard();
        char key = (char) (4785 - Gravity.getAbsoluteGravity(0, 0));
        long uptimeMillis = SystemClock.uptimeMillis();
        int offset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 552;
        int length = (android.os.Process.myTid() >> 22) + 59;
        Object[] out = new Object[1];
        decodeString(key, offset, length, out);
        this.logger.debug(((String) out[0]).intern(), origoMobileKeysProgressCallback);
        // Each outcome is logged and then forwarded wrapped; a completed unregistration first
        // notifies this object.
        this.mobileKeys.unregisterEndpoint(new MobileKeysProgressCallback() {
            private static byte[] nameBytes = null;
            private static int nameSeed;
            private static char[] alphabet;
            private static char gridKey;

            static {
                // initTables fills the name table, while the grid alphabet and its key char are
                // set after it.
                nameSeed = 0;
                initTables();
                alphabet = new char[]{};
                gridKey = '\ue5dc';
            }

            // Rethrows any throwable unchanged without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
                // The cast to T is unchecked, so any throwable leaves as if unchecked.
                throw (T) throwable;
            }

            // Decodes an obfuscated log message with a digraph substitution over the alphabet grid.
            private static void decode(int length, String encoded, byte shift, Object[] out) {
                // Output positions line up with input positions, so the input must hold at least
                // length chars.
                char[] source = encoded != null ? encoded.toCharArray() : null;
                CipherState state = new CipherState();
                char[] grid = alphabet;
                // Each grid char is mapped through a reflective static call before use, so the
                // grid itself is never used raw.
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
                            // Mapping one char at a time keeps the mapped grid the same size as
                            // the original.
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
                // The grid width comes from the key char passed through the same mapping call.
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
                // An odd length leaves one unpaired last char, which is decoded alone by
                // subtracting the shift.
                if (length % 2 != 0) {
                    pairEnd = length - 1;
                    result[pairEnd] = (char) (source[pairEnd] - shift);
                } else {
                    pairEnd = length;
                }
                // Pairs are processed only when at least two chars remain before pairEnd.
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
                        // Two equal chars are not looked up in the grid; each is simply shifted
                        // down.
                        if (first == second) {
                            result[pos] = (char) (first - shift);
                            pos++;
                            result[pos] = (char) (second - shift);
                        } else {
                            Map<Integer, Object> cache;
                            int resolvedColumn;
                            try {
                                // The reflective call reads and fills row and column fields of the
                                // shared state for both chars, and returns a column value.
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
                                // The returned column decides which of the three placement rules
                                // below applies.
                                resolvedColumn = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw rethrow(cause);
                                }
                                throw rethrow(t);
                            }
                            int secondColumn = state.secondColumn;
                            // When it matches the second char's column, the first output char
                            // comes from a second reflective index.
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
                                // The second output is taken straight from the second char's row
                                // and column.
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                int at = state.position;
                                result[at] = grid[firstIndex];
                                result[at + 1] = grid[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // Chars in the same row each move one column left with wraparound;
                                // with width 5, column 0 becomes 4.
                                if (firstRow == secondRow) {
                                    int firstColumn = state.firstColumn = (state.firstColumn + width - 1) % width;
                                    int shiftedColumn = state.secondColumn = (secondColumn + width - 1) % width;
                                    int at = state.position;
                                    result[at] = grid[firstRow * width + firstColumn];
                                    result[at + 1] = grid[secondRow * width + shiftedColumn];
                                } else {
                                    // Otherwise the columns are swapped: chars at row 1 column 3
                                    // and row 2 column 0 become row 1 column 0 and row 2 column 3.
                                    int secondIndex = secondRow * width + state.firstColumn;
                                    int at = state.position;
                                    result[at] = grid[firstRow * width + secondColumn];
                                    result[at + 1] = grid[secondIndex];
                                }
                            }
                        }
                        // Advances by a full pair, so an odd last char is never read as part of a
                        // pair.
                        state.position += 2;
                    }
                }
                // XOR with a fixed mask is the last step and applies to every output char,
                // including the unpaired one.
                for (int k = 0; k < length; k++) {
                    result[k] ^= 0x359a;
                }
                out[0] = new String(result);
            }

            // Builds a reflective method name from the name table.
            private static void buildName(byte base, short count, byte offset, Object[] out) {
                // Builds 1 minus 4 times count bytes, adding each table byte to the previous
                // value; a count of 0 yields just the base-derived byte.
                int index = 4 - offset * 4;
                byte[] table = nameBytes;
                int value = base + 107;
                int size = 1 - count * 4;
                byte[] bytes = new byte[size];
                int written;
                // With no table, the start index and value shift instead of reading from the
                // table.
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
                    // Additive accumulation, so each name byte depends on every earlier table byte
                    // read.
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
                // This object is told about the unregistration before the caller, so its own
                // cleanup runs first.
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
                // The stack trace goes to the log as text, and the caller receives the exception
                // wrapped.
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
                // Every progress event reaches the caller wrapped; unlike endpointUpdate, none is
                // counted.
                origoMobileKeysProgressCallback.handleMobileKeysTransactionProgress(new OrigoProgressEvent(progressEvent));
            }
        });
    }

    @Override
    public void viewInGoogleWallet(String str) {
        // Delegates directly to the wallet provider built in the constructor.
        this.walletDataProvider.openWalletFor(str);
    }

    @Override
    public void walletHealthCheck(OrigoWalletHealthCallback origoWalletHealthCallback) {
        WalletHealthChecker.Support support = WalletHealthChecker.support;
        // prepare must run before check, which receives the caller's callback for the result.
        WalletHealthChecker.Support.prepare();
        WalletHealthChecker.check(this.context, origoWalletHealthCallback);
    }

    final void routeProvisioning(OrigoMobileKeys.Target target, OrigoProvisionResponse origoProvisionResponse) {
        // Routes a provisioning result by target: OIP stores positioning data, the wallet target
        // only reports readiness, and any other target is ignored.
        if (target == OrigoMobileKeys.Target.OIP) {
            initOIPFlow(origoProvisionResponse);
        } else if (target == OrigoMobileKeys.Target.GOOGLE_WALLET) {
            // Uses the weakly held setup callback, so prepareSetup must have stored it.
            getOrigoEndPointSetupCallbackListener().onWalletSetupReady();
        }
    }

    final void issueMobileKeyEvents(int numberOfKeys) {
        // One issue event per key counted in endpointUpdate; a count of zero does nothing.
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
        // The decoded name is used as a system service name and the result cast to
        // KeyguardManager; a null service would fail here.
        return ((KeyguardManager) this.context.getSystemService(((String) out[0]).intern())).isKeyguardLocked();
    }

    final void revokeKeyEvents(int numberOfKeys) {
        // Mirrors issueMobileKeyEvents but emits revoke events.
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
        // Called from the constructor and from releaseSession.
        this.api.reset();
    }

    final void handleSetupError(OrigoEndpointSetupErrorResponse origoEndpointSetupErrorResponse, String str) {
        // The switch map turns the status ordinal into a case number; statuses missing from the
        // map read 0 and take the default branch.
        switch (SwitchMaps.$SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus[origoEndpointSetupErrorResponse.getStatus().ordinal()]) {
            case 1:
                // A reference number lets provisioning be requested again with the code and
                // properties stored by prepareSetup.
                if (str != null) {
                    callSequence = (callSequenceNext + 95) % 128;
                    this.walletDataProvider.requestProvisioning(this.endpointId, str, getOrigoEndPointSetupCallbackListener(), this.applicationProperties);
                    callSequence = (callSequenceNext + 121) % 128;
                    return;
                }
                // Without a reference number, the result is reported as an unknown error.
                getOrigoEndPointSetupCallbackListener().onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.UNKNOWN_ERROR));
                return;
            case 2:
                // For this status the wallet app is opened instead of reporting a failure.
                this.walletDataProvider.launchWallet();
                return;
            default:
                // Every other status is handed to the setup callback unchanged.
                getOrigoEndPointSetupCallbackListener().onRedeemSetupFailed(origoEndpointSetupErrorResponse);
                return;
        }
    }

    private boolean prepareSetup(OrigoEndPointSetupCallback origoEndPointSetupCallback, String str, OrigoApplicationProperty... origoApplicationPropertyArr) {
        // Each call overwrites the callback, code and properties, so only the latest setup can be
        // resumed or reported.
        this.endPointSetupCallbackRef = new WeakReference<>(origoEndPointSetupCallback);
        this.endpointId = str;
        // The endpointSetup callers pass no properties here, so this becomes an empty array rather
        // than null.
        this.applicationProperties = origoApplicationPropertyArr;
        // Codes of three characters or fewer are rejected as invalid invitations.
        if (str.length() > 3) {
            // The third character of the code selects the region
            char upperCase = Character.toUpperCase(str.charAt(2));
            if (upperCase == 'B') {
                int i = callSequence + 29;
                callSequenceNext = i % 128;
                if (i % 2 == 0) {
                    OrigoEnvironment.setRegionCode("B");
                    throw null;
                }
                OrigoEnvironment.setRegionCode("B");
                callSequenceNext = (callSequence + 73) % 128;
            } else if (upperCase == 'C') {
                OrigoEnvironment.setRegionCode("C");
            } else {
                OrigoEnvironment.setRegionCode("A");
            }
            // The environment is parsed before storage is read, so an unparsable code falls back
            // to 8.
            int parseEnvironment = parseEnvironment(str);
            Logger logger2 = this.logger;
            char c = (char) (42346 - (ViewConfiguration.getTouchSlop() >> 8));
            int windowTouchSlop = 297 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            int lastIndexOf = 18 - TextUtils.lastIndexOf("", '0', 0, 0);
            Object[] objArr = new Object[1];
            decodeString(c, windowTouchSlop, lastIndexOf, objArr);
            logger2.debug(((String) objArr[0]).intern(), Integer.valueOf(parseEnvironment));
            boolean setupComplete;
            try {
                if (false) {
                    throw (OrigoMobileKeysException) null;
                }
                // Setup state is needed only for the mismatch rule below; a failure counts as not
                // set up.
                setupComplete = isEndpointSetupComplete();
            } catch (OrigoMobileKeysException e) {
                char alpha = (char) Color.alpha(0);
                int measuredStates = View.combineMeasuredStates(0, 0) + 316;
                int indexOf = TextUtils.indexOf("", '0', 0, 0) + 25;
                Object[] objArr2 = new Object[1];
                decodeString(alpha, measuredStates, indexOf, objArr2);
                this.logger.debug(((String) objArr2[0]).intern(), e.getCauseMessage());
                setupComplete = false;
            }
            // The first setup ever stores the parsed environment; later setups compare against
            // what is stored.
            if (getStoredEnvironment() == -1) {
                // The stored value is raised to the minimum, so what is read back can differ from
                // the parsed value.
                storeEnvironmentCode(parseEnvironment);
                callSequence = (callSequenceNext + 77) % 128;
            } else if (parseEnvironment >= 8 && getStoredEnvironment() != parseEnvironment && setupComplete) {
                origoEndPointSetupCallback.onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.ORIGO_ENVIRONMENT_MISMATCH_ERROR));
                return false;
            }
            // The network client always gets the stored environment, not the one parsed from this
            // code.
            NetworkClient.getInstance().setEnvironment(getStoredEnvironment());
            return true;
        }
        // Also reached for empty codes, so the callback is told in every rejected case.
        origoEndPointSetupCallback.onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.INVALID_INVITATION_CODE));
        return false;
    }

    @Override
    public void endpointSetup(OrigoEndPointSetupCallback origoEndPointSetupCallback, String str, OrigoMobileKeys.Target target, OrigoApplicationProperty... origoApplicationPropertyArr) {
        // Case numbers come from the target switch map: 1 default, 2 SDK, 3 wallet, 4 OIP.
        switch (SwitchMaps.$SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target[target.ordinal()]) {
            case 1:
                // Only newer environments use the provisioning flow; older codes fall back to the
                // legacy three-argument endpointSetup.
                if (OrigoEnvironment.environmentFromCode(str) >= 8) {
                    callSequenceNext = (callSequence + 105) % 128;
                    // A false result means the callback has already been told why, so this method
                    // just returns.
                    if (!prepareSetup(origoEndPointSetupCallback, str)) {
                        return;
                    }
                    // An existing wallet card for the code skips provisioning and reports
                    // readiness at once.
                    if (this.walletDataProvider.refreshCard(str)) {
                        origoEndPointSetupCallback.onWalletSetupReady();
                        return;
                    }
                    // Provisioning results return through ProvisionResultCallback, which holds
                    // this object.
                    this.provisioning.startEndpointSetup(str, "", origoEndPointSetupCallback, origoApplicationPropertyArr, new ProvisionResultCallback(this));
                    int i = callSequence + 81;
                    callSequenceNext = i % 128;
                    if (i % 2 == 0) {
                        throw null;
                    }
                    return;
                }
                // Overload resolution picks the three-argument endpointSetup, which applies its
                // own version checks.
                endpointSetup(origoEndPointSetupCallback, str, origoApplicationPropertyArr);
                return;
            case 2:
                // The SDK target always takes the legacy path, whatever the environment.
                endpointSetup(origoEndPointSetupCallback, str, origoApplicationPropertyArr);
                return;
            case 3:
                // The wallet target supports only environments of 8 or more and reports a mismatch
                // for older codes.
                if (OrigoEnvironment.environmentFromCode(str) >= 8) {
                    if (!prepareSetup(origoEndPointSetupCallback, str)) {
                        return;
                    }
                    if (this.walletDataProvider.refreshCard(str)) {
                        getOrigoEndPointSetupCallbackListener().onWalletSetupReady();
                        return;
                    }
                    // No card exists yet, so initProvision checks for competing wallet cards
                    // before provisioning.
                    initProvision();
                    return;
                }
                // Older environments fail here without prepareSetup, so nothing is stored for
                // them.
                origoEndPointSetupCallback.onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.ORIGO_ENVIRONMENT_MISMATCH_ERROR));
                return;
            case 4:
                {
                    // OIP runs prepareSetup with no environment gate, so the code still needs at
                    // least four characters.
                    if (!prepareSetup(origoEndPointSetupCallback, str)) {
                        return;
                    }
                    char c = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                    int bitsPerPixel = ImageFormat.getBitsPerPixel(0) + 133;
                    float length = PointF.length(0.0F, 0.0F);
                    int lengthSign = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 16;
                    Object[] objArr = new Object[1];
                    decodeString(c, bitsPerPixel, lengthSign, objArr);
                    // Only one identity provider may be set up at a time
                    if (!SdsStorage.contains(((String) objArr[0]).intern())) {
                        getOrigoDataProvider();
                        // Positioning data is sent only when storage lacks the decoded key; the
                        // result arrives at IdentityCallback.
                        OrigoDataProvider.sendPositioningData(this.context, str, OrigoMobileKeysApi.getInstance().getApplicationId(), new IdentityCallback(this, str, origoEndPointSetupCallback));
                        return;
                    }
                    // This error reaches the callback stored by prepareSetup, which is the same
                    // callback passed in.
                    getOrigoEndPointSetupCallbackListener().onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.MULTIPLE_IDP_NOT_SUPPORTED_TEMPORARILY));
                    break;
                }
            default:
                // Targets missing from the map read 0 and do nothing.
                break;
        }
        callSequenceNext = (callSequence + 53) % 128;
    }

    final void handleTarget(OrigoMobileKeys.Target target, OrigoProvisionResponse origoProvisionResponse) {
        callSequenceNext = (callSequence + 119) % 128;
        // Same routing as routeProvisioning: OIP stores positioning data, the wallet target only
        // reports readiness, and any other target is ignored.
        if (target == OrigoMobileKeys.Target.OIP) {
            initOIPFlow(origoProvisionResponse);
            return;
        }
        if (target == OrigoMobileKeys.Target.GOOGLE_WALLET) {
            callSequence = (callSequenceNext + 61) % 128;
            // Reports through the stored weak callback, which must still be alive.
            getOrigoEndPointSetupCallbackListener().onWalletSetupReady();
        }
    }

    final void releaseSession() {
        // Resets the host API and clears the tracked session, and may stop reader scanning
        // afterwards.
        int i = callSequenceNext + 25;
        callSequence = i % 128;
        if (i % 2 != 0) {
            resetApiState();
            boolean isSessionActive = apiListener.isSessionActive();
            apiListener.clearSession();
            int i2 = 76 / 0;
            if (isSessionActive) {
                callSequenceNext = (callSequence + 31) % 128;
                return;
            }
        } else {
            // The host API is reset before the session state is read, so the reset happens in
            // every case.
            resetApiState();
            boolean isSessionActive2 = apiListener.isSessionActive();
            apiListener.clearSession();
            // A session that was active before clearing ends the method here, with no scan check.
            if (isSessionActive2) {
                callSequenceNext = (callSequence + 31) % 128;
                return;
            }
        }
        // Checked after clearSession, so it depends on what clearing left active.
        if (apiListener.isSessionActive()) {
            int i3 = callSequence + 15;
            callSequenceNext = i3 % 128;
            if (i3 % 2 == 0) {
                isUserPresent();
                throw null;
            }
            // Scanning stops only when the user is not present, meaning the device is locked or
            // not reported unlocked.
            if (!isUserPresent()) {
                OrigoReaderConnectionController origiReaderConnectionController = OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();
                // Fails fast with a NullPointerException if the API has no reader controller.
                Objects.requireNonNull(origiReaderConnectionController);
                origiReaderConnectionController.stopScanning();
            }
        }
        callSequenceNext = (callSequence + 31) % 128;
    }

    // Stores the environment, never below the minimum for the active branch
    private static void storeEnvironmentCode(int environmentCode) {
        // Picks a storage key and a minimum by parity, then stores the larger of the code and that
        // minimum.
        int i = callSequence + 27;
        callSequenceNext = i % 128;
        String key;
        int minimum;
        if (i % 2 == 0) {
            float minVolume = AudioTrack.getMinVolume();
            char minVolumeSign = (char) ((minVolume > 1.0F ? 1 : minVolume == 1.0F ? 0 : -1) + 58839);
            int mirror = 22144 / AndroidCharacter.getMirror('Z');
            int maximumFlingVelocity = 30 << (ViewConfiguration.getMaximumFlingVelocity() << 64);
            Object[] objArr = new Object[1];
            decodeString(minVolumeSign, mirror, maximumFlingVelocity, objArr);
            key = ((String) objArr[0]).intern();
            minimum = 94;
        } else {
            float minVolume = AudioTrack.getMinVolume();
            char minVolumeSign = (char) (58839 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
            int mirror = AndroidCharacter.getMirror('0') + 1651;
            int maximumFlingVelocity = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16;
            Object[] objArr = new Object[1];
            decodeString(minVolumeSign, mirror, maximumFlingVelocity, objArr);
            key = ((String) objArr[0]).intern();
            minimum = 8;
        }
        // With minimum 8, a parsed 5 is stored as 8 and a parsed 12 stays 12.
        SdsStorage.put(key, Math.max(environmentCode, minimum));
    }

    // The environment is the high nibble of the first decoded byte of the code; 8 when it cannot be read
    private static int parseEnvironment(String str) {
        // Returns the high nibble of the first decoded byte for codes that pass the marker check,
        // and 8 otherwise.
        int i = callSequence + 57;
        callSequenceNext = i % 128;
        if (i % 2 == 0) {
            TextUtils.isEmpty(str);
            throw null;
        }
        // TextUtils.isEmpty treats null as empty, so a null code also yields 8.
        if (!TextUtils.isEmpty(str)) {
            char metaState = (char) KeyEvent.normalizeMetaState(0);
            int rgb = -16775536 - Color.rgb(0, 0, 0);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int complexToFractionSign = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 18;
            Object[] objArr = new Object[1];
            decodeString(metaState, rgb, complexToFractionSign, objArr);
            // Codes containing the decoded marker are not parsed and fall through to the default.
            if (!str.contains(((String) objArr[0]).intern())) {
                callSequenceNext = (callSequence + 111) % 128;
                char minimumFlingVelocity = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 12202);
                int resolveSize = 1698 - View.resolveSize(0, 0);
                int measuredStates = 1 - View.combineMeasuredStates(0, 0);
                Object[] objArr2 = new Object[1];
                decodeString(minimumFlingVelocity, resolveSize, measuredStates, objArr2);
                // The mask keeps the value in 0 to 15 even for a negative byte; a first byte of
                // 0x9C gives (0x9C & 0xF0) >> 4, which is 9.
                return (ProvisionCodec.decode(str.replace(((String) objArr2[0]).intern(), ""))[0] & 0xf0) >> 4;
            }
        }
        callSequenceNext = (callSequence + 119) % 128;
        // 8 is the value used whenever the code cannot be parsed.
        return 8;
    }

    private static int getStoredEnvironment() {
        callSequence = (callSequenceNext + 115) % 128;
        char indexOf = (char) (TextUtils.indexOf("", '0', 0) + 58840);
        int packedPositionChild = ExpandableListView.getPackedPositionChild(0L) + 1700;
        int indexOf2 = TextUtils.indexOf("", "") + 16;
        Object[] objArr = new Object[1];
        decodeString(indexOf, packedPositionChild, indexOf2, objArr);
        // -1 when nothing is stored, which callers treat as no environment chosen yet.
        int stored = SdsStorage.getInt(((String) objArr[0]).intern(), -1);
        int i = callSequence + 49;
        callSequenceNext = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return stored;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked throwable passes with
        // no throws clause; the return type lets callers write throw rethrow$(x) so the path ends
        // in a throw.
        throw (T) thrown;
    }

    final void handleProvisionResult(String invitationCode, OrigoEndPointSetupCallback origoEndPointSetupCallback, OrigoMobileKeysApiErrorCode code, Object resultObj, String message) {
        // Handles a provisioning result like initOIPFlow but without the already-provisioned
        // check, reporting success to the passed callback and failure to the stored one.
        callSequence = (callSequenceNext + 105) % 128;
        // Only ORIGO_NO_ERROR is treated as success; every other code takes the failure branch.
        if (code.equals(OrigoMobileKeysApiErrorCode.ORIGO_NO_ERROR)) {
            OrigoProvisionResponse response = (OrigoProvisionResponse) resultObj;
            // A successful call with a null response notifies no one.
            if (response != null) {
                // Cleared before storing, so the call to getOrigoLocationHandle below rebuilds
                // from the new values.
                this.locationHandle = null;
                OrigoPositioningResponse positioningResponse = response.getProvisioningData().getOrigoPositioningResponse();
                float complexToFloat = TypedValue.complexToFloat(0);
                char complexToFloatSign = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int elapsedCpuTimeSign = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1334;
                int normalizeMetaState = 16 - KeyEvent.normalizeMetaState(0);
                Object[] objArr = new Object[1];
                decodeString(complexToFloatSign, elapsedCpuTimeSign, normalizeMetaState, objArr);
                // Same key and value order as initOIPFlow, using the plain put methods on storage.
                SdsStorage.put(((String) objArr[0]).intern(), positioningResponse.getApiKey());
                char offsetAfter = (char) (TextUtils.getOffsetAfter("", 0) + 43237);
                int mode = View.MeasureSpec.getMode(0) + 1273;
                int mirror = 64 - AndroidCharacter.getMirror('0');
                Object[] objArr2 = new Object[1];
                decodeString(offsetAfter, mode, mirror, objArr2);
                SdsStorage.put(((String) objArr2[0]).intern(), positioningResponse.getType());
                char pid = (char) (android.os.Process.myPid() >> 22);
                int pressedStateDuration = 1351 - (ViewConfiguration.getPressedStateDuration() >> 16);
                int longPressTimeout = 16 - (ViewConfiguration.getLongPressTimeout() >> 16);
                Object[] objArr3 = new Object[1];
                decodeString(pid, pressedStateDuration, longPressTimeout, objArr3);
                SdsStorage.put(((String) objArr3[0]).intern(), positioningResponse.getDeviceTrackingId());
                char resolveOpacity = (char) (Drawable.resolveOpacity(0, 0) + 39415);
                int tapTimeout = 1367 - (ViewConfiguration.getTapTimeout() >> 16);
                float complexToFloat2 = TypedValue.complexToFloat(0);
                int complexToFloatSign2 = 16 - (complexToFloat2 > 0.0F ? 1 : complexToFloat2 == 0.0F ? 0 : -1);
                Object[] objArr4 = new Object[1];
                decodeString(resolveOpacity, tapTimeout, complexToFloatSign2, objArr4);
                SdsStorage.put(((String) objArr4[0]).intern(), positioningResponse.getProvisioningId());
                char indexOf = (char) (4611 - TextUtils.indexOf("", '0', 0, 0));
                int capsMode = TextUtils.getCapsMode("", 0, 0) + 1383;
                int pid2 = (android.os.Process.myPid() >> 22) + 16;
                Object[] objArr5 = new Object[1];
                decodeString(indexOf, capsMode, pid2, objArr5);
                SdsStorage.put(((String) objArr5[0]).intern(), response.getOrganization().getId());
                char resolveSizeAndState = (char) View.resolveSizeAndState(0, 0, 0);
                int indexOf2 = 1399 - TextUtils.indexOf("", "");
                int indexOf3 = TextUtils.indexOf("", "") + 16;
                Object[] objArr6 = new Object[1];
                decodeString(resolveSizeAndState, indexOf2, indexOf3, objArr6);
                SdsStorage.put(((String) objArr6[0]).intern(), positioningResponse.getSynchronization().getSyncType());
                char deadChar = (char) (2475 - KeyEvent.getDeadChar(0, 0));
                int keyRepeatTimeout = 1415 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                int tapTimeout2 = (ViewConfiguration.getTapTimeout() >> 16) + 16;
                Object[] objArr7 = new Object[1];
                decodeString(deadChar, keyRepeatTimeout, tapTimeout2, objArr7);
                // Numeric synchronization values use putLong here and putNumber in initOIPFlow.
                SdsStorage.putLong(((String) objArr7[0]).intern(), positioningResponse.getSynchronization().getReadInterval());
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                char complexToFractionSign = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                int doubleTapTimeout = 1431 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int scrollFrictionSign = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 15;
                Object[] objArr8 = new Object[1];
                decodeString(complexToFractionSign, doubleTapTimeout, scrollFrictionSign, objArr8);
                SdsStorage.putLong(((String) objArr8[0]).intern(), positioningResponse.getSynchronization().getFrequency());
                char mirror2 = (char) (48 - AndroidCharacter.getMirror('0'));
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int elapsedRealtimeSign = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1446;
                int indexOf4 = 15 - TextUtils.indexOf("", '0');
                Object[] objArr9 = new Object[1];
                decodeString(mirror2, elapsedRealtimeSign, indexOf4, objArr9);
                SdsStorage.put(((String) objArr9[0]).intern(), positioningResponse.getSynchronization().getRetryAttempt());
                char blue = (char) (Color.blue(0) + 1059);
                int indexOf5 = 1463 - TextUtils.indexOf("", "", 0);
                int pid3 = (android.os.Process.myPid() >> 22) + 16;
                Object[] objArr10 = new Object[1];
                decodeString(blue, indexOf5, pid3, objArr10);
                SdsStorage.putLong(((String) objArr10[0]).intern(), positioningResponse.getSynchronization().getRetryInterval());
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                char packedPositionSign = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
                int red = Color.red(0) + 1479;
                long uptimeMillis = SystemClock.uptimeMillis();
                int uptimeMillisSign = 17 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                Object[] objArr11 = new Object[1];
                decodeString(packedPositionSign, red, uptimeMillisSign, objArr11);
                SdsStorage.putLong(((String) objArr11[0]).intern(), positioningResponse.getSynchronization().getDeviceTimeDelta());
                char myTid = (char) (android.os.Process.myTid() >> 22);
                int packedPositionType = ExpandableListView.getPackedPositionType(0L) + 1495;
                int resolveSizeAndState2 = View.resolveSizeAndState(0, 0, 0) + 16;
                Object[] objArr12 = new Object[1];
                decodeString(myTid, packedPositionType, resolveSizeAndState2, objArr12);
                // Site ids are stored as multiple values under one key.
                SdsStorage.putValues(((String) objArr12[0]).intern(), positioningResponse.getSiteIds());
                long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
                char elapsedCpuTimeSign2 = (char) (1 - (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1));
                int normalizeMetaState2 = KeyEvent.normalizeMetaState(0) + 132;
                int packedPositionGroup = 16 - ExpandableListView.getPackedPositionGroup(0L);
                Object[] objArr13 = new Object[1];
                decodeString(elapsedCpuTimeSign2, normalizeMetaState2, packedPositionGroup, objArr13);
                // Marks that an identity provider has been set up
                SdsStorage.markSet(((String) objArr13[0]).intern());
                // Rebuilds the handle once the marker for a configured identity provider is
                // written.
                getOrigoLocationHandle();
                // Reports success under the invitation code passed in, not under the stored
                // endpointId.
                OrigoMobileKeysApi.getInstance().handleIpRedeemSuccess(invitationCode);
                // The completion goes to the callback given as a parameter, not to the weak
                // reference.
                origoEndPointSetupCallback.handleMobileKeysTransactionCompleted();
            }
            // Reached on success with or without a response.
            callSequence = (callSequenceNext + 55) % 128;
            return;
        }
        Logger logger2 = this.logger;
        // The log text is the decoded prefix, the error code, a decoded separator and the message,
        // joined in that order.
        StringBuilder sb = new StringBuilder();
        char resolveSizeAndState3 = (char) (View.resolveSizeAndState(0, 0, 0) + 14765);
        int touchSlop = (ViewConfiguration.getTouchSlop() >> 8) + 1715;
        int touchSlop2 = 50 - (ViewConfiguration.getTouchSlop() >> 8);
        Object[] objArr14 = new Object[1];
        decodeString(resolveSizeAndState3, touchSlop, touchSlop2, objArr14);
        StringBuilder sb2 = sb.append(((String) objArr14[0]).intern()).append(code);
        char keyRepeatDelay = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int packedPositionChild = 1764 - ExpandableListView.getPackedPositionChild(0L);
        float complexToFloat5 = TypedValue.complexToFloat(0);
        int complexToFloatSign5 = (complexToFloat5 > 0.0F ? 1 : complexToFloat5 == 0.0F ? 0 : -1) + 5;
        Object[] objArr15 = new Object[1];
        decodeString(keyRepeatDelay, packedPositionChild, complexToFloatSign5, objArr15);
        logger2.debug(sb2.append(((String) objArr15[0]).intern()).append(message).toString());
        // Drops the stored environment when setup never completed, so the next attempt can store a
        // new one.
        clearLastStoredEnvironment();
        // Failure is reported as an unknown error through the weak callback, which may differ from
        // the parameter.
        getOrigoEndPointSetupCallbackListener().onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.UNKNOWN_ERROR));
    }

    // Ordinal lookup tables for the enum switches in OrigoMobileKeysImpl.
    static final class SwitchMaps {
        /**
         * Indexed by SetupStatus ordinal; values 1 and 2 select the wallet-ready and
         * no-active-wallet cases, and 0 means default.
         */
        static final int[] $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus;
        /**
         * Changed only while the tables are filled; the lookups never read it.
         */
        private static int mixState;
        static final int[] $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target;
        private static int mixCounter;
        static final int[] $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType;

        static {
            SwitchMaps.mixCounter = 1;
            // Sized from the enum's current constants, so every ordinal is a valid index.
            $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus = new int[OrigoProvisioning.SetupStatus.values().length];
            l1: {
                try {
                    $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus[OrigoProvisioning.SetupStatus.WALLET_READY_TO_USE.ordinal()] = 1;
                } catch (NoSuchFieldError e) {
                    // A constant missing from the enum at runtime is skipped, leaving its slot at
                    // 0 instead of failing class loading.
                    break l1;
                }
                // This counter update does not affect any table entry.
                SwitchMaps.mixState = (-2 - ~(SwitchMaps.mixCounter + 20)) % 128;
            }
            l2: {
                try {
                    $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus[OrigoProvisioning.SetupStatus.TAP_AND_PAY_NO_ACTIVE_WALLET.ordinal()] = 2;
                } catch (NoSuchFieldError e) {
                    break l2;
                }
                int counter = SwitchMaps.mixCounter;
                SwitchMaps.mixState = ((counter ^ 0x6d) + ((counter & 0x6d) << 1)) % 128;
            }
            // The target map backs the switch in the four-argument endpointSetup.
            $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target = new int[OrigoMobileKeys.Target.values().length];
            l3: {
                try {
                    $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target[OrigoMobileKeys.Target.DEFAULT.ordinal()] = 1;
                } catch (NoSuchFieldError e) {
                    break l3;
                }
                int state = SwitchMaps.mixState;
                SwitchMaps.mixCounter = ((state & 0x1c) + (state | 0x1c) - 1) % 128;
            }
            l4: {
                try {
                    $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target[OrigoMobileKeys.Target.SEOS_SDK.ordinal()] = 2;
                } catch (NoSuchFieldError e) {
                    break l4;
                }
                SwitchMaps.mixCounter = (SwitchMaps.mixState + 15) % 128;
            }
            l5: {
                try {
                    $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target[OrigoMobileKeys.Target.GOOGLE_WALLET.ordinal()] = 3;
                } catch (NoSuchFieldError e) {
                    break l5;
                }
                int state = SwitchMaps.mixState;
                int masked = state & 0x2b;
                int merged = state | 0x2b;
                SwitchMaps.mixCounter = ((masked & merged) + (merged | masked)) % 128;
            }
            l6: {
                try {
                    $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target[OrigoMobileKeys.Target.OIP.ordinal()] = 4;
                } catch (NoSuchFieldError e) {
                    break l6;
                }
                int shifted = SwitchMaps.mixCounter + 72;
                SwitchMaps.mixState = (~shifted + (shifted << 1)) % 128;
            }
            // The progress-type map is filled here; the progress switch in endpointUpdate names
            // its cases directly.
            $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType = new int[ProgressType.values().length];
            l7: {
                try {
                    $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType[ProgressType.MOBILE_KEY_ISSUE.ordinal()] = 1;
                } catch (NoSuchFieldError e) {
                    break l7;
                }
                int counter = SwitchMaps.mixCounter;
                int xored = counter ^ 0x75;
                SwitchMaps.mixState = (((counter & 0x75 | xored) << 1) - ~-xored - 1) % 128;
            }
            l8: {
                try {
                    $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType[ProgressType.MOBILE_KEY_REVOKE.ordinal()] = 2;
                } catch (NoSuchFieldError e) {
                    break l8;
                }
                SwitchMaps.mixCounter = (SwitchMaps.mixState + 105) % 128;
            }
            l9: {
                try {
                    $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType[ProgressType.MOBILE_KEY_UPDATE.ordinal()] = 3;
                } catch (NoSuchFieldError e) {
                    break l9;
                }
                int state = SwitchMaps.mixState;
                int doubled = (state ^ 0x29 | state & 0x29) << 1;
                int negated = -(~state & 0x29 | state & ~0x29);
                SwitchMaps.mixCounter = ((doubled & negated) + (negated | doubled)) % 128;
            }
            l10: {
                try {
                    $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType[ProgressType.ENDPOINT_TEARDOWN.ordinal()] = 4;
                } catch (NoSuchFieldError e) {
                    break l10;
                }
                int state = SwitchMaps.mixState;
                SwitchMaps.mixCounter = (((state ^ 0x5f | state & 0x5f) << 1) - ~-(~state & 0x5f | state & ~0x5f) - 1) % 128;
            }
        }
    }
}
