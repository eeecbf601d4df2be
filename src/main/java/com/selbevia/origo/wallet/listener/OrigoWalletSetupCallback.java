package com.selbevia.origo.wallet.listener;

import com.selbevia.origo.provisioning.data.response.OrigoEndpointSetupErrorResponse;
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse;

/** The outcome of putting the credential into Google Wallet. */
public interface OrigoWalletSetupCallback {
    void onWalletProvisionSuccess(OrigoProvisionResponse response);

    void onWalletProvisionFailed(OrigoEndpointSetupErrorResponse response);
}
