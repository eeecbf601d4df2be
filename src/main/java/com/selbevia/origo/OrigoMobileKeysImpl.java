package com.selbevia.origo;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.assaabloy.mobilekeys.api.ProgressType;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysHostApi;
import com.selbevia.origo.api.OrigoMobileKeysListener;
import com.selbevia.origo.api.dynamicGuard.DynamicGuards;
import com.selbevia.origo.api.dynamicGuard.OrigoDynamicGuardsImpl;
import com.selbevia.origo.provisioning.OrigoProvisioning;
import com.selbevia.origo.event.EventSource;
import com.selbevia.origo.ip.OrigoLocationHandle;
import com.selbevia.origo.ip.internal.InternalSession;
import com.selbevia.origo.logger.OrigoLogger;
import com.selbevia.origo.provisioning.handler.OrigoProvisioningHandler;
import com.selbevia.origo.sso.listener.AuthorizationRequestListener;
import com.selbevia.origo.sso.manager.OrigoSsoManager;
import com.selbevia.origo.wallet.listener.OrigoEndPointSetupCallback;
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener;
import com.selbevia.origo.wallet.listener.OrigoWalletSetupCallback;
import com.selbevia.origo.wallet.provider.OrigoWalletDataProvider;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * One instance serves as the public API, the host API callback, the event listener and the
 * internal session.
 */
public class OrigoMobileKeysImpl
        implements OrigoMobileKeys,
        OrigoMobileKeysHostApi.Callback,
        EventSource.EventListener,
        InternalSession {

    private static final byte[] stringKeyBytes = null;
    private static final int stringKeyOffset;
    private static char[] charTable;
    private static long charTableKey;
    private static int stateLow;
    private static int stateHigh;
    static int flowState;
    static int flowSeed;
    private OrigoEndpointInfo endpointInfo;
    private OrigoApplicationProperty[] applicationProperties;
    private boolean active;
    final Logger logger;
    /**
     * Weak references keep these callbacks from holding the caller alive. A callback with no other
     * strong reference can be cleared and then gets no calls.
     */
    private WeakReference<OrigoEndPointSetupCallback> endPointSetupCallbackRef;
    private WeakReference<OrigoWalletSetupCallback> walletSetupCallbackRef;
    private WeakReference<AuthorizationRequestListener> authorizationRequestListenerRef;
    private String endpointId;
    private final List<OrigoMobileKeysListener> mobileKeysListeners;
    private final List<OrigoWalletCardStatusListener> cardStatusListeners;
    private OrigoLocationHandle locationHandle;
    protected final Context context;
    final MobileKeys mobileKeys;
    protected final OrigoMobileKeysHostApi api;
    private final OrigoMobileKeysCallback2 apiListener;
    private final DynamicGuards dynamicGuards;
    private final OrigoProvisioningHandler provisioningHandler;
    private final OrigoWalletDataProvider walletDataProvider;
    private final OrigoSsoManager ssoManager;

    static {
        stringKeyOffset = 0;
        initStatics();
        stateLow = 0;
        stateHigh = 1;
        flowState = 0;
        flowSeed = 1;
        initCharTable();
        android.os.Process.myPid();
        ExpandableListView.getPackedPositionType(0L);
        KeyEvent.getModifierMetaStateMask();
        SystemClock.currentThreadTimeMillis();
        Color.green(0);
        android.os.Process.getGidForName("");
        // If flowSeed is still 1 here, next is 118 and flowState becomes 118. Because 118 is even,
        // the throw below is not reached.
        int next = flowSeed + 117;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public OrigoMobileKeysImpl(MobileKeys mobileKeys, Context context) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        // The logger name is decoded at runtime from the character table
        char deadChar = (char) KeyEvent.getDeadChar(0, 0);
        // Both ViewConfiguration values are below 65536, so each shift gives 0 and tapPart is 19.
        int flingPart = ViewConfiguration.getMaximumFlingVelocity() >> 16;
        int tapPart = 19 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] decodeArgs = new Object[1];
        decodeString(deadChar, flingPart, tapPart, decodeArgs);
        // decodeString must leave a String in decodeArgs[0]; anything else fails this cast and the
        // constructor throws.
        logger = loggerFactory.getLogger(((String) decodeArgs[0]).intern());
        endPointSetupCallbackRef = null;
        walletSetupCallbackRef = null;
        authorizationRequestListenerRef = null;
        endpointId = "";
        mobileKeysListeners = new ArrayList<>();
        cardStatusListeners = new ArrayList<>();
        locationHandle = null;
        this.context = context;
        this.mobileKeys = mobileKeys;
        // this escapes to the host API here, after the listener lists and references above are
        // assigned.
        api = new OrigoMobileKeysHostApi(this, context);
        apiListener = new OrigoMobileKeysCallback2();
        dynamicGuards = new OrigoDynamicGuardsImpl(context);
        provisioningHandler = new OrigoProvisioningHandler(context);
        walletDataProvider = new OrigoWalletDataProvider(context);
        ssoManager = new OrigoSsoManager(context);
        resetApiState();
        // The event source is started last, so it gets this as its listener only after every final
        // field is set.
        new EventSource(this, context).start();
    }

    // Fills the static character table from its packed string form and sets its key.
    static void initCharTable() {
        try {
            final char[] t = new char[1824];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(t, 0, 1824);
            charTable = t;
            charTableKey = 7386288372574044070L;
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    // Ordinal lookup tables for the enum switches in OrigoMobileKeysImpl.
    static final class SwitchMaps {
        static final int[] $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus;
        private static int mixState;
        static final int[] $SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target;
        private static int mixCounter;
        static final int[] $SwitchMap$com$assaabloy$mobilekeys$api$ProgressType;

        static {
            SwitchMaps.mixCounter = 1;
            $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus = new int[OrigoProvisioning.SetupStatus.values().length];
            l1: {
                try {
                    $SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus[OrigoProvisioning.SetupStatus.WALLET_READY_TO_USE.ordinal()] = 1;
                } catch (NoSuchFieldError e) {
                    break l1;
                }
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
