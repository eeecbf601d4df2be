package com.selbevia.origo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.selbevia.origo.api.MobileKeysHost;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoMobileKeysApi;
import com.selbevia.origo.api.OrigoMobileKeysException;
import com.selbevia.origo.api.OrigoMobileKeysListener;
import com.selbevia.origo.api.dynamicGuard.DynamicGuards;
import com.selbevia.origo.api.sds.internal.SdsStorage;
import com.selbevia.origo.api.session.OrigoReaderSession;
import com.selbevia.origo.event.EventSource;
import com.selbevia.origo.ip.OrigoLocationHandle;
import com.selbevia.origo.ip.internal.InternalSession;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;
import com.selbevia.origo.sso.listener.CreatePassRequestListener;
import com.selbevia.origo.sso.pass.PassRequestHandler;
import com.selbevia.origo.wallet.listener.OrigoEndPointSetupCallback;
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener;
import com.selbevia.origo.wallet.listener.OrigoWalletSetupCallback;
import com.selbevia.origo.wallet.provider.OrigoWalletDataProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import org.slf4j.Logger;

/**
 * Bridges the public OrigoMobileKeys API to the underlying MobileKeys instance and the wallet,
 * pass and scan helpers, and also receives host lifecycle callbacks.
 */
public class OrigoMobileKeysImpl implements OrigoMobileKeys,
        MobileKeysHost.OrigoMobileKeysCallback2, EventSource.EventListener, InternalSession {
    // Control-flow state shared by the methods of this class; some parities end in an exception.
    static int flowCounter;
    static int flowIndex;
    private OrigoEndpointInfo endpointInfo;
    private OrigoApplicationProperty[] applicationProperties;
    private boolean inForeground;
    final Logger logger;
    private WeakReference<OrigoEndPointSetupCallback> endPointSetupCallbackRef;
    private WeakReference<OrigoWalletSetupCallback> walletSetupCallbackRef;
    private String provisioningId;
    /**
     * Listeners are removed from both this list and mobileKeys in removeListener; a listener added
     * twice needs two removals.
     */
    private final List<OrigoMobileKeysListener> mobileKeysListeners;
    /**
     * This same list object is handed to the wallet data provider whenever active cards are
     * listed.
     */
    private final List<OrigoWalletCardStatusListener> walletCardStatusListeners;
    private OrigoLocationHandle locationHandle;
    private final Context context;
    private final MobileKeys mobileKeys;
    private final MobileKeysHost mobileKeysHost;
    private final ReaderScanPolicy readerScanPolicy;
    private final DynamicGuards dynamicGuards;
    private final OrigoWalletDataProvider walletDataProvider;
    private final PassRequestHandler passRequestHandler;

    /**
     * A user counts as present only when the host reports the device unlocked and isDeviceLocked()
     * is false; either check alone returns false.
     */
    protected boolean isUserPresent() {
        boolean deviceUnlocked = mobileKeysHost.isDeviceUnlocked();
        boolean isDeviceLocked = isDeviceLocked();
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
            // Each log text or key is produced by decodeString into a one-element array and then
            // interned before use.
            decodeString((char) (4983 - Color.red(0)), Color.blue(0) + 612,
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 32, message);
            logger.debug(((String) message[0]).intern());
            boolean complete;
            // Setup counts as complete if any of three checks passes: the SDK reports it, a stored
            // flag is enabled, or at least one active wallet card exists. The wallet lookup runs
            // only when both earlier checks fail.
            try {
                if (!mobileKeys.isEndpointSetupComplete()) {
                    Object[] flagKey = new Object[1];
                    decodeString((char) (1 - Long.signum(SystemClock.elapsedRealtimeNanos())),
                            132 - TextUtils.indexOf("", "", 0, 0), 16 - Color.alpha(0), flagKey);
                    if (SdsStorage.isFlagEnabled(((String) flagKey[0]).intern())) {
                        complete = true;
                    } else {
                        int i = flowCounter + 21;
                        flowIndex = i % 128;
                        if (i % 2 == 0) {
                            listActiveGoogleWalletCards().size();
                            throw null;
                        }
                        complete = listActiveGoogleWalletCards().size() > 0;
                    }
                } else {
                    complete = true;
                }
            } catch (MobileKeysException e) {
                throw new OrigoMobileKeysException(e);
            }
            flowCounter = (flowIndex + 83) % 128;
            return complete;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public ArrayList<OrigoProvisionResponse> listActiveGoogleWalletCards() {
        flowIndex = (flowCounter + 99) % 128;
        // The current status listener list is passed to the provider before the active cards are
        // read.
        walletDataProvider.setCardStatusListeners(walletCardStatusListeners);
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
                // The list stays empty when endpoint setup is incomplete. Otherwise it holds one
                // OrigoMobileKey per SDK key, in iteration order.
                List<OrigoMobileKey> mobileKeysList = new ArrayList<>();
                if (mobileKeys.isEndpointSetupComplete()) {
                    int i = flowIndex + 117;
                    flowCounter = i % 128;
                    Iterator<MobileKey> iterator = mobileKeys.listMobileKeys().iterator();
                    if (i % 2 != 0) {
                        int unused = 38 / 0;
                    }
                    while (iterator.hasNext()) {
                        MobileKey mobileKey = iterator.next();
                        mobileKeysList.add(new OrigoMobileKey(mobileKey));
                        flowIndex = (flowCounter + 39) % 128;
                    }
                }

                Object[] flagKey = new Object[1];
                decodeString((char) View.MeasureSpec.getSize(0), 132 - View.MeasureSpec.getMode(0),
                        Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 16, flagKey);
                // When this flag is enabled, a key built from a stored identifier is appended even
                // if setup is incomplete. The result can then hold that key alone.
                if (SdsStorage.isFlagEnabled(((String) flagKey[0]).intern())) {
                    Object[] keyId = new Object[1];
                    decodeString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            Color.argb(0, 0, 0, 0) + 782, TextUtils.lastIndexOf("", '0') + 24, keyId);
                    mobileKeysList.add(new OrigoMobileKey(((String) keyId[0]).intern()));
                    flowCounter = (flowIndex + 11) % 128;
                }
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
        // Only the foreground flag changes; scanning and sessions are left as they are.
        inForeground = false;
        flowCounter = (i + 111) % 128;
    }

    @Override
    public void onForegroundState() {
        int i = flowIndex + 109;
        flowCounter = i % 128;
        inForeground = i % 2 == 0;
    }

    @Override
    public void onRevoke() {
        // Dropping the location handle means a later use has to obtain a fresh one.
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
        // Scanning stops only when the scan policy asks for it; otherwise it continues with the
        // screen off.
        if (readerScanPolicy.shouldStopScanOnScreenOff()) {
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
        // The hook detection guard is invoked before any reader session is opened.
        dynamicGuards.invokeHookDetectionGuard();
        OrigoReaderSession session;
        try {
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
        // Same ordering as openReaderSession: the guard runs before the SDK session is created.
        dynamicGuards.invokeHookDetectionGuard();
        Session session;
        try {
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
        OrigoEndPointSetupCallback callback = getOrigoEndPointSetupCallbackListener();
        // A missing callback is only logged. Provisioning is still requested below, with a null
        // callback.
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
        logger.debug(((String) message[0]).intern(), provisioningId, referenceNumber, applicationProperties.length);
        // The stored provisioningId and applicationProperties are used, so they must be set before
        // this call.
        walletDataProvider.requestProvisioning(provisioningId, referenceNumber, callback, applicationProperties);
    }

    @Override
    public void removeListener(OrigoMobileKeysListener listener) {
        flowCounter = (flowIndex + 119) % 128;
        Object[] message = new Object[1];
        decodeString((char) (android.os.Process.myPid() >> 22), 1049 - (ViewConfiguration.getTapTimeout() >> 16),
                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 55, message);
        logger.debug(((String) message[0]).intern(), listener);
        // Removal is done on the SDK first, then on the local list. If the listener is absent,
        // List.remove leaves the list unchanged.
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
        // Only the local list changes. The provider sees the change through the shared list
        // instance passed in listActiveGoogleWalletCards.
        walletCardStatusListeners.remove(listener);
        flowIndex = (flowCounter + 99) % 128;
    }

    @Override
    public void requestPass(CreatePassRequestListener listener) {
        int i = flowIndex + 65;
        flowCounter = i % 128;
        int parity = i % 2;
        // The listener is handed straight to the pass request handler; results arrive through it,
        // not through a return value.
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
        // Scheduling is delegated unchanged to the SDK; nothing is stored here.
        mobileKeys.scheduleReadback();
        int i = flowCounter + 117;
        flowIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public void setOrigoEndPointSetupCallbackWeakReference(OrigoEndPointSetupCallback callback) {
        // The callback is held weakly, so this instance does not keep it alive. The caller must
        // keep its own reference for the callback to stay reachable.
        endPointSetupCallbackRef = new WeakReference<>(callback);
        int i = flowIndex + 13;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            int unused = 73 / 0;
        }
    }

    public void setOrigoEndpointInfo(OrigoEndpointInfo oi) {
        int i = flowCounter = (flowIndex + 103) % 128;
        this.endpointInfo = oi;
        flowIndex = (i + 97) % 128;
    }

    @Override
    public void setupGoogleWallet(OrigoWalletSetupCallback setupCallback) {
        // The callback is stored before any pending provisioning is resumed.
        walletSetupCallbackRef = new WeakReference<>(setupCallback);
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
        // Only one event identifier is forwarded to the app event handler; all others are ignored.
        // Objects.equals makes a null identifier a non-match instead of an error.
        if (Objects.equals(identifier, ((String) eventName[0]).intern())) {
            OrigoMobileKeysApi.getInstance().handleAppEvent(data);
        }
        int i = flowIndex + 41;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }
}
