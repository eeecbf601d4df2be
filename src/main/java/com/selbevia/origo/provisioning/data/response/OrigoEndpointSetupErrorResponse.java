/*
 * Wraps a single OrigoProvisioning.SetupStatus, set once in the constructor and read through
 * getStatus(); OrigoWalletSetupCallback receives it when wallet provisioning fails.
 */
package com.selbevia.origo.provisioning.data.response;

import com.selbevia.origo.provisioning.OrigoProvisioning;

/** Why putting the credential into the wallet failed. */
public class OrigoEndpointSetupErrorResponse {
    private final OrigoProvisioning.SetupStatus status;

    public OrigoEndpointSetupErrorResponse(OrigoProvisioning.SetupStatus status) {
        this.status = status;
    }

    public OrigoProvisioning.SetupStatus getStatus() {
        return status;
    }
}
