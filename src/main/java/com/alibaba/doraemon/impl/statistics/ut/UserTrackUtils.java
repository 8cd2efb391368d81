package com.alibaba.doraemon.impl.statistics.ut;

/**
 * Builds spm codes of user tracking: "a.b" of the page with "c.d" of the control.
 */
public class UserTrackUtils {

    public static String getSpmABCDWithSpmCD(String spmAB, String spmC, String spmD) {
        return spmAB + "." + spmC + "." + spmD;
    }
}
