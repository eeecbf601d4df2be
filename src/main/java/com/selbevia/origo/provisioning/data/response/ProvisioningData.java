/*
 * Holds where a provisioned credential sits in Google Wallet as two immutable layers:
 * ProvisioningData keeps one GoogleWallet, whose deepLinkId OrigoProvisionResponse.toString()
 * prints.
 */
package com.selbevia.origo.provisioning.data.response;

/** Where a provisioned credential is found in Google Wallet. */
public class ProvisioningData {
    private final GoogleWallet googleWallet;

    public ProvisioningData(GoogleWallet googleWallet) {
        this.googleWallet = googleWallet;
    }

    public GoogleWallet getGoogleWallet() {
        return googleWallet;
    }

    public static class GoogleWallet {
        private final String deepLinkId;

        public GoogleWallet(String deepLinkId) {
            this.deepLinkId = deepLinkId;
        }

        public String getDeepLinkId() {
            return deepLinkId;
        }
    }
}
