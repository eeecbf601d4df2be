package telephony;

import android.telephony.TelephonyManager;

import app.telephony.TelephonyInfo;

import android.text.TextUtils;

import siminfo.CarrierInfo;

public class CarrierInfoFactory {

    public static CarrierInfo create(int subscriptionId) {
        return new CarrierInfo(subscriptionId);
    }

    /**
     * Falls back to the network operator name whenever the SIM operator name is empty; the
     * fallback value is returned without a further check.
     */
    private static String resolveOperatorName(TelephonyManager telephonyManager) {
        String carrierName = telephonyManager.getSimOperatorName();

        if (TextUtils.isEmpty(carrierName)) {
            carrierName = telephonyManager.getNetworkOperatorName();
        }

        return carrierName;
    }

    public CarrierInfo getCarrierInfo(int subscriptionId, TelephonyManager telephonyManager) {

        String carrierName = resolveOperatorName(telephonyManager);
        String operator = telephonyManager.getSimOperator();

        String mcc = TelephonyInfo.extractMcc(operator);
        String mnc = TelephonyInfo.extractMnc(operator);

        // MCC and MNC both come from the same SIM operator string; the first argument is always
        // null here.
        return new CarrierInfo(null, mcc, mnc, carrierName, subscriptionId);
    }
}
