// Stand-in for the maker's privacy SDK's link to the Orange remote config SDK, which can't be had:
// it finds Orange by reflection, and Orange is not here, so nothing is found (c, d, e stay null)
// and a namespace's config is empty.
package com.alibaba.mobsec.privacydoublelist.b;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class c {
    /** The config namespace of the privacy double list. */
    public static String a = "pdl_orange_namespace";
    /** Whether the reflection was tried. */
    public static boolean b;
    /** Orange's config manager, its listener type and its register method. */
    public static Object c;
    public static Class<?> d;
    public static Method e;

    public static void a() {
        b = true;
    }

    public static Map<String, String> a(String namespace) {
        return new HashMap<String, String>();
    }
}
