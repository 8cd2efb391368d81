// Stand-in for the maker's Dalvik heap patch (only for Android below 5.0). Nothing is patched.
package com.uc.browser.aerie;

public class DalvikPatch {
    public static boolean patchIfPossible() {
        return false;
    }
}
