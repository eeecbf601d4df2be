/*
 * Every instance method queries the wrapped TelephonyManager on each call with no caching. The
 * static helpers split an operator code string at its third character.
 */
package app.telephony;

import android.telephony.TelephonyManager;

/**
 * Repository class which returns information related to the telephone
 * network of the device.
 */
public class TelephonyInfo {

    private final TelephonyManager telephonyManager;

    public TelephonyInfo(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    public String getOperatorCode() {
        return this.telephonyManager.getSimOperator();
    }

    public String getCountryIso() {
        return this.telephonyManager.getNetworkCountryIso();
    }

    public boolean isRoaming() {
        return this.telephonyManager.isNetworkRoaming();
    }

    /**
     * 2 is TelephonyManager.PHONE_TYPE_CDMA.
     */
    public boolean isCdma() {
        return this.telephonyManager.getPhoneType() == 2;
    }

    /**
     * 0 is TelephonyManager.PHONE_TYPE_NONE.
     */
    public boolean hasPhone() {
        return this.telephonyManager.getPhoneType() != 0;
    }

    /**
     * For example, "310260" gives "310". A null code, or one shorter than five characters, gives
     * "-1".
     */
    public static String extractMcc(String operatorCode) {
        if (operatorCode == null || operatorCode.length() < 5) {
            return "-1";
        }
        return operatorCode.substring(0, 3);
    }

    /**
     * For example, "310260" gives "260", using the same "-1" rule for null or short codes.
     */
    public static String extractMnc(String operatorCode) {
        if (operatorCode == null || operatorCode.length() < 5) {
            return "-1";
        }
        return operatorCode.substring(3);
    }
}
