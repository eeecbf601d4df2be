/*
 * Gson model of the backend's sign-in answer for a device: its state and the identity provider's
 * details, read through accessor methods.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer about a device's sign-in: its state and the identity provider to use.
 */
public class AuthResponse {
    @SerializedName("state")
    private String state;

    @SerializedName("idpInfo")
    private AuthResponseIdpInfo idpInfo;

    public String state() {
        return state;
    }

    public AuthResponseIdpInfo idpInfo() {
        return idpInfo;
    }

    public static class AuthResponseIdpInfo {
        @SerializedName("type")
        private String type;

        @SerializedName("orgUrl")
        private String orgUrl;

        @SerializedName("clientId")
        private String clientId;

        /**
         * Gson sets only the fields present in the JSON, so a missing optional key leaves false
         * and missing string keys leave null.
         */
        @SerializedName("optional")
        private boolean optional;

        public String type() {
            return type;
        }

        public String orgUrl() {
            return orgUrl;
        }

        public String clientId() {
            return clientId;
        }

        public boolean isOptional() {
            return optional;
        }
    }
}
