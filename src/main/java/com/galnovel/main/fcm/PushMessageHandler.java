/*
 * Turns incoming push data and token changes into app actions. onMessageData drops empty data,
 * parses it, and drops payloads that fail to parse or that belong to another account. A remaining
 * payload either runs its requested actions here or goes to PushManager, which handles it before
 * the notification id is reset. Each requested action is matched by its action string to one
 * listener call.
 */
package com.galnovel.main.fcm;

import app.beacon.BeaconPushAction;
import app.beacon.NotificationAction;
import app.beacon.NotificationPayload;
import com.galnovel.interfaces.status.StatusUpdateType;
import com.galnovel.data.api.model.request.ipd.IpdDescriptor;
import app.push.PushManager;
import app.push.PushParser;
import listeners.ConnectionListener;
import listeners.ObserverState;
import listeners.ResultListener;
import listeners.StartStopListener;
import listeners.VpnSettingsListener;

import java.util.Map;

import timber.log.Timber;

public class PushMessageHandler implements PushCallback {

    private final PushParser pushParser;
    private final PushManager pushStore;
    /**
     * Receives status events: BACKGROUND_PUSH for SEND_STATUS_UPDATE actions and GCM_CHANGED for
     * new tokens.
     */
    private final ObserverState pushDispatcher;
    private final ResultListener beaconSender;
    private final StartStopListener firewallFetcher;
    private final ConnectionListener policyFetcher;
    private final VpnSettingsListener vpnSettingsFetcher;

    PushMessageHandler(PushParser pushParser,
                       PushManager pushStore,
                       ObserverState pushDispatcher,
                       ResultListener beaconSender,
                       StartStopListener firewallFetcher,
                       ConnectionListener policyFetcher,
                       VpnSettingsListener vpnSettingsFetcher) {
        this.pushParser = pushParser;
        this.pushStore = pushStore;
        this.pushDispatcher = pushDispatcher;
        this.beaconSender = beaconSender;
        this.firewallFetcher = firewallFetcher;
        this.policyFetcher = policyFetcher;
        this.vpnSettingsFetcher = vpnSettingsFetcher;
    }

    /**
     * Dispatches on the action string, and unknown actions are ignored. Policy fetch goes through
     * onFailedToConnect and firewall fetch through onStop.
     */
    private void dispatchAction(NotificationAction notificationAction) {
        if ("SEND_STATUS_UPDATE".equals(notificationAction.getAction())) {
            pushDispatcher.onStateChanged(StatusUpdateType.BACKGROUND_PUSH);
        } else if ("FETCH_RESOLVED_POLICY".equals(notificationAction.getAction())) {
            policyFetcher.onFailedToConnect();
        } else if ("FETCH_FIREWALL_RULES".equals(notificationAction.getAction())) {
            firewallFetcher.onStop();
        } else if ("BEACON_REQUEST".equals(notificationAction.getAction())) {
            // Requires a BEACON_REQUEST action to be a BeaconPushAction, because its descriptor
            // supplies the beacon id, host and path.
            IpdDescriptor descriptor = ((BeaconPushAction) notificationAction).ipdDescriptor;
            beaconSender.onResult(descriptor.getBeaconId(),
                    descriptor.getBeaconHost(),
                    descriptor.getBeaconPath());
        } else if ("FETCH_VPN_SETTINGS".equals(notificationAction.getAction())) {
            vpnSettingsFetcher.fetch();
        }
    }

    private void handlePushActions(NotificationPayload pushNotification) {
        // A null action list is logged and skipped, and an empty list runs nothing.
        if (pushNotification.getActionsRequested() == null) {
            Timber.d("requested push actions null");
            return;
        }

        // Actions run in list order on the calling thread, and an exception from one stops the
        // rest.
        for (NotificationAction action : pushNotification.getActionsRequested()) {
            dispatchAction(action);
        }
    }

    private void handlePush(NotificationPayload pushNotification) {
        // Only the PushManager path resets the notification id.
        if (pushStore.isRequestAction(pushNotification)) {
            handlePushActions(pushNotification);
        } else {
            pushStore.handlePushActions(pushNotification);
            pushStore.resetNotificationId();
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is saved first, so the stored token is already current when GCM_CHANGED is
        // sent.
        pushStore.saveToken(token);
        pushDispatcher.onStateChanged(StatusUpdateType.GCM_CHANGED);
    }

    @Override
    public void onMessageData(Map<String, String> data) {
        // Null and empty maps return before the parser is called.
        if (data == null || data.isEmpty()) {
            return;
        }

        NotificationPayload push = pushParser.parse(data);
        // Only a parsed payload is checked against the account, and a mismatch drops the message
        // silently.
        if (push == null || !pushStore.matchesCurrentAccount(push)) {
            return;
        }
        handlePush(push);
    }
}
