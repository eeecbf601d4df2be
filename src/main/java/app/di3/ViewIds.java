package app.di3;

public final class ViewIds {
    /**
     * Each name carries its value in hex: 0x7f0a02cb is 2131362507. Keep name and value in step
     * when editing; the fields are not final, so code may overwrite them at runtime.
     */
    public static int view_7f0a02cb = 2131362507;
    public static int view_7f0a02cf = 2131362511;
    public static int view_7f0a02df = 2131362527;
    public static int view_7f0a02e0 = 2131362528;
    public static int view_7f0a02e1 = 2131362529;
    public static int view_7f0a02e7 = 2131362535;
    public static int view_7f0a02e8 = 2131362536;
    public static int view_7f0a02e9 = 2131362537;
    public static int view_7f0a02ea = 2131362538;
    public static int view_7f0a02eb = 2131362539;
    public static int view_7f0a02ec = 2131362540;
    public static int view_7f0a02f4 = 2131362548;
    public static int view_7f0a02f5 = 2131362549;
    public static int view_7f0a02f6 = 2131362550;
    public static int view_7f0a030b = 2131362571;
    public static int view_7f0a0311 = 2131362577;
    public static int view_7f0a0328 = 2131362600;
    public static int view_7f0a0329 = 2131362601;
    public static int view_7f0a032a = 2131362602;
    public static int view_7f0a033b = 2131362619;
    public static int view_7f0a033c = 2131362620;
    public static int view_7f0a034d = 2131362637;
    public static int view_7f0a034e = 2131362638;
    public static int view_7f0a035e = 2131362654;
    public static int view_7f0a036c = 2131362668;
    public static int view_7f0a036d = 2131362669;
    /**
     * Declaration order is not value order; lower values are interleaved from here, so look fields
     * up by name, never by position.
     */
    public static int view_7f0a0043 = 2131361859;
    public static int view_7f0a036e = 2131362670;
    public static int view_7f0a004b = 2131361867;
    public static int view_7f0a036f = 2131362671;
    public static int view_7f0a007b = 2131361915;
    public static int view_7f0a0371 = 2131362673;
    public static int view_7f0a008c = 2131361932;
    public static int view_7f0a0380 = 2131362688;
    public static int view_7f0a008d = 2131361933;
    public static int view_7f0a00c4 = 2131361988;
    public static int view_7f0a00d4 = 2131362004;
    public static int view_7f0a00d5 = 2131362005;
    public static int view_7f0a00d6 = 2131362006;
    public static int view_7f0a00d7 = 2131362007;
    public static int view_7f0a00ec = 2131362028;
    public static int view_7f0a010d = 2131362061;
    public static int view_7f0a010e = 2131362062;
    public static int view_7f0a010f = 2131362063;
    public static int view_7f0a0110 = 2131362064;
    public static int view_7f0a0145 = 2131362117;
    public static int view_7f0a0163 = 2131362147;
    public static int view_7f0a0205 = 2131362309;
    public static int view_7f0a0211 = 2131362321;
    public static int view_7f0a0212 = 2131362322;
    public static int view_7f0a0213 = 2131362323;
    public static int view_7f0a0214 = 2131362324;
    public static int view_7f0a0220 = 2131362336;
    public static int view_7f0a023c = 2131362364;
    public static int view_7f0a0278 = 2131362424;
    public static int view_7f0a029d = 2131362461;
}
