/*
 * Answers SimInfo requests by reading the default SIM state from a TelephonyManager. An injected
 * CarrierInfoFactory then turns that state, together with the manager itself, into a SimInfo.
 */
package sim;

import android.telephony.TelephonyManager;

import siminfo.SimInfo;
import siminfo.SimInfoProvider;

import telephony.CarrierInfoFactory;

public class ManagedSimStateProvider implements SimInfoProvider {

    private final CarrierInfoFactory simStateMapper;
    private final TelephonyManager telephonyManager;

    /**
     * Neither argument is checked. A null one surfaces as a NullPointerException on the first
     * getSimInfo call, not here.
     */
    public ManagedSimStateProvider(CarrierInfoFactory simStateMapper, TelephonyManager telephonyManager) {
        this.simStateMapper = simStateMapper;
        this.telephonyManager = telephonyManager;
    }

    // the slot index is ignored; the default SIM state is used
    @Override
    public SimInfo getSimInfo(int slotIndex) {
        final int simState = this.telephonyManager.getSimState();
        return this.simStateMapper.getCarrierInfo(simState, this.telephonyManager);
    }
}
