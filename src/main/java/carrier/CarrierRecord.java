/*
 * Holds the mcc, mnc, carrierName, isoCountryCode and apn strings for one carrier as final fields
 * set once in the constructor. Each SerializedName repeats its field name, so Gson uses these JSON
 * keys even if a field is later renamed.
 */
package carrier;

import com.google.gson.annotations.SerializedName;

public class CarrierRecord {

    @SerializedName("mcc")
    private final String mcc;

    @SerializedName("mnc")
    private final String mnc;

    @SerializedName("carrierName")
    private final String carrierName;

    @SerializedName("isoCountryCode")
    private final String isoCountryCode;

    @SerializedName("apn")
    private final String apn;


    public CarrierRecord(String mcc, String mnc, String carrierName, String isoCountryCode, String apn) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.carrierName = carrierName;
        this.isoCountryCode = isoCountryCode;
        this.apn = apn;
    }
}
