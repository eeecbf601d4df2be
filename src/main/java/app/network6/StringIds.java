package app.network6;

// String resource ids of this module.
public final class StringIds {
    /**
     * Fields are not final, so the compiler does not inline them and any code can reassign them.
     * The declaration order is not sorted and has no effect, so reordering these lines is
     * harmless.
     */
    public static int STRING_7F1300B1 = 2131951793;
    public static int STRING_7F1300B2 = 2131951794;
    public static int STRING_7F1300B3 = 2131951795;
    public static int STRING_7F1300B4 = 2131951796;
    public static int STRING_7F1300B5 = 2131951797;
    public static int STRING_7F1300B6 = 2131951798;
    public static int STRING_7F1300B7 = 2131951799;
    public static int STRING_7F1300B8 = 2131951800;
    public static int STRING_7F1300B9 = 2131951801;
    public static int STRING_7F1300BA = 2131951802;
    public static int STRING_7F1300BB = 2131951803;
    public static int STRING_7F1300BC = 2131951804;
    public static int STRING_7F1300BD = 2131951805;
    public static int STRING_7F1300BE = 2131951806;
    public static int STRING_7F1300BF = 2131951807;
    public static int STRING_7F1300C0 = 2131951808;
    public static int STRING_7F1300C2 = 2131951810;
    public static int STRING_7F1300C3 = 2131951811;
    public static int STRING_7F1300C4 = 2131951812;
    public static int STRING_7F1300C7 = 2131951815;
    public static int STRING_7F1300CD = 2131951821;
    public static int STRING_7F1300CE = 2131951822;
    public static int STRING_7F130220 = 2131952160;
    public static int STRING_7F130221 = 2131952161;
    public static int STRING_7F130222 = 2131952162;
    public static int STRING_7F130223 = 2131952163;
    public static int STRING_7F130096 = 2131951766;
    public static int STRING_7F13022F = 2131952175;
    public static int STRING_7F130097 = 2131951767;
    public static int STRING_7F130230 = 2131952176;
    public static int STRING_7F130098 = 2131951768;
    public static int STRING_7F130231 = 2131952177;
    public static int STRING_7F130099 = 2131951769;
    public static int STRING_7F130232 = 2131952178;
    public static int STRING_7F13009A = 2131951770;
    public static int STRING_7F130233 = 2131952179;
    public static int STRING_7F13009B = 2131951771;
    public static int STRING_7F130234 = 2131952180;
    public static int STRING_7F13009C = 2131951772;
    public static int STRING_7F130368 = 2131952488;
    public static int STRING_7F13009D = 2131951773;
    public static int STRING_7F130369 = 2131952489;
    public static int STRING_7F13009E = 2131951774;
    public static int STRING_7F13036A = 2131952490;
    public static int STRING_7F13009F = 2131951775;
    public static int STRING_7F13036B = 2131952491;
    public static int STRING_7F1300A0 = 2131951776;
    public static int STRING_7F13036C = 2131952492;
    public static int STRING_7F1300A1 = 2131951777;
    public static int STRING_7F13036D = 2131952493;
    public static int STRING_7F1300A2 = 2131951778;
    public static int STRING_7F13036E = 2131952494;
    public static int STRING_7F1300A3 = 2131951779;
    public static int STRING_7F13038A = 2131952522;
    public static int STRING_7F1300A4 = 2131951780;
    public static int STRING_7F13038B = 2131952523;
    public static int STRING_7F1300A5 = 2131951781;
    public static int STRING_7F13038C = 2131952524;
    public static int STRING_7F1300A6 = 2131951782;
    public static int STRING_7F13038D = 2131952525;
    public static int STRING_7F1300A7 = 2131951783;
    public static int STRING_7F13038E = 2131952526;
    public static int STRING_7F1300A8 = 2131951784;
    public static int STRING_7F13038F = 2131952527;
    public static int STRING_7F1300A9 = 2131951785;
    public static int STRING_7F130390 = 2131952528;
    public static int STRING_7F1300AA = 2131951786;
    public static int STRING_7F1300AC = 2131951788;
    public static int STRING_7F1300AD = 2131951789;
    public static int STRING_7F1300AE = 2131951790;
    public static int STRING_7F1300AF = 2131951791;
    public static int STRING_7F1300B0 = 2131951792;
    public static int vpnUnauthorizedTitle = com.galnovel.android.R.string.vpn_unauthorized_title;
    public static int vpnUnauthorizedText = com.galnovel.android.R.string.vpn_unauthorized_text;
    public static int stopAction = com.galnovel.android.R.string.vpn_stop_action;
    public static int activeNotificationTitle = com.galnovel.android.R.string.vpn_active_notification_title;
    public static int activeNotificationText = com.galnovel.android.R.string.vpn_active_notification_text;
    public static int inactiveNotificationTitle = com.galnovel.android.R.string.vpn_inactive_notification_title;
    public static int inactiveNotificationText = com.galnovel.android.R.string.vpn_inactive_notification_text;
}
