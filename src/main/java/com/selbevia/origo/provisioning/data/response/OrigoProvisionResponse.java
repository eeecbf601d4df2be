package com.selbevia.origo.provisioning.data.response;

/** A credential put into the wallet: the data to show it there. */
public class OrigoProvisionResponse {
    private final ProvisioningData provisioningData;

    public OrigoProvisionResponse(ProvisioningData provisioningData) {
        this.provisioningData = provisioningData;
    }

    public ProvisioningData getProvisioningData() {
        return provisioningData;
    }

    @Override
    public String toString() {
        return "OrigoProvisionResponse(" + provisioningData.getGoogleWallet().getDeepLinkId() + ")";
    }
}
