package carrier;

import cb.c_2;

/**
 * Immutable: all five fields are final and set only by the constructor, which stores nulls as
 * given.
 */
public class CarrierRecord {

    @c_2("mcc")
    private final String mcc;

    @c_2("mnc")
    private final String mnc;

    @c_2("carrierName")
    private final String carrierName;

    @c_2("isoCountryCode")
    private final String isoCountryCode;

    @c_2("apn")
    private final String apn;


    public CarrierRecord(String mcc, String mnc, String carrierName, String isoCountryCode, String apn) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.carrierName = carrierName;
        this.isoCountryCode = isoCountryCode;
        this.apn = apn;
    }
}
