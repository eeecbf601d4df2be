package com.selbevia.origo;
import android.content.Context;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.selbevia.origo.api.MobileKeysHost;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysApiErrorCode;
import com.selbevia.origo.api.OrigoMobileKeysCallback;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.dynamicGuard.DynamicGuards;
import com.selbevia.origo.events.EventSource;
import com.selbevia.origo.ip.internal.InternalSession;
import com.selbevia.origo.network.NetworkClient;
import com.selbevia.origo.network.provider.OrigoDataProvider;
import com.selbevia.origo.provisioning.handler.ProvisioningHandler;
import com.selbevia.origo.statistics.StatisticsEvent;
import com.selbevia.origo.wallet.listener.OrigoEndPointSetupCallback;
import com.selbevia.origo.wallet.provider.OrigoWalletDataProvider;
import java.util.Arrays;
import lombok.SneakyThrows;
import org.slf4j.Logger;

/**
 * Bridges the public key API onto the MobileKeys instance it holds. Calls into MobileKeys that
 * throw MobileKeysException are rethrown or reported as OrigoMobileKeysException, so callers only
 * handle that type.
 */
public class OrigoMobileKeysImpl implements OrigoMobileKeys, MobileKeysHost.OrigoMobileKeysCallback2, EventSource.EventListener, InternalSession {

    /**
     * Both counters start at 0 and are only ever set to a sum of small positive numbers taken
     * modulo 128, so they always stay within 0 to 127.
     */
    static int callSequence;
    static int callSequenceNext;

    final Logger logger;

    private final Context context;

    private final MobileKeys mobileKeys;
    private final MobileKeysHost api;
    private final ApiStatusListener apiListener;

    private final DynamicGuards dynamicGuards;

    private final ProvisioningHandler provisioning;

    private final OrigoWalletDataProvider walletDataProvider;

    /**
     * Deactivates the key identified by its AAMS reference. The hook-detection guard runs before
     * the key is logged or touched.
     */
    @Override
    @SneakyThrows
    public void deactivateKey(OrigoMobileKey mobileKey) {
        callSequence = (callSequenceNext + 83) % 128;
        dynamicGuards.invokeHookDetectionGuard();
        Logger log = logger;
        char key = (char) (android.os.Process.getGidForName("") + 64349);
        float complexToFloat = TypedValue.complexToFloat(0);
        // Each sign test gives -1, 0 or 1, so the offset is 953 to 955. For example,
        // complexToFloat(0) is 0.0, which gives an offset of 954.
        int offset = 954 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // The length is 41 to 43 for the same reason.
        int length = 42 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        Object[] decoded = new Object[1];
        decodeString(key, offset, length, decoded);
        log.debug(((String) decoded[0]).intern(), mobileKey);
        try {
            // A MobileKeysException is rethrown as OrigoMobileKeysException with the original as
            // its cause.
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

    /**
     * Sets up this device as an endpoint. Hook and debugger guards run first. The version decides
     * the path: from 8 on, a wallet or provisioning flow is used; below 8, the flow goes through
     * MobileKeys.
     */
    @Override
    public void endpointSetup(final OrigoMobileKeysCallback callback, final String endpointId,
            final OrigoApplicationProperty... props) {
        dynamicGuards.invokeHookDetectionGuard();
        dynamicGuards.invokeDebuggerDetectionGuard();
        if (getRequestedVersion(endpointId) >= 8) {
            int i = callSequenceNext + 51;
            int i1 = i % 128;
            callSequence = i1;
            invalidCallback: {
                if (i % 2 != 0) {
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
                OrigoEndPointSetupCallback origoCallback = (OrigoEndPointSetupCallback) callback;
                // If setup is not allowed, this returns without calling any callback method here.
                if (!isSetupAllowed(origoCallback, endpointId)) {
                    return;
                }
                // When the wallet card refresh succeeds, provisioning is skipped and only
                // onWalletSetupReady is reported.
                if (walletDataProvider.refreshCard(endpointId)) {
                    origoCallback.onWalletSetupReady();
                    callSequence = (callSequenceNext + 95) % 128;
                    return;
                }
                // Results arrive later through ProvisionCallback, which holds this instance. This
                // method returns right away.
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
            throw new IllegalArgumentException(message);
        }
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
            // If the setup state cannot be read, the device is treated as not set up. That lets
            // the mismatch check below pass instead of failing the call.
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
            isSetup = false;
        }
        // A current version of -1 causes clearSequence to run for the requested version, and setup
        // then continues.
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
            callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(code, message));
            int i12 = callSequence + 11;
            callSequenceNext = i12 % 128;
            if (i12 % 2 == 0) {
                int i13 = 22 / 0;
            }
            return;
        }
        // The network client gets the current version before any key status request is sent.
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
        // Timing starts for both the success and the failure personalization events, since the
        // outcome is not yet known.
        OrigoMobileKeysApi.getInstance().initializeTimedEvent(StatisticsEvent.EventType.PERSONALIZATION);
        OrigoMobileKeysApi.getInstance().initializeTimedEvent(StatisticsEvent.EventType.PERSONALIZATION_FAILED);
        // In both outcomes, the API-level handler runs before the caller's callback.
        MobileKeysCallback endpointSetupCallback = new MobileKeysCallback() {
            @Override
            public final void handleMobileKeysTransactionCompleted() {
                OrigoMobileKeysApi.getInstance().handleMobileKeysTransactionCompleted(OrigoMobileKeysImpl.this, endpointId);
                callback.handleMobileKeysTransactionCompleted();
            }

            @Override
            public final void handleMobileKeysTransactionFailed(MobileKeysException e) {
                OrigoMobileKeysApi.getInstance().handleMobileKeysTransactionFailed(endpointId, e);
                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(e));
            }
        };

        getOrigoDataProvider();
        // Setup continues asynchronously from the key status check. EndpointSetupListener carries
        // the wrapped callback, the endpoint, the properties and the caller's callback.
        OrigoDataProvider.checkKeyStatus(OrigoMobileKeysApi.getInstance().getApplicationId(), new EndpointSetupListener(this, endpointSetupCallback, endpointId, props, callback));
    }

}
