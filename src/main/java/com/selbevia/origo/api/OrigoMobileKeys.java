package com.selbevia.origo.api;

import com.selbevia.origo.wallet.listener.OrigoWalletSetupCallback;

import java.util.List;

/**
 * The mobile-keys SDK's main interface, as the HID service and the badge call it: start-up,
 * endpoint setup with an invitation code, the keys on the endpoint, and the wallet calls.
 */
public interface OrigoMobileKeys {
    void applicationStartup(OrigoMobileKeysCallback callback);

    void endpointSetup(OrigoMobileKeysCallback callback, String invitationCode);

    boolean isEndpointSetupComplete();

    /** Asks the server for the endpoint's current keys; a revoked key is gone afterwards. */
    void endpointUpdate(OrigoMobileKeysCallback callback);

    void unregisterEndpoint(OrigoMobileKeysCallback callback);

    List<OrigoMobileKey> listMobileKeys();

    /** The phone presents an active key to readers. */
    void activateKey(OrigoMobileKey key);

    void setupGoogleWallet(OrigoWalletSetupCallback callback);

    void viewInGoogleWallet(String deepLinkId);
}
