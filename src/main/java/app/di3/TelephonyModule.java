/*
 * Builds the SimInfoProvider from a TelephonyManager and a zv.a_2 of CarrierInfoFactory through
 * ConnectivityModule.provider, handing back jw.b_2.d's result.
 */
package app.di3;

import android.telephony.TelephonyManager;
import siminfo.SimInfoProvider;
import telephony.CarrierInfoFactory;

public final class TelephonyModule implements fy.a_2 {
    public static SimInfoProvider provideCarrierInfo(
            TelephonyManager telephonyManager,
            zv.a_2<CarrierInfoFactory> carrierInfoFactory
    ) {
        return jw.b_2.d(ConnectivityModule.provider.provideSimInfoProvider(telephonyManager, carrierInfoFactory));
    }
}
