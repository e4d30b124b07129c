/*
 * Registers the dox module with the framework: its static block builds an FxBA and passes
 * dox.class to loadHtSubs, while _process_globals sets nothing and returns an empty string.
 */
package com.sytetec.pulseconfig;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class dox
{
    public static dox mostCurrent = new dox();
    public static BA ba;
    static
    {
        ba = new FxBA("com.sytetec.pulseconfig", "com.sytetec.pulseconfig.dox", null);
        ba.loadHtSubs(dox.class);
    }
    public static anywheresoftware.b4a.keywords.Common __c = null;
public static Class<?> getObject() {
return dox.class;
}
public static String  _process_globals() throws Exception{
return "";
}
}
