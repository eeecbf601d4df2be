/*
 * Holds one access point profile as a Gson-serializable object and converts it to and from the
 * Knox ApnSettings type. Building from ApnSettings copies each field through setters, which
 * normalize both protocol fields, and then reads the MVNO fields. toApnSettings copies everything
 * back and writes the MVNO fields last. The MVNO fields are read and written only when the API
 * level captured at construction exceeds 26. A LinkageError raised while touching those fields is
 * logged rather than propagated.
 */
package app.net.apn;

import com.google.gson.annotations.SerializedName;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.net.apn.ApnSettings;

import app.logging.Logger;

public class ApnConfig {

    @SerializedName("serialVersionUID")
    private static final long serialVersionUID = 9473L;

    @SerializedName("name")
    private String profileName;

    @SerializedName("id")
    private long id;

    @SerializedName("apn")
    private String apn;

    @SerializedName("mcc")
    private String mcc;

    @SerializedName("mnc")
    private String mnc;

    @SerializedName("user")
    private String user;

    @SerializedName("server")
    private String server;

    @SerializedName("password")
    private String password;

    @SerializedName("proxy")
    private String proxy;

    /**
     * The proxy port is an int, while mmsPort below is kept as a String, matching how each is
     * copied to and from ApnSettings.
     */
    @SerializedName("port")
    private int port;

    @SerializedName("mmsProxy")
    private String mmsProxy;

    @SerializedName("mmsPort")
    private String mmsPort;

    @SerializedName("mmsc")
    private String mmsc;

    @SerializedName("type")
    private String type;

    @SerializedName("authType")
    private int authType;

    @SerializedName("mvnoType")
    private String mvnoType;

    @SerializedName("mvnoValue")
    private String mvnoValue;

    @SerializedName("protocol")
    private String protocol;

    @SerializedName("roamingProtocol")
    private String roamingProtocol;

    /**
     * This flag is fixed per instance at construction. It gates both MVNO methods, so reading and
     * writing follow the same decision.
     */
    @SerializedName("isApiLevel27OrHigher")
    private boolean apiLevel27OrHigher;

    /**
     * Sets only the id and the API-level flag; every other field stays null or zero until a setter
     * runs.
     */
    public ApnConfig(long id) {
        this.id = id;
        // For example, getAPILevel() of 27 gives true and 26 gives false.
        this.apiLevel27OrHigher = EnterpriseDeviceManager.getAPILevel() > 26;
        Logger.debug("is api level more than 27:%b", apiLevel27OrHigher);
    }

    /**
     * The delegated constructor runs first, so the API-level flag is already set when
     * loadMvnoWorkaround reads it at the end. Protocol values go through setProtocol and
     * setRoamingProtocol, so an incoming "IPV4" is stored as "IP".
     */
    public ApnConfig(ApnSettings apn) {
        this(apn.id);
        setName(apn.name);
        setApn(apn.apn);
        setMcc(apn.mcc);
        setMnc(apn.mnc);
        setUser(apn.user);
        setServer(apn.server);
        setPassword(apn.password);
        setProxy(apn.proxy);
        setPort(apn.port);
        setMmsProxy(apn.mmsProxy);
        setMmsPort(apn.mmsPort);
        setMmsc(apn.mmsc);
        setType(apn.type);
        setAuthType(apn.authType);
        setProtocol(apn.protocol);
        setRoamingProtocol(apn.roamingProtocol);
        loadMvnoWorkaround(apn);
    }

    private void setMvnoType(String mvnoType) {
        this.mvnoType = mvnoType;
    }

    private void setMvnoValue(String mvnoValue) {
        this.mvnoValue = mvnoValue;
    }

    // "IPV4" is stored as "IP"; null and unknown values are reported, unknown ones are kept as given.
    private String normalizeProtocol(String protocol) {
        if (protocol == null) {
            Logger.error(new IllegalArgumentException("Invalid value for protocol: null"));

            return null;
        }

        String normalized;
        // The null check above is needed because a switch on a null String throws
        // NullPointerException.
        switch (protocol) {
            case "IP":
            case "IPV6":
            case "IPV4V6":
                normalized = protocol;
                break;
            case "IPV4":
                normalized = "IP";
                break;
            default:
                Logger.error(new IllegalArgumentException("Invalid value for protocol: " + protocol));

                normalized = protocol;
                break;
        }

        return normalized;
    }

    private void setProtocol(String protocol) {
        this.protocol = normalizeProtocol(protocol);
    }

    private void setRoamingProtocol(String roamingProtocol) {
        this.roamingProtocol = normalizeProtocol(roamingProtocol);
    }

    private String getMvnoType() {
        return mvnoType;
    }

    private String getMvnoValue() {
        return mvnoValue;
    }

    /**
     * Below the API threshold this returns without reading, so both MVNO fields stay null. Reading
     * a field that the runtime ApnSettings class lacks throws a LinkageError such as
     * NoSuchFieldError, which is logged here instead of aborting the whole copy.
     */
    private void loadMvnoWorkaround(ApnSettings settings) {
        if (!apiLevel27OrHigher) {
            return;
        }
        try {
            setMvnoType(settings.mvno_type);
            setMvnoValue(settings.mvno_value);
        } catch (LinkageError e) {
            Logger.warn(e, "Something went wrong when doing the ANDROID-3148 workaround");
        }
    }

    /**
     * mvno_value is copied even when null, while mvno_type is written only when non-null. For
     * example, a null type and a value of "x" set mvno_value to "x" and leave mvno_type as the new
     * ApnSettings had it.
     */
    private void applyMvnoWorkaroundTo(ApnSettings settings) {
        if (!apiLevel27OrHigher) {
            return;
        }
        try {
            settings.mvno_value = getMvnoValue();

            String mvnoType = getMvnoType();
            if (mvnoType != null) {
                settings.mvno_type = mvnoType;
            }
        } catch (LinkageError e) {
            Logger.warn(e, "Something went wrong when doing the ANDROID-3148 workaround");
        }
    }

    public void setMmsc(String mmsc) {
        this.mmsc = mmsc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setName(String profileName) {
        this.profileName = profileName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Builds a new ApnSettings on each call. Protocol fields are copied as stored, and they were
     * normalized only if they were set from an ApnSettings.
     */
    public ApnSettings toApnSettings() {
        ApnSettings apnSettings = new ApnSettings();
        apnSettings.id = getId();
        apnSettings.name = getName();
        apnSettings.apn = getApn();
        apnSettings.mcc = getMcc();
        apnSettings.mnc = getMnc();
        apnSettings.user = getUser();
        apnSettings.server = getServer();
        apnSettings.password = getPassword();
        apnSettings.proxy = getProxy();
        apnSettings.port = getPort();
        apnSettings.mmsProxy = getMmsProxy();
        apnSettings.mmsPort = getMmsPort();
        apnSettings.mmsc = getMmsc();
        apnSettings.type = getType();
        apnSettings.authType = getAuthType();
        apnSettings.protocol = getProtocol();
        apnSettings.roamingProtocol = getRoamingProtocol();
        applyMvnoWorkaroundTo(apnSettings);

        return apnSettings;
    }

    public String getApn() {
        return apn;
    }

    public int getAuthType() {
        return authType;
    }

    public long getId() {
        return id;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMmsPort() {
        return mmsPort;
    }

    public String getMmsProxy() {
        return mmsProxy;
    }

    public String getMmsc() {
        return mmsc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getName() {
        return profileName;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getProxy() {
        return proxy;
    }

    public String getRoamingProtocol() {
        return roamingProtocol;
    }

    public String getServer() {
        return server;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    /**
     * Includes the MVNO fields, which have no public getters, so this string is the only public
     * view of them.
     */
    @Override
    public String toString() {
        return "Apn{" +
                "name='" + profileName + '\'' +
                ", id=" + id +
                ", apn='" + apn + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", user='" + user + '\'' +
                ", server='" + server + '\'' +
                ", password='" + password + '\'' +
                ", proxy='" + proxy + '\'' +
                ", port=" + port +
                ", mmsProxy='" + mmsProxy + '\'' +
                ", mmsPort='" + mmsPort + '\'' +
                ", mmsc='" + mmsc + '\'' +
                ", type='" + type + '\'' +
                ", authType=" + authType +
                ", mvnoType='" + mvnoType + '\'' +
                ", mvnoValue='" + mvnoValue + '\'' +
                ", protocol='" + protocol + '\'' +
                ", roamingProtocol='" + roamingProtocol + '\'' +
                '}';
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMmsPort(String mmsPort) {
        this.mmsPort = mmsPort;
    }

    public void setMmsProxy(String mmsProxy) {
        this.mmsProxy = mmsProxy;
    }
}
