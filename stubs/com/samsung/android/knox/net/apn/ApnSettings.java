/* Stand-in for the Samsung Knox SDK's ApnSettings (a device SDK, not served): an APN's fields. */
package com.samsung.android.knox.net.apn;

public class ApnSettings {
    public long id;
    public String name;
    public String apn;
    public String mcc;
    public String mnc;
    public String user;
    public String server;
    public String password;
    public String proxy;
    public int port;
    public String mmsProxy;
    public String mmsPort;
    public String mmsc;
    public String type;
    public int authType;
    public String protocol;
    public String roamingProtocol;
    public String mvno_type;
    public String mvno_value;
}
