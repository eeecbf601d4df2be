package com.selbevia.origo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.selbevia.origo.api.MobileKeysHost;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysApiErrorCode;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoReaderConnectionController;
import com.selbevia.origo.api.sds.internal.SdsStorage;
import com.selbevia.origo.api.tsm.OrigoEnvironment;
import com.selbevia.origo.ip.OrigoLocationHandle;
import com.selbevia.origo.ip.internal.InternalSession;
import com.selbevia.origo.network.NetworkClient;
import com.selbevia.origo.network.provider.OrigoDataProvider;
import com.selbevia.origo.provisioning.OrigoProvisioning;
import com.selbevia.origo.provisioning.data.response.OrigoEndpointSetupErrorResponse;
import com.selbevia.origo.provisioning.data.response.OrigoPositioningResponse;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;
import com.selbevia.origo.provisioning.setup.ProvisioningHandler;
import com.selbevia.origo.util.EventSource;
import com.selbevia.origo.util.ProvisionCodec;
import com.selbevia.origo.wallet.listener.OrigoEndPointSetupCallback;
import com.selbevia.origo.wallet.provider.OrigoWalletDataProvider;

import java.lang.ref.WeakReference;
import java.util.Objects;
import org.slf4j.Logger;

/**
 * Setup state lives in single fields that each prepareSetup call overwrites, so only the most
 * recent setup's callback, code and properties are kept.
 */
public class OrigoMobileKeysImpl implements OrigoMobileKeys, MobileKeysHost.OrigoMobileKeysCallback2, EventSource.EventListener, InternalSession {

    static int callSequence;
    static int callSequenceNext;

    private final Context context;
    final Logger logger;

    private final MobileKeysHost api;
    private final OrigoWalletDataProvider walletDataProvider;
    private final SessionTracker apiListener;
    private final MobileKeys mobileKeys;
    private final ProvisioningHandler provisioning;

    private OrigoLocationHandle locationHandle;
    /**
     * The callback is held weakly, so this object does not keep the caller's callback reachable
     * once the caller drops it.
     */
    private WeakReference<OrigoEndPointSetupCallback> endPointSetupCallbackRef;
    private OrigoApplicationProperty[] applicationProperties;
    private String endpointId;

    /**
     * This dispatches on the setup status ordinal. The first mapped status retries provisioning
     * through the wallet, using the endpoint id and properties kept by the last prepareSetup. The
     * second mapped status launches the wallet. Every other status is passed to the listener
     * unchanged.
     */
    final void handleSetupError(OrigoEndpointSetupErrorResponse origoEndpointSetupErrorResponse, String str) {
        switch (SwitchMaps.$SwitchMap$com$hid$origo$provisioning$OrigoProvisioning$SetupStatus[origoEndpointSetupErrorResponse.getStatus().ordinal()]) {
            case 1:
                // Without a value to retry with, the failure is reported as UNKNOWN_ERROR instead
                // of the original status.
                if (str != null) {
                    callSequence = (callSequenceNext + 95) % 128;
                    this.walletDataProvider.requestProvisioning(this.endpointId, str, getOrigoEndPointSetupCallbackListener(), this.applicationProperties);
                    callSequence = (callSequenceNext + 121) % 128;
                    return;
                }
                getOrigoEndPointSetupCallbackListener().onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.UNKNOWN_ERROR));
                return;
            case 2:
                this.walletDataProvider.launchWallet();
                return;
            default:
                getOrigoEndPointSetupCallbackListener().onRedeemSetupFailed(origoEndpointSetupErrorResponse);
                return;
        }
    }

    /**
     * Callback, code and properties are recorded before the code is checked, so even a rejected
     * code replaces the previous values. On false the failure has already been reported to the
     * callback, and the caller must stop. Every call here passes no properties, so
     * applicationProperties becomes an empty array.
     */
    private boolean prepareSetup(OrigoEndPointSetupCallback origoEndPointSetupCallback, String str, OrigoApplicationProperty... origoApplicationPropertyArr) {
        this.endPointSetupCallbackRef = new WeakReference<>(origoEndPointSetupCallback);
        this.endpointId = str;
        this.applicationProperties = origoApplicationPropertyArr;
        // A code needs more than three characters, so a three-character code such as "AB1" is
        // rejected even though charAt(2) exists. A null code throws here.
        if (str.length() > 3) {
            // The third character of the code selects the region
            char upperCase = Character.toUpperCase(str.charAt(2));
            // The check ignores case: 'b' and 'B' select B, 'c' and 'C' select C, and any other
            // character selects A.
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
                // A failed check counts as not complete, so the mismatch guard below cannot block
                // this setup.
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
            // The first setup stores this code's environment. After that, another environment is
            // refused only if it is 8 or above and the earlier setup is complete. Otherwise the
            // stored value stays and wins. For example, with 9 stored and 10 parsed, a completed
            // setup gets ORIGO_ENVIRONMENT_MISMATCH_ERROR, and an incomplete one goes on against
            // 9.
            if (getStoredEnvironment() == -1) {
                storeEnvironmentCode(parseEnvironment);
                callSequence = (callSequenceNext + 77) % 128;
            } else if (parseEnvironment >= 8 && getStoredEnvironment() != parseEnvironment && setupComplete) {
                origoEndPointSetupCallback.onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.ORIGO_ENVIRONMENT_MISMATCH_ERROR));
                return false;
            }
            // The network client always gets the stored environment, never the parsed one, so a
            // later code cannot move an existing setup to another environment.
            NetworkClient.getInstance().setEnvironment(getStoredEnvironment());
            return true;
        }
        origoEndPointSetupCallback.onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.INVALID_INVITATION_CODE));
        return false;
    }

    /**
     * This dispatches on the target ordinal. Targets 1 and 3 need environment 8 or above: target 1
     * sends lower codes to the overload without a target, while target 3 rejects them with a
     * mismatch error. Target 2 always uses the overload. Target 4 takes the identity provider
     * path.
     */
    @Override
    public void endpointSetup(OrigoEndPointSetupCallback origoEndPointSetupCallback, String str, OrigoMobileKeys.Target target, OrigoApplicationProperty... origoApplicationPropertyArr) {
        switch (SwitchMaps.$SwitchMap$com$hid$origo$api$OrigoMobileKeys$Target[target.ordinal()]) {
            case 1:
                if (OrigoEnvironment.environmentFromCode(str) >= 8) {
                    callSequenceNext = (callSequence + 105) % 128;
                    // prepareSetup has already reported any failure to the callback, so the only
                    // thing left to do is return.
                    if (!prepareSetup(origoEndPointSetupCallback, str)) {
                        return;
                    }
                    // When refreshCard reports true, the callback is told the wallet is ready and
                    // provisioning is skipped.
                    if (this.walletDataProvider.refreshCard(str)) {
                        origoEndPointSetupCallback.onWalletSetupReady();
                        return;
                    }
                    this.provisioning.startEndpointSetup(str, "", origoEndPointSetupCallback, origoApplicationPropertyArr, new ProvisionResultCallback(this));
                    int i = callSequence + 81;
                    callSequenceNext = i % 128;
                    if (i % 2 == 0) {
                        throw null;
                    }
                    return;
                }
                endpointSetup(origoEndPointSetupCallback, str, origoApplicationPropertyArr);
                return;
            case 2:
                endpointSetup(origoEndPointSetupCallback, str, origoApplicationPropertyArr);
                return;
            case 3:
                if (OrigoEnvironment.environmentFromCode(str) >= 8) {
                    if (!prepareSetup(origoEndPointSetupCallback, str)) {
                        return;
                    }
                    if (this.walletDataProvider.refreshCard(str)) {
                        getOrigoEndPointSetupCallbackListener().onWalletSetupReady();
                        return;
                    }
                    initProvision();
                    return;
                }
                origoEndPointSetupCallback.onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.ORIGO_ENVIRONMENT_MISMATCH_ERROR));
                return;
            case 4:
                {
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
                        OrigoDataProvider.sendPositioningData(this.context, str, OrigoMobileKeysApi.getInstance().getApplicationId(), new IdentityCallback(this, str, origoEndPointSetupCallback));
                        return;
                    }
                    // This path breaks out of the switch instead of returning, so the trailing
                    // statement after the switch still runs.
                    getOrigoEndPointSetupCallbackListener().onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.MULTIPLE_IDP_NOT_SUPPORTED_TEMPORARILY));
                    break;
                }
            default:
                break;
        }
        callSequenceNext = (callSequence + 53) % 128;
    }

    /**
     * Targets other than OIP and GOOGLE_WALLET do nothing here.
     */
    final void handleTarget(OrigoMobileKeys.Target target, OrigoProvisionResponse origoProvisionResponse) {
        callSequenceNext = (callSequence + 119) % 128;
        if (target == OrigoMobileKeys.Target.OIP) {
            initOIPFlow(origoProvisionResponse);
            return;
        }
        if (target == OrigoMobileKeys.Target.GOOGLE_WALLET) {
            callSequence = (callSequenceNext + 61) % 128;
            getOrigoEndPointSetupCallbackListener().onWalletSetupReady();
        }
    }

    /**
     * The activity flag is read before clearSession, so the early return reflects the session as
     * it was before clearing.
     */
    final void releaseSession() {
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
            resetApiState();
            boolean isSessionActive2 = apiListener.isSessionActive();
            apiListener.clearSession();
            if (isSessionActive2) {
                callSequenceNext = (callSequence + 31) % 128;
                return;
            }
        }
        // Scanning is stopped only when a session is still reported active after clearing and no
        // user is present.
        if (apiListener.isSessionActive()) {
            int i3 = callSequence + 15;
            callSequenceNext = i3 % 128;
            if (i3 % 2 == 0) {
                isUserPresent();
                throw null;
            }
            if (!isUserPresent()) {
                OrigoReaderConnectionController origiReaderConnectionController = OrigoMobileKeysApi.getInstance().getOrigiReaderConnectionController();
                // This fails at once with NullPointerException when there is no controller,
                // instead of at the stopScanning call.
                Objects.requireNonNull(origiReaderConnectionController);
                origiReaderConnectionController.stopScanning();
            }
        }
        callSequenceNext = (callSequence + 31) % 128;
    }

    // Stores the environment, never below the minimum for the active branch
    private static void storeEnvironmentCode(int environmentCode) {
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
        // For example, environment 5 with a minimum of 8 stores 8, and 10 stays 10.
        SdsStorage.put(key, Math.max(environmentCode, minimum));
    }

    // The environment is the high nibble of the first decoded byte of the code; 8 when it cannot be read
    private static int parseEnvironment(String str) {
        int i = callSequence + 57;
        callSequenceNext = i % 128;
        if (i % 2 == 0) {
            TextUtils.isEmpty(str);
            throw null;
        }
        // TextUtils.isEmpty is true for null as well as "", so both fall through to the default of
        // 8.
        if (!TextUtils.isEmpty(str)) {
            char metaState = (char) KeyEvent.normalizeMetaState(0);
            int rgb = -16775536 - Color.rgb(0, 0, 0);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int complexToFractionSign = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 18;
            Object[] objArr = new Object[1];
            decodeString(metaState, rgb, complexToFractionSign, objArr);
            if (!str.contains(((String) objArr[0]).intern())) {
                callSequenceNext = (callSequence + 111) % 128;
                char minimumFlingVelocity = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 12202);
                int resolveSize = 1698 - View.resolveSize(0, 0);
                int measuredStates = 1 - View.combineMeasuredStates(0, 0);
                Object[] objArr2 = new Object[1];
                decodeString(minimumFlingVelocity, resolveSize, measuredStates, objArr2);
                // The mask is applied before the shift, so the result is always 0–15, even for a
                // negative byte. For example, a first byte of 0xA3 gives (0xA3 & 0xF0) >> 4 = 10.
                return (ProvisionCodec.decode(str.replace(((String) objArr2[0]).intern(), ""))[0] & 0xf0) >> 4;
            }
        }
        callSequenceNext = (callSequence + 119) % 128;
        return 8;
    }

    /**
     * This returns -1 when nothing is stored, which prepareSetup treats as the first setup.
     */
    private static int getStoredEnvironment() {
        callSequence = (callSequenceNext + 115) % 128;
        char indexOf = (char) (TextUtils.indexOf("", '0', 0) + 58840);
        int packedPositionChild = ExpandableListView.getPackedPositionChild(0L) + 1700;
        int indexOf2 = TextUtils.indexOf("", "") + 16;
        Object[] objArr = new Object[1];
        decodeString(indexOf, packedPositionChild, indexOf2, objArr);
        int stored = SdsStorage.getInt(((String) objArr[0]).intern(), -1);
        int i = callSequence + 49;
        callSequenceNext = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return stored;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * On ORIGO_NO_ERROR with a non-null response, this stores the positioning data, marks the
     * identity provider, and then notifies. A null response stores nothing and notifies no one.
     * Any other code logs the code and message, clears the stored environment and reports
     * UNKNOWN_ERROR.
     */
    final void handleProvisionResult(String invitationCode, OrigoEndPointSetupCallback origoEndPointSetupCallback, OrigoMobileKeysApiErrorCode code, Object resultObj, String message) {
        callSequence = (callSequenceNext + 105) % 128;
        if (code.equals(OrigoMobileKeysApiErrorCode.ORIGO_NO_ERROR)) {
            OrigoProvisionResponse response = (OrigoProvisionResponse) resultObj;
            if (response != null) {
                // The old handle is dropped before any of the new positioning values are written.
                this.locationHandle = null;
                OrigoPositioningResponse positioningResponse = response.getProvisioningData().getOrigoPositioningResponse();
                float complexToFloat = TypedValue.complexToFloat(0);
                char complexToFloatSign = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int elapsedCpuTimeSign = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1334;
                int normalizeMetaState = 16 - KeyEvent.normalizeMetaState(0);
                Object[] objArr = new Object[1];
                decodeString(complexToFloatSign, elapsedCpuTimeSign, normalizeMetaState, objArr);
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
                SdsStorage.putValues(((String) objArr12[0]).intern(), positioningResponse.getSiteIds());
                long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
                char elapsedCpuTimeSign2 = (char) (1 - (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1));
                int normalizeMetaState2 = KeyEvent.normalizeMetaState(0) + 132;
                int packedPositionGroup = 16 - ExpandableListView.getPackedPositionGroup(0L);
                Object[] objArr13 = new Object[1];
                decodeString(elapsedCpuTimeSign2, normalizeMetaState2, packedPositionGroup, objArr13);
                // Marks that an identity provider has been set up
                SdsStorage.markSet(((String) objArr13[0]).intern());
                // These calls run only after every value and the marker are stored. If any earlier
                // put throws, both the marker and the notifications are skipped.
                getOrigoLocationHandle();
                OrigoMobileKeysApi.getInstance().handleIpRedeemSuccess(invitationCode);
                origoEndPointSetupCallback.handleMobileKeysTransactionCompleted();
            }
            callSequence = (callSequenceNext + 55) % 128;
            return;
        }
        Logger logger2 = this.logger;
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
        clearLastStoredEnvironment();
        // Failure goes to the stored weak listener, while success uses the callback argument. If
        // that listener has been collected, the two can differ.
        getOrigoEndPointSetupCallbackListener().onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.UNKNOWN_ERROR));
    }

}
