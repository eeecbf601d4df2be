/*
 * Answers SimInfo requests for a given slot by reading that slot's SIM state with
 * TelephonyManager.getSimState(int). The static CarrierInfoFactory.create turns that state into a
 * SimInfo, so unlike the managed provider, the slot index takes effect.
 */
package sim;

import android.telephony.TelephonyManager;

import siminfo.SimInfo;
import siminfo.SimInfoProvider;

import telephony.CarrierInfoFactory;

public class TelephonySimStateProvider implements SimInfoProvider {

  private final TelephonyManager telephonyManager;

  public TelephonySimStateProvider(TelephonyManager telephonyManager) {
    this.telephonyManager = telephonyManager;
  }

  @Override
  public SimInfo getSimInfo(final int slotIndex) {
    final TelephonyManager tm = this.telephonyManager;
    return CarrierInfoFactory.create(tm.getSimState(slotIndex));
  }
}
