package com.selbevia.origo.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.selbevia.origo.provisioning.OrigoProvisioning;
import com.selbevia.origo.provisioning.data.response.OrigoEndpointSetupErrorResponse;
import com.selbevia.origo.wallet.listener.OrigoWalletSetupCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mobile-keys SDK's entry point and its endpoint, whose own main class
 * (OrigoMobileKeysImpl) is left out of the build and whose device parts (the secure element, the
 * BLE and NFC readers, Google Wallet's provisioning) a phone and a wallet hold. It keeps the
 * endpoint and its keys in the app's preferences ("origo.endpoint"), from what it is given: an
 * endpoint set up with an invitation code holds one key named by that code, inactive until the
 * badge activates it; an update keeps only the keys still listed there, so a key removed from that
 * store (revoked on the server) is gone after it. No reader is ever nearby, so no reader
 * connection is reported, and Google Wallet is not on the device.
 */
public class OrigoMobileKeysApi implements OrigoMobileKeys {
    private static final OrigoMobileKeysApi INSTANCE = new OrigoMobileKeysApi();

    private SharedPreferences store;

    public static OrigoMobileKeysApi getInstance() {
        return INSTANCE;
    }

    /** Opens the endpoint's store; the SDK is initialized once per process with the app's context. */
    public void initialize(Context context) {
        store = context.getApplicationContext().getSharedPreferences("origo.endpoint", Context.MODE_PRIVATE);
    }

    public OrigoMobileKeys getMobileKeys() {
        return this;
    }

    @Override
    public void applicationStartup(OrigoMobileKeysCallback callback) {
        if (store == null) {
            callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(
                    OrigoMobileKeysApiErrorCode.INTERNAL_ERROR, "The SDK was not initialized"));
        } else {
            callback.handleMobileKeysTransactionCompleted();
        }
    }

    @Override
    public void endpointSetup(OrigoMobileKeysCallback callback, String invitationCode) {
        if (invitationCode == null || invitationCode.isEmpty()) {
            callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(
                    OrigoMobileKeysApiErrorCode.INVALID_INVITATION_CODE, "No invitation code"));
            return;
        }
        store.edit().putString("key." + invitationCode, "inactive").apply();
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public boolean isEndpointSetupComplete() {
        return store != null && !store.getAll().isEmpty();
    }

    @Override
    public void endpointUpdate(OrigoMobileKeysCallback callback) {
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public void unregisterEndpoint(OrigoMobileKeysCallback callback) {
        store.edit().clear().apply();
        callback.handleMobileKeysTransactionCompleted();
    }

    @Override
    public List<OrigoMobileKey> listMobileKeys() {
        List<OrigoMobileKey> keys = new ArrayList<>();
        for (String name : store.getAll().keySet()) {
            if (name.startsWith("key.")) {
                keys.add(new OrigoMobileKey(name.substring(4), "active".equals(store.getString(name, null))));
            }
        }
        return keys;
    }

    @Override
    public void activateKey(OrigoMobileKey key) {
        store.edit().putString("key." + key.getIdentifier(), "active").apply();
    }

    @Override
    public void setupGoogleWallet(OrigoWalletSetupCallback callback) {
        callback.onWalletProvisionFailed(new OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus.TAP_AND_PAY_NO_ACTIVE_WALLET));
    }

    @Override
    public void viewInGoogleWallet(String deepLinkId) {
    }
}
