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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.selbevia.origo.api.MobileKeysHost;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoMobileKeysListener;
import com.selbevia.origo.api.sds.internal.SdsStorage;
import com.selbevia.origo.events.EventSource;
import com.selbevia.origo.ip.OrigoLocationHandle;
import com.selbevia.origo.ip.internal.InternalSession;
import com.selbevia.origo.ip.internal.LocationHandleContext;
import com.selbevia.origo.ip.internal.OrigoDeviceLocationHandle;
import com.selbevia.origo.ip.internal.OrigoReaderLocationHandle;
import com.selbevia.origo.provisioning.OrigoProvisioning;
import com.selbevia.origo.provisioning.data.response.OrigoEndpointSetupErrorResponse;
import com.selbevia.origo.provisioning.data.response.OrigoPositioningResponse;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;
import com.selbevia.origo.sso.listener.AuthorizationRequestListener;
import com.selbevia.origo.sso.token.SsoTokenStore;
import com.selbevia.origo.wallet.listener.OrigoWalletSetupCallback;
import com.selbevia.origo.wallet.provider.OrigoWalletDataProvider;

import java.lang.ref.WeakReference;
import java.util.List;
import org.slf4j.Logger;

/**
 * Session object behind the Origo API. It answers host callbacks, lazily builds one location
 * handle from values stored in SdsStorage, and writes those values when a positioning response
 * arrives.
 */
public class OrigoMobileKeysImpl implements OrigoMobileKeys,
        MobileKeysHost.OrigoMobileKeysCallback2, EventSource.EventListener,
        InternalSession {

    // Control-flow counters that select between equivalent branches
    static int branchCounter;
    static int branchState;

    private OrigoEndpointInfo endpointInfo;
    private boolean active;
    final Logger logger;
    private WeakReference<OrigoWalletSetupCallback> walletSetupCallback;
    private WeakReference<AuthorizationRequestListener> authorizationListener;
    private String endpointId;
    private final List<OrigoMobileKeysListener> mobileKeysListeners;
    private OrigoLocationHandle locationHandle;
    private final Context context;
    private final MobileKeys mobileKeys;
    private final DeviceEnforcementChecker deviceEnforcement;
    private final OrigoWalletDataProvider walletDataProvider;

    public OrigoEndpointInfo getOrigoEndpointInfo() {
        int next = branchCounter + 53;
        int state = next % 128;
        branchState = state;
        int parity = next % 2;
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
        // The handle is built once and then returned as is. initOIPFlow clears it so the next call
        // rebuilds it from newly stored values.
        if (locationHandle == null) {
            float maxVolume = AudioTrack.getMaxVolume();
            char flagSeed = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            int flagOffset = KeyEvent.keyCodeFromString("") + 132;
            int flagLength = 16 - KeyEvent.keyCodeFromString("");
            Object[] flagKey = new Object[1];
            decodeString(flagSeed, flagOffset, flagLength, flagKey);
            // The key arguments work out to seed 0 (getMaxVolume is 1.0), offset 132 and length
            // 16. This is the triple initOIPFlow uses for the flag it sets after storing the
            // positioning data, so until that flag exists no handle is built and null is returned.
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
                    handleType = SdsStorage.getString(((String) typeKey[0]).intern(), "");
                    // A null stored type returns the cached field, which is still null here.
                    if (handleType == null) {
                        return locationHandle;
                    }
                } else {
                    // This branch builds its key from seed 43237, offset 1273 and length 16, the
                    // same arguments initOIPFlow uses when it stores the positioning type.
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
                // One context is shared by whichever handle is built, and it holds this session.
                LocationHandleContext handleContext = new LocationHandleContext(this.context, this);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char deviceSeed = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                int deviceOffset = Color.blue(0) + 1289;
                long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
                int deviceLength = 16 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1);
                Object[] deviceType = new Object[1];
                decodeString(deviceSeed, deviceOffset, deviceLength, deviceType);
                // Type names are matched case-insensitively. A stored type that matches none of
                // the names leaves locationHandle null, so a later call reads storage again.
                if (handleType.equalsIgnoreCase(((String) deviceType[0]).intern())) {
                    locationHandle = new OrigoDeviceLocationHandle(this.context, handleContext);
                } else {
                    char readerSeed = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 13419);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int readerOffset = 1305 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int readerLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 11;
                    Object[] readerType = new Object[1];
                    decodeString(readerSeed, readerOffset, readerLength, readerType);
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
                    locationHandle = new OrigoReaderLocationHandle(this.context, handleContext);
                }
            }
        }
        return locationHandle;
    }

    public AuthorizationRequestListener getOrigoSSOAuthorizationListener() {
        branchState = (branchCounter + 25) % 128;
        // Listeners are held weakly, so get() returns null once the listener has been collected
        // and callers must handle null. This instance does not keep the listener alive.
        AuthorizationRequestListener listener = authorizationListener.get();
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
        return walletDataProvider;
    }

    public OrigoWalletSetupCallback getOrigoWalletSetupCallbackListener() {
        int next = branchState + 35;
        branchCounter = next % 128;
        int parity = next % 2;
        // This is a weak reference like the SSO listener, so the callback may come back null.
        OrigoWalletSetupCallback callback = walletSetupCallback.get();
        if (parity != 0) {
            throw null;
        }
        branchState = (branchCounter + 25) % 128;
        return callback;
    }

    @Override
    public long getOtpCounter(OrigoMobileKey key) {
        try {
            branchCounter = (branchState + 53) % 128;
            Logger log = logger;
            char messageSeed = (char) (36148 - (ViewConfiguration.getJumpTapTimeout() >> 16));
            float length = PointF.length(0.0F, 0.0F);
            int messageOffset = 870 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            int messageLength = TextUtils.getCapsMode("", 0, 0) + 43;
            Object[] message = new Object[1];
            decodeString(messageSeed, messageOffset, messageLength, message);
            // The key is passed as a logging argument, so slf4j formats it only when debug logging
            // is enabled.
            log.debug(((String) message[0]).intern(), key);
            long otpCounter;
            try {
                // Failures from MobileKeys are rewrapped so callers of this method see only
                // OrigoMobileKeysException.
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
            // Every throwable, checked or not, leaves through rethrowUnchecked. The throw in front
            // means this path needs no return value.
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public String getSSOToken() {
        branchState = (branchCounter + 55) % 128;
        // The token comes from the static SsoTokenStore, not from this instance, so every instance
        // returns the same token.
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
        alreadyProvisioned: {
            if (next % 2 == 0) {
                char flagSeed = (char) (ViewConfiguration.getScrollDefaultDelay() * 56);
                int flagOffset = TextUtils.getOffsetBefore("", 1) * 12813;
                int flagLength = (android.os.Process.getThreadPriority(1) + 38 >>> 81) + 25;
                Object[] flagKey = new Object[1];
                decodeString(flagSeed, flagOffset, flagLength, flagKey);
                // Leaving the labelled block means an earlier run already completed. Control then
                // falls to the failure callback below, and nothing stored is overwritten.
                if (SdsStorage.isFlagSet(((String) flagKey[0]).intern())) {
                    break alreadyProvisioned;
                }
            } else {
                // With the usual platform values the key here works out to seed 0, offset 132 and
                // length 16. Thread priority lies in -20..19, so adding 20 and shifting right by 6
                // gives 0. This is the same flag set near the end of this block.
                char flagSeed = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                int flagOffset = 132 - TextUtils.getOffsetBefore("", 0);
                int flagLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 16;
                Object[] flagKey = new Object[1];
                decodeString(flagSeed, flagOffset, flagLength, flagKey);
                if (SdsStorage.isFlagSet(((String) flagKey[0]).intern())) {
                    break alreadyProvisioned;
                }
            }
            // A null response returns without any call to the setup listener.
            if (origoProvisionResponse != null) {
                branchCounter = (branchState + 1) % 128;
                // The cache is cleared before new values are stored, so the getOrigoLocationHandle
                // call below builds from this response instead of returning an older handle.
                locationHandle = null;
                OrigoPositioningResponse origoPositioningResponse = origoProvisionResponse.getProvisioningData()
                        .getOrigoPositioningResponse();

                char apiKeySeed = (char) Gravity.getAbsoluteGravity(0, 0);
                long uptimeMillis = SystemClock.uptimeMillis();
                int apiKeyOffset = 1336 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                int apiKeyLength = 16 - (android.os.Process.myPid() >> 22);
                Object[] apiKeyName = new Object[1];
                decodeString(apiKeySeed, apiKeyOffset, apiKeyLength, apiKeyName);
                SdsStorage.putString(((String) apiKeyName[0]).intern(), origoPositioningResponse.getApiKey());

                char typeSeed = (char) (Color.alpha(0) + 43237);
                int typeOffset = TextUtils.indexOf("", '0', 0) + 1274;
                int typeLength = 16 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                Object[] typeName = new Object[1];
                decodeString(typeSeed, typeOffset, typeLength, typeName);
                // The type is stored under the key that getOrigoLocationHandle reads to choose
                // between the device handle and the reader handle.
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
                // retryAttempt is stored with putString, while the other synchronization values
                // use putNumber. Readers of this key must read a string.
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
                // Site ids are stored as a list, not as a joined string.
                SdsStorage.putList(((String) siteIdsName[0]).intern(), origoPositioningResponse.getSiteIds());

                // Marks the flow as done; this is the flag checked at the start
                char doneSeed = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                int doneOffset = ImageFormat.getBitsPerPixel(0) + 133;
                int doneLength = 15 - TextUtils.lastIndexOf("", '0');
                Object[] doneFlag = new Object[1];
                decodeString(doneSeed, doneOffset, doneLength, doneFlag);
                SdsStorage.setFlag(((String) doneFlag[0]).intern());

                // This call must follow setFlag. The flag gates handle creation, so calling it
                // earlier would leave the handle null.
                getOrigoLocationHandle();
                // Success is reported to the API first and then to the setup listener, and only
                // after every value and the flag are stored.
                OrigoMobileKeysApi.getInstance().handleIpRedeemSuccess(endpointId);
                getOrigoEndPointSetupCallbackListener().handleMobileKeysTransactionCompleted();
                branchCounter = (branchState + 113) % 128;
            }
            return;
        }
        // This is reached only when the flag was already set, so a second provisioning response is
        // rejected with MULTIPLE_IDP_NOT_SUPPORTED_TEMPORARILY.
        getOrigoEndPointSetupCallbackListener()
                .onRedeemSetupFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.MULTIPLE_IDP_NOT_SUPPORTED_TEMPORARILY));
    }

    public void initProvision() {
        branchState = (branchCounter + 91) % 128;
        // Provisioning continues only when no active Google Wallet card is listed. With one or
        // more cards it fails with MULTIPLE_WALLET_NOT_SUPPORTED and no health check runs.
        if (listActiveGoogleWalletCards().size() == 0) {
            // The health check result goes to ProvisionHealthCheckCallback, which receives this
            // instance. The method returns without waiting for it.
            walletHealthCheck(new ProvisionHealthCheckCallback(this));
            return;
        }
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
        // This reports the active field as it is at the time of the call.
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
}
