package app.network6;

// Id resources of this module.
public final class ViewIds {
    /**
     * Fields are not final, so the compiler does not inline them and any code can reassign them.
     * The declaration order is not sorted and has no effect, so reordering is harmless.
     */
    public static int ID_7F0A0143 = 2131362115;
    public static int ID_7F0A0154 = 2131362132;
    public static int ID_7F0A0161 = 2131362145;
    public static int ID_7F0A0166 = 2131362150;
    public static int ID_7F0A0167 = 2131362151;
    public static int ID_7F0A0179 = 2131362169;
    public static int ID_7F0A0190 = 2131362192;
    public static int ID_7F0A0192 = 2131362194;
    public static int ID_7F0A01ED = 2131362285;
    public static int ID_7F0A0205 = 2131362309;
    public static int ID_7F0A020A = 2131362314;
    public static int ID_7F0A020B = 2131362315;
    public static int ID_7F0A0216 = 2131362326;
    public static int ID_7F0A0226 = 2131362342;
    public static int ID_7F0A0227 = 2131362343;
    public static int ID_7F0A0228 = 2131362344;
    public static int ID_7F0A0229 = 2131362345;
    public static int ID_7F0A022A = 2131362346;
    public static int ID_7F0A022B = 2131362347;
    public static int ID_7F0A022C = 2131362348;
    public static int ID_7F0A022D = 2131362349;
    public static int ID_7F0A022E = 2131362350;
    public static int ID_7F0A0230 = 2131362352;
    public static int ID_7F0A0231 = 2131362353;
    public static int ID_7F0A0232 = 2131362354;
    public static int ID_7F0A0233 = 2131362355;
    public static int ID_7F0A0042 = 2131361858;
    public static int ID_7F0A0234 = 2131362356;
    public static int ID_7F0A00AD = 2131361965;
    public static int ID_7F0A0235 = 2131362357;
    public static int ID_7F0A00AE = 2131361966;
    public static int ID_7F0A0236 = 2131362358;
    public static int ID_7F0A00AF = 2131361967;
    public static int ID_7F0A0237 = 2131362359;
    public static int ID_7F0A00B0 = 2131361968;
    public static int ID_7F0A0238 = 2131362360;
    public static int ID_7F0A00B1 = 2131361969;
    public static int ID_7F0A0260 = 2131362400;
    public static int ID_7F0A00B2 = 2131361970;
    public static int ID_7F0A0292 = 2131362450;
    public static int ID_7F0A00B3 = 2131361971;
    public static int ID_7F0A0293 = 2131362451;
    public static int ID_7F0A00B4 = 2131361972;
    public static int ID_7F0A0294 = 2131362452;
    public static int ID_7F0A00B5 = 2131361973;
    public static int ID_7F0A0298 = 2131362456;
    public static int ID_7F0A00B6 = 2131361974;
    public static int ID_7F0A029D = 2131362461;
    public static int ID_7F0A00B7 = 2131361975;
    public static int ID_7F0A02C9 = 2131362505;
    public static int ID_7F0A00B8 = 2131361976;
    public static int ID_7F0A02CB = 2131362507;
    public static int ID_7F0A00B9 = 2131361977;
    public static int ID_7F0A02E4 = 2131362532;
    public static int ID_7F0A00BA = 2131361978;
    public static int ID_7F0A02E5 = 2131362533;
    public static int ID_7F0A00BB = 2131361979;
    public static int ID_7F0A02E6 = 2131362534;
    public static int ID_7F0A00BC = 2131361980;
    public static int ID_7F0A0314 = 2131362580;
    public static int ID_7F0A00BD = 2131361981;
    public static int ID_7F0A0346 = 2131362630;
    public static int ID_7F0A00BE = 2131361982;
    public static int ID_7F0A0347 = 2131362631;
    public static int ID_7F0A00BF = 2131361983;
    public static int ID_7F0A0112 = 2131362066;
    public static int ID_7F0A0113 = 2131362067;
    public static int ID_7F0A0114 = 2131362068;
    public static int ID_7F0A0115 = 2131362069;
    public static int ID_7F0A0139 = 2131362105;
    public static int ID_7F0A013A = 2131362106;
}
